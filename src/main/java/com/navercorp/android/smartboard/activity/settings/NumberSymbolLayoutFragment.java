/*
 * Lets the user pick the number/symbol keypad type from radio options and pushes the choice to the
 * running keyboard. Once the activity exists, it preselects the option that matches
 * OptionsManager.numberSymbolKeyboardType. It listens for preference changes only between onResume
 * and onPause. On a change, it copies the new value into OptionsManager, logs a tap code for the
 * chosen style, and posts a SettingsEvent so listeners can pick up the change.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.preference.PreferenceFragmentCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.preferences.NumberSymbolRadioPreference;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.utils.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class NumberSymbolLayoutFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private final String logPageName = "v2_setting_numberpad";

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.pref_number_symbol_layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		selectRadioValue(R.string.pref_key_number_symbol_keyboard_type,
				R.array.number_symbol_keyboard_types_values, OptionsManager.numberSymbolKeyboardType);
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		// Unregistered before super.onPause so this fragment gets no callbacks while paused; a
		// change made elsewhere during that time is not copied into OptionsManager.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// The key string is turned back into its string resource id so it can be compared with the
		// R.string constant. Changes to any other key are ignored.
		final int keyId = KeyboardUtil.getStringResourceId(getContext(), key);
		if (keyId == R.string.pref_key_number_symbol_keyboard_type) {
			final NumberSymbolRadioPreference preference = (NumberSymbolRadioPreference) findPreference(
					key);
			if (preference != null) {
				// A value outside 0 to 2 is still stored and still posts the event; it just logs
				// nothing.
				OptionsManager.numberSymbolKeyboardType = preference.getSelectedValue();
				switch (OptionsManager.numberSymbolKeyboardType) {
					case 0: {
						AceClientHelper.sendLogWithAction(logPageName, "v2_koreantypestyle", LogAction.tap.toString());
						break;
					}
					case 1: {
						AceClientHelper.sendLogWithAction(logPageName, "v2_phonestyle", LogAction.tap.toString());
						break;
					}
					case 2: {
						AceClientHelper.sendLogWithAction(logPageName, "v2_2bulsikstyle", LogAction.tap.toString());
						break;
					}
				}

				EventBus.getDefault().post(new SettingsEvent(keyId));
			}
		}
	}

	/**
	 * Finds where values sits in the int array and selects that radio index. For example, with the
	 * array {0, 1, 2} and values 2, the index is 2. With duplicate entries the last match wins. If
	 * nothing matches, index stays -1 and the current selection is left unchanged.
	 */
	private void selectRadioValue(final int keyResId, final int valuesResId, final int values) {
		@SuppressWarnings("SpellCheckingInspection")
		final NumberSymbolRadioPreference preference = (NumberSymbolRadioPreference) findPreference(getString(keyResId));
		final int[] numberSymbolKeyoardTypesValues = getResources().getIntArray(valuesResId);
		int i = 0;
		int index = -1;
		for (int v : numberSymbolKeyoardTypesValues) {
			if (v == values) {
				index = i;
			}
			i++;
		}
		// Only a match found by the loop changes the selection.
		if (index >= 0 && index < numberSymbolKeyoardTypesValues.length) {
			preference.setSelectedIndex(index);
		}
	}
}
