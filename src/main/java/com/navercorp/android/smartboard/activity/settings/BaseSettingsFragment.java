/*
 * Base for preference-screen fragments. It has helpers that find a preference by its
 * string-resource key and set its checked state or visibility. applyPreferenceSetting copies a
 * changed preference value into static OptionsManager fields and passes a SettingsEvent for the
 * resource id to EventBus.getDefault().d. Each subclass supplies a SharedPreferences change
 * listener. setUserVisibleHint and onResume register it only while the fragment is marked visible,
 * and onPause unregisters it. onCreate fetches the VibrationPlayer that applyPreferenceSetting
 * uses to preview the mistyping vibration.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.preferences.KeyLongPressDelayPreference;
import com.navercorp.android.smartboard.activity.settings.preferences.MistypingVibrationPreference;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.VibrationPlayer;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.utils.DebugLogger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {
    private static final String TAG = "BaseSettingsFragment";

    /**
     * Set in onCreate from the application context. applyPreferenceSetting uses it in the
     * mistyping-volume case, so that case must not run before onCreate.
     */
    private VibrationPlayer vibrationPlayer;

    /**
     * Left empty, so nothing is loaded here; a subclass that shows preferences must set up its own
     * hierarchy.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrationPlayer = VibrationPlayer.getInstance(getContext().getApplicationContext());
    }

    /**
     * The key is getString(resId). A missing preference is ignored, but a preference of another
     * type under that key makes the cast throw ClassCastException.
     */
    protected void setSwitchChecked(int resId, boolean checked) {
        final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference(getString(resId));
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setChecked(checked);
        }
    }

    /**
     * A key with no preference on this screen is ignored.
     */
    protected void setPreferenceVisible(int resId, boolean visible) {
        final Preference preference = findPreference(getString(resId));
        if (preference != null) {
            preference.setVisible(visible);
        }
    }

    /**
     * Same lookup, cast and effect as setSwitchChecked.
     */
    protected void setSwitchCheckedState(int resId, boolean checked) {
        final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference(getString(resId));
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setChecked(checked);
        }
    }

    /**
     * Registers the listener when the fragment becomes visible and unregisters it when hidden, so
     * only a visible settings page reacts to preference changes. It returns early while no
     * PreferenceManager exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager == null) {
            return;
        }
        if (isVisibleToUser) {
            DebugLogger.debug(TAG, "]] setUserVisibleHint visible + " + getPreferenceChangeListener().toString());
            preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(getPreferenceChangeListener());
        } else {
            DebugLogger.debug(TAG, "]] setUserVisibleHint + " + getPreferenceChangeListener().toString());
            preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getPreferenceChangeListener());
        }
    }

    /**
     * Brings registration back in line with the visible hint when the fragment resumes, after
     * onPause has removed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getPreferenceScreen() != null && getPreferenceScreen().getPreferenceManager() != null) {
            boolean userVisible = getUserVisibleHint();
            if (userVisible) {
                getPreferenceScreen().getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(getPreferenceChangeListener());
            } else {
                getPreferenceScreen().getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getPreferenceChangeListener());
            }
        }
    }

    /**
     * Unregisters whatever the visible hint is. Unregistering a listener that was never registered
     * has no effect.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getPreferenceScreen() != null && getPreferenceScreen().getPreferenceManager() != null) {
            DebugLogger.debug(TAG, "]] onPause + " + getPreferenceChangeListener().toString());
            getPreferenceScreen().getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getPreferenceChangeListener());
        }
    }

    /**
     * Returns true when resId is one it handles. The preference is found by key, and resId only
     * picks the case, so both must name the same preference. For a switch, its checked state goes
     * into the matching OptionsManager option. For other preferences, the custom preference's
     * value is read instead. A missing preference returns false.
     */
    protected boolean applyPreferenceSetting(String key, int resId) {
        boolean applied = false;
        final Preference preference = findPreference(key);

        if (preference != null && preference instanceof SwitchPreferenceCompat) {
            final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
            if (switchPreferenceCompat != null) {
                boolean checked = switchPreferenceCompat.isChecked();
                applied = true;
                switch (resId) {
                    case R.string.pref_key_use_quick_key:
                        OptionsManager.useQuickKey = checked;
                        break;

                    case R.string.pref_key_show_popup:
                        OptionsManager.showPopup = checked;
                        break;

                    case R.string.pref_key_show_popup_character:
                        OptionsManager.showPopupCharacter = checked;
                        break;

                    case R.string.pref_key_show_number_keys:
                        OptionsManager.showNumberKeys = checked;
                        break;

                    case R.string.pref_key_show_number_keys_10_key:
                        OptionsManager.showNumberKeys10Key = checked;
                        break;

                    case R.string.pref_key_use_dot_key:
                        OptionsManager.useDotKey = checked;
                        break;

                    case R.string.pref_key_use_systemfont:
                        OptionsManager.setUseSystemFont(checked);
                        break;

                    case R.string.pref_key_use_capitalization:
                        OptionsManager.useCapitalization = checked;
                        break;

                    case R.string.pref_key_feedback_use_vibration:
                        OptionsManager.feedbackUseVibration = checked;
                        break;

                    case R.string.pref_key_feedback_use_sound:
                        OptionsManager.feedbackUseSound = checked;
                        break;

                    case R.string.pref_key_auto_completion:
                        OptionsManager.autoCompletion = checked;
                        break;

                    case R.string.pref_key_border:
                        // The border option is set through a context-taking setter rather than a
                        // plain field.
                        OptionsManager.setBorderShown(getContext(), switchPreferenceCompat.isChecked());
                        break;

                    case R.string.pref_key_edge_screen:
                        OptionsManager.edgeScreen = checked;
                        break;

                    case R.string.pref_suggest_correction:
                        OptionsManager.suggestCorrection = checked;
                        break;

                    case R.string.pref_suggest_emoji:
                        OptionsManager.suggestEmoji = checked;
                        break;

                    // Besides the flag, this passes 0L to OptionsManager.setWeatherShowTerm.
                    case R.string.pref_key_advance_suggest_weather:
                        OptionsManager.advanceSuggestWeather = checked;
                        OptionsManager.setWeatherShowTerm(getContext(), 0L);
                        break;

                    case R.string.pref_key_advance_suggest_notice:
                        OptionsManager.advanceSuggestNotice = checked;
                        break;

                    case R.string.pref_key_use_stats_error_correction:
                        OptionsManager.useStatsErrorCorrection = checked;
                        break;

                    case R.string.pref_show_suggest_contents:
                        OptionsManager.showSuggestContents = checked;
                        break;

                    case R.string.pref_key_double_tap_space_key_to_period:
                        OptionsManager.doubleTapSpaceToPeriod = checked;
                        break;

                    // This key counts as applied even though no option changes.
                    case R.string.pref_key_danmoum_auto_correction:
                        break;
                    // An unknown switch key returns false, but the event below is still sent.
                    default:
                        applied = false;
                        break;
                }
            }
            // Runs for every switch preference, whether its key was handled or not.
            EventBus.getDefault().d(new SettingsEvent(resId));
        } else if (preference != null) {
            switch (resId) {
                // The cast assumes the preference under key is a KeyLongPressDelayPreference. No
                // event is sent for this key.
                case R.string.pref_key_long_press_delay:
                    final KeyLongPressDelayPreference keyLongPressDelayPreference = (KeyLongPressDelayPreference) findPreference(key);
                    if (keyLongPressDelayPreference != null) {
                        OptionsManager.longPressDelay = keyLongPressDelayPreference.getValue();
                    }
                    applied = true;
                    break;

                // Refreshes the layout-dependent preferences. When NaverKeyboardService.isRunning
                // is false, the host activity must be a MainSettingsActivity for the cast to
                // succeed.
                case R.string.pref_key_korean_keyboard_type:
                    updateLanguageDependentPrefs();
                    if (!NaverKeyboardService.isRunning) {
                        ((MainSettingsActivity)getActivity()).onKeyboardTypeChanged();
                    }
                    applied = true;
                    EventBus.getDefault().d(new SettingsEvent(resId));
                    break;

                // Stores the new volume, applies it as the key vibration duration and plays one
                // key-press vibration so the new strength is felt at once. The event is sent only
                // when the preference was found.
                case R.string.pref_key_mistyping_vibration_volume:
                    final MistypingVibrationPreference mistypingVibrationPreference = (MistypingVibrationPreference) findPreference(key);
                    if (mistypingVibrationPreference != null) {
                        OptionsManager.mistypingVibrationVolume = mistypingVibrationPreference.getValue();
                        vibrationPlayer.setKeyDuration(OptionsManager.mistypingVibrationVolume);
                        vibrationPlayer.vibrateKeyPress();
                        EventBus.getDefault().d(new SettingsEvent(resId));
                    }
                    applied = true;
                    break;

                // Other non-switch keys return false and send no event.
                default:
                    break;
            }
        }
        return applied;
    }

    /**
     * When isCurrentMainType() is true, the quick-key option is hidden and the dot-key switch gets
     * its 10-key title. Otherwise the quick key is shown with the plain dot title.
     */
    protected void updateLanguageDependentPrefs() {
        final LanguageManager languageManager = LanguageManager.getInstance();

        boolean mainTypeEnabled = languageManager.isCurrentMainType();

        setPreferenceVisible(R.string.pref_key_use_quick_key, !mainTypeEnabled);

        final SwitchPreferenceCompat useDotKeySwitchPref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_use_dot_key));
        if (useDotKeySwitchPref != null) {
            useDotKeySwitchPref.setTitle(mainTypeEnabled ? R.string.settings_title_show_dot_for10key : R.string.settings_title_show_dot);
        }
    }

    /**
     * Must return the same instance on every call, because unregistering matches by object.
     * SharedPreferences holds registered listeners weakly, so the subclass must keep its own
     * reference, or the listener can be collected.
     */
    protected abstract SharedPreferences.OnSharedPreferenceChangeListener getPreferenceChangeListener();
}
