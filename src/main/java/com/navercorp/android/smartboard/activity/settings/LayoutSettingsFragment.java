/*
 * Builds the layout settings screen from an XML preference resource and keeps its number-key
 * switches in line with the current keyboard layout and theme. Once the activity exists, switches
 * are initialised from OptionsManager values, the number-key switches are adjusted and each
 * top-level preference gets a click logger. The cached preference-change listener handles each
 * change. After a Korean keyboard type change it recomputes the number-key switches. It asks the
 * parent activity to refresh its keyboard when the keyboard service is not running. It then logs
 * the change through the same listener a click would use.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.preferences.DefaultSettingsPreference;
import com.navercorp.android.smartboard.activity.settings.preferences.SeekPreferenceChangeListener;
import com.navercorp.android.smartboard.activity.settings.preferences.SelectKoreanInputStylePreference;
import com.navercorp.android.smartboard.core.ItemController;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

public class LayoutSettingsFragment extends BaseSettingsFragment implements SeekPreferenceChangeListener {
    private static final String TAG = "LayoutSettingsFragment";

    public LayoutSettingsFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        DebugLogger.logMessage(TAG, "]] onCreatePreferences");
        addPreferencesFromResource(R.xml.pref_settings_layout);
    }

    ItemController itemController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        itemController = new ItemController(getContext());
    }

    /**
     * Screen name sent with every click log from both listeners below.
     */
    private final String screenName = "v2_setting_layout";

    // 10키가 보일때는 자모 number 키 비활성
    //일반 90 키가 보일때는 10키 비활성
    private void updateNumberKeyPreferences() {
        // Both switches are looked up unconditionally, so both must exist in the layout resource.
        // The ten-key branch hides the regular switch and shows the ten-key one unless the theme
        // type is 100.
        SwitchPreferenceCompat showNumberKeysPref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_show_number_keys));
        SwitchPreferenceCompat show10KeyPref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_show_number_keys_10_key));

        if (LanguageManager.getInstance().isTenKeyLayout()) {
            showNumberKeysPref.setVisible(false);
            // Under theme type 100 the ten-key switch is hidden and the option is forced off. The
            // SettingsEvent goes to the default EventBus only when the flag was actually on, so
            // repeated calls send nothing more.
            if (ThemeManager.getInstance().getCurrentThemeType(getContext()) == 100) {
                if (OptionsManager.showNumberKeysTenKey) {
                    OptionsManager.showNumberKeysTenKey = false;
                    EventBus.getDefault().d(new SettingsEvent(R.string.pref_key_show_number_keys_10_key));
                }
                show10KeyPref.setVisible(false);
            } else {
                show10KeyPref.setVisible(true);
            }
            // Only the switch that belongs to the active layout has its checked state synced from
            // OptionsManager.
            setSwitchPreferenceChecked(R.string.pref_key_show_number_keys_10_key, OptionsManager.showNumberKeysTenKey);
        } else { // 일반자판 상황시
            showNumberKeysPref.setVisible(true);
            show10KeyPref.setVisible(false);
            setSwitchPreferenceChecked(R.string.pref_key_show_number_keys, OptionsManager.showNumberKeys);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Language settings are loaded before any preference is read, so the isTenKeyLayout check
        // in updateNumberKeyPreferences sees stored values.
        LanguageManager.getInstance().loadSettings(getContext());
        Preference paddingPreference = (Preference) findPreference(getString(R.string.pref_key_board_padding));
        paddingPreference.setVisible(false); //hidden feature
        // Switches start from the current OptionsManager values. The border value is computed from
        // the context rather than read from a static field.
        bindSwitchPreference(R.string.pref_key_use_dot_key, OptionsManager.useDotKey);
        bindSwitchPreference(R.string.pref_key_use_quick_key, OptionsManager.useQuickKey);
        bindSwitchPreference(R.string.pref_key_border, OptionsManager.useBorder(getContext()));
        bindSwitchPreference(R.string.pref_key_show_popup_character, OptionsManager.showPopupCharacter);

        setupPreferences();

        updateNumberKeyPreferences();

        // Only direct children of the preference screen get the logging click listener.
        // Preferences nested inside categories are not reached by this loop.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            getPreferenceScreen().getPreference(i).setOnPreferenceClickListener(defaultClickListener);
        }
    }

    private void updateKoreanKeyboardType() {
        SelectKoreanInputStylePreference keyboardTypePreference = (SelectKoreanInputStylePreference)
                findPreference(getString(R.string.pref_key_korean_keyboard_type));
        if (keyboardTypePreference != null) {
            LanguageManager.getInstance().loadSettings(getContext());
            // If getKeyboardType returns -1, type 102 is set and saved so the selector always has
            // a concrete type to show. Otherwise the stored type is shown unchanged.
            int keyboardType = LanguageManager.getInstance().getKeyboardType(getContext(), 0);
            if (keyboardType == -1) {
                keyboardType = 102;
                LanguageManager.getInstance().setKeyboardType(keyboardType);
                LanguageManager.getInstance().saveSettings(getContext());
            }
            keyboardTypePreference.setSelectedKeyboardType(keyboardType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.logMessage(TAG, "]] onResume");
        // Runs on every resume, so a keyboard type stored while the screen was away is reflected
        // in the selector.
        updateKoreanKeyboardType();
        LanguageManager.getInstance().loadSettings(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void OnSeekBarChange(String tmpPrefKey) {
        KeyboardUtil.findPrefKeyResId(getContext(), tmpPrefKey);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    @Override
    protected SharedPreferences.OnSharedPreferenceChangeListener getPreferenceChangeListener() {
        // Created lazily on the first call and cached, so every later call returns the same
        // listener instance.
        if (preferenceChangeListener == null) {
            preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
                    MainSettingsActivity parent = (MainSettingsActivity) getActivity();
                    // The changed key is mapped back to its string resource id so it can be
                    // compared with R.string constants.
                    int action = KeyboardUtil.findPrefKeyResId(getContext(), key);
                    DebugLogger.logValues(TAG, "-->> onSharePreferenceListener - ", key, action);
                    // Layout-specific follow-up runs only when handlePreferenceChange reports the
                    // change as handled. After a keyboard type change the number-key switches are
                    // recomputed, since which one is visible depends on the layout.
                    if(handlePreferenceChange(key, action)) {
                        if(action == R.string.pref_key_korean_keyboard_type) {
                            updateNumberKeyPreferences();
                        }
                        if(!NaverKeyboardService.isRunning) {
                            parent.refreshKeyboard();
                        }
                    }
                    // Runs for every change, handled or not, reusing the click logger. When
                    // findPreference returns null, neither instanceof branch matches and nothing
                    // is logged.
                    settingsClickListener.onPreferenceClick(findPreference(key));
                }
            };
        }
        return preferenceChangeListener;
    }

    /**
     * Logs a change. A Korean input style preference with a category logs its action tag,
     * recomputed from the current keyboard type. A default switch logs a tap together with its
     * current value. Returning false leaves the event unconsumed.
     */
    private Preference.OnPreferenceClickListener settingsClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference p) {
            if (p instanceof SelectKoreanInputStylePreference) {
                SelectKoreanInputStylePreference preference = (SelectKoreanInputStylePreference) p;
                if (preference.getCategory() != null) {
                    // The tag is refreshed from the stored keyboard type before logging, so the
                    // log carries the type just chosen.
                    int keyboardType = LanguageManager.getInstance().getKeyboardType(getContext(), 0);
                    preference.updateActionTag(keyboardType);
                    AceClientHelper.sendClickLog(screenName, preference.getCategory(), preference.getActionTag());
                    DebugLogger.logMessage(TAG, "-->> screen : " + screenName
                            + ", category: " + preference.getCategory() + ", ActionTag : " + preference.getActionTag());
                }
            } else if (p instanceof DefaultSettingsPreference.DefaultSwitchPreference) {
                DefaultSettingsPreference.DefaultSwitchPreference preference = (DefaultSettingsPreference.DefaultSwitchPreference) p;
                AceClientHelper.sendClickLogWithValue(screenName, preference.getCategory(), LogAction.tap.toString(), preference.getValue());
                DebugLogger.logMessage(TAG, "-->> screen : " + screenName
                        + ", category: " + preference.getCategory() + ", action : " + LogAction.tap.toString() + ", value : " + preference.getValue());
            }
            return false;
        }
    };

    /**
     * Logs a tap for any default preference that has a category and ignores all others. It returns
     * false so the preference's normal click handling still runs.
     */
    private Preference.OnPreferenceClickListener defaultClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference p) {
            if (p instanceof DefaultSettingsPreference.DefaultPreference) {
                DefaultSettingsPreference.DefaultPreference preference = (DefaultSettingsPreference.DefaultPreference) p;
                if (preference.getCategory() != null) {
                    AceClientHelper.sendClickLog(screenName, preference.getCategory(), LogAction.tap.toString());
                    DebugLogger.logMessage(TAG, "-->> screen : " + screenName
                            + ", category: " + preference.getCategory() + ", action : " + LogAction.tap.toString());
                }
            }
            return false;
        }
    };
}
