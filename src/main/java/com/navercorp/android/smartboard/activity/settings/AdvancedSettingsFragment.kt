/*
 * Runs the advanced keyboard settings screen as a fragment whose rows are themed once in
 * onViewCreated and rebound on every onResume, so each visit re-reads stored values and installs
 * listeners again. The three size sliders edit the shared OptionsManager.displayHelper and all end
 * in onKeyboardHeightChanged, which rebuilds that helper, announces the display change and raises
 * the keyboard so the new size can be seen. updateCorrectionOptionVisibility recomputes which
 * correction rows show from two flags each time either flag flips. The double-consonant row is
 * bound to a different setting depending on the current keyboard layout. A reset-training
 * confirmation dialog and a timed notice popup complete the screen.
 */
package com.navercorp.android.smartboard.activity.settings

import com.navercorp.android.smartboard.events.SettingsEvent

import analytics.Analytics
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.components.BaseViewBindingFragment
import com.navercorp.android.smartboard.components.BasicOptionSliderView
import com.navercorp.android.smartboard.components.OptionItem
import com.navercorp.android.smartboard.core.NaverKeyboardService
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.SettingsScreenBinding2
import app.ui.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import org.greenrobot.eventbus.EventBus
import app.settings.analytics.AnalyticsValues
import app.theme.ThemeManager
import app.util.showKeyboard

/**
 * Advanced settings screen. Each row reads its value from OptionsManager, and on change writes it
 * back to OptionsManager and PreferenceStore, logs to Analytics and hands a SettingsEvent keyed by
 * the preference's string resource to EventBus.getDefault().post. Property names on OptionsManager do not always
 * match the row they back, so go by the preference key each handler writes.
 */
class AdvancedSettingsFragment : BaseViewBindingFragment<SettingsScreenBinding2>(SettingsScreenBinding2::inflate) {
    /**
     * Resolved on first use. Both onViewCreated and initKeyboardKeyOptions fetch the current theme
     * through it.
     */
    private val themeManager by lazy { ThemeManager.instance }
    /**
     * Assigned in onViewCreated just before applyThemeToOptions reads it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var currentTheme: Theme

    /**
     * Optional host callback. It is invoked only after the horizontal number-key switch changes,
     * and a null value means nobody is notified.
     */
    var listener: ActionCallback? = null
    /**
     * Rebuilt on every initKeyboardKeyOptions call, so each onResume installs a fresh adapter made
     * from the theme that is current at that moment.
     */
    private lateinit var keyboardOptionsAdapter: KeyboardOptionsAdapter

    /**
     * Runs on each onResume, so every row's value and listener setters are called again on every
     * visit, not only on the first.
     */
    private fun initAllOptions() {
        initKeyboardKeyOptions()
        // Must run before the width and bottom-padding rows. It calls createDisplayHelper, and
        // those two rows read OptionsManager.displayHelper as soon as they start.
        initKeyboardHeightOption()
        initKeyboardWidthOption()
        initKeyboardBottomPaddingOption()
        initKeyboardSoundOption()
        initKeyboardVibrateOption()
        initSystemFontOption()
        initShowKeyPopupOption()
        initQuickPeriodOption()
        initShowNumKeysHorizontalOption()
        initUseCapitalizationOption()
        initDblConsonantOption()
        initCursorSensitivityOption()
        initLongPressDelayOption()
        initNumberSymbolKeyOption()
        initWordSuggestionOption()
        initMistypingCorrectionOption()
        initMistypingVibrationOption()
        initDanmoumCorrectionOption()
        initShowNoticeOption()
        initShowWeatherOption()
        initShowNewsOption()
        initResetTrainingButton()
    }

    /**
     * The bottom-padding slider shows the padding as a scaled ratio of the default padding, over
     * the range 0..100 in steps of 1. A value of 0 removes the padding entirely.
     */
    private fun initKeyboardBottomPaddingOption() {
        val max = 100
        val bottomPadding = OptionsManager.displayHelper.getBottomPadding(context)
        val defaultBottomPadding = OptionsManager.displayHelper.getDefaultBottomPadding(context)
        // Shown value = round(padding × 14 / default). For example, a default of 20 with a current
        // padding of 20 puts the thumb at 14.
        val paddingPercent = Math.round(bottomPadding * 14 / defaultBottomPadding)
        binding.keyboardSideMarginPortraitSeekbar.also {
            it.configure(0, max, paddingPercent, 1, "%")
            it.setValueListener { value ->
                val newPadding = defaultBottomPadding * value / 14
                OptionsManager.displayHelper.setBottomPadding(newPadding)
                onKeyboardHeightChanged(true)
            }
            // Reads the padding back from displayHelper instead of from the slider, so the logged
            // number is the stored padding run through the same ratio.
            it.setSeekBarListener {
                val percent = Math.round(
                    OptionsManager.displayHelper.getBottomPadding(context) * 14 /
                        OptionsManager.displayHelper.getDefaultBottomPadding(context),
                )
                Analytics.trackEvent("setting_advanced", "keyboard_space_below", "tap", percent.toString())
            }
        }
    }

    private fun initKeyboardHeightOption() {
        // Rebuilds the display helper so the initial value below reflects the current settings.
        // The width and padding rows that follow also rely on this.
        OptionsManager.createDisplayHelper(context)
        binding.keyboardHeightPortraitSeekbar.also {
            // Range is 50..150 in steps of 1. The stored fraction is shown ×100 and truncated by
            // toInt, so 0.995 shows as 99.
            it.configure(
                50,
                150,
                (OptionsManager.displayHelper.clampedInputAreaPercent * 100f).toInt(),
                1,
                "%",
            )
            it.setValueListener { value ->
                OptionsManager.displayHelper.setInputAreaHeightPercent((value / 100f), true)
                onKeyboardHeightChanged(true)
            }
            it.setSeekBarListener {
                Analytics.trackEvent(
                    "setting_advanced",
                    "keyboard_height",
                    "tap",
                    AnalyticsValues.toIntString(OptionsManager.displayHelper.clampedInputAreaPercent * 100f),
                )
            }
        }
    }

    /**
     * Installs the key-option list. The adapter's callback reacts to only two options and does
     * nothing for the others.
     */
    private fun initKeyboardKeyOptions() {
        val theme = themeManager.getCurrentTheme(context)
        keyboardOptionsAdapter = KeyboardOptionsAdapter(requireContext(), theme) { option ->
            if (option.nameRes == R.string.es_setting_button_show_comma && KeyboardManager.getInstance().isCurrentKoreanTen) {
                showPopupNoticeForKeyOptions()
            }
            if (option.nameRes == R.string.es_setting_show_grave_key) {
                // Re-runs the horizontal number-key row setup, so that row's visibility and value
                // are re-evaluated right after this option changes.
                initShowNumKeysHorizontalOption()
            }
        }
        binding.baseSettingsRecyclerView.adapter = keyboardOptionsAdapter
        // Tapping the indicator hides the notice container before the 3-second timer in
        // showPopupNoticeForKeyOptions would hide it.
        binding.appsWarningIndicator.setOnClickListener { hidePopupHelp(it) }
    }

    private fun hidePopupHelp(view: View) {
        binding.baseSettingsContainer.visibility = View.GONE
    }

    private fun initKeyboardSoundOption() {
        binding.emojiPreviewSwitch.also {
            // This switch drives OptionsManager.vibrateEnabled and the
            // es_setting_vibrate_switch_new key. The sound-theme item below is enabled only while
            // the switch is on.
            it.setOnCheckedChangeListener { isChecked ->
                val player = SoundPlayer.getOrCreate(requireContext())
                OptionsManager.vibrateEnabled = isChecked
                // Passes the new on/off state to the shared SoundPlayer from getOrCreate in the
                // same step that stores the flag.
                player.init(requireContext(), isChecked)
                PreferenceStore.putBoolean(getString(R.string.es_setting_vibrate_switch_new), isChecked)
                Analytics.trackAction("setting_advanced", "sound", "tap")
                // This event is logged under the setting_design category, while the trackAction
                // just above uses setting_advanced.
                Analytics.trackEvent("setting_design", "sound", "tap", AnalyticsValues.getOnOffValue(isChecked))
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_vibrate_switch_new))
                binding.appsManageLicenseBtn.setEnabled(isChecked)
            }
        }
        binding.appsManageLicenseBtn.also {
            // The click listener is attached unconditionally. onSoundThemeClick checks isEnabled
            // itself, so taps on a disabled item are ignored.
            it.setOnClickListener { onSoundThemeClick(it) }
            // The initial enabled state mirrors the stored switch value, and the switch listener
            // keeps the two in step afterwards.
            it.setEnabled(OptionsManager.vibrateEnabled)
        }
        binding.emojiPreviewSwitch.setOptionValue(OptionsManager.vibrateEnabled)
        // getHintText() is used here as a key-sound preference key. A null or empty result falls
        // back to the literal label "Keyboard Theme".
        val settingsValue = OptionsManager.getHintText()
        if (!settingsValue.isNullOrEmpty()) {
            val soundId = KeySoundId.findByPrefKey(settingsValue)
            // If no key sound is found for the id, the label becomes an empty string rather than
            // the fallback text.
            val soundName = KeySoundManager.getInstance().getKeySound(soundId)?.label ?: ""
            binding.appsManageLicenseBtn.settingsValue = soundName
        } else {
            binding.appsManageLicenseBtn.settingsValue = "Keyboard Theme"
        }
    }

    private fun onSoundThemeClick(v: View) {
        if (binding.appsManageLicenseBtn.isEnabled) {
            Analytics.trackAction("setting_advanced", "sound_typing", "tap")
            // Opens SoundThemeActivity in a new task. When the user returns, onResume re-runs
            // initKeyboardSoundOption, so this label picks up the sound that was chosen.
            launchActivity(SoundThemeActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun initKeyboardVibrateOption() {
        binding.emojiPreviewPopupSizeSeekbar.also {
            // The strength range is -20..120 in steps of 1. The toggle in the same row is bound to
            // OptionsManager.autoCapitalize and the es_setting_vibrate_key preference.
            it.configure(-20, 120, OptionsManager.vibrationStrength, 1)
            it.setToggleStatus(OptionsManager.autoCapitalize)
            // Each value the slider reports is stored, persisted and posted at once. The seekbar
            // listener below only logs.
            it.setValueListener { value ->
                OptionsManager.vibrationStrength = value
                PreferenceStore.putInt(getString(R.string.es_setting_vibrate_strength), value)
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_vibrate_strength))
            }
            it.setSeekBarListener {
                // Logs the strength already written by the value listener, not a value read from
                // the slider.
                Analytics.trackEvent("setting_advanced", "vibration_adjust", "tap", OptionsManager.vibrationStrength.toString())
            }
            // The toggle is wired separately from the slider value, with its own preference key
            // and event.
            it.setToggleListener { toggleStatus ->
                OptionsManager.autoCapitalize = toggleStatus
                PreferenceStore.putBoolean(getString(R.string.es_setting_vibrate_key), toggleStatus)
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_vibrate_key))
                Analytics.trackEvent("setting_advanced", "vibration", "tap", AnalyticsValues.getOnOffValue(toggleStatus))
            }
        }
    }

    private fun initKeyboardWidthOption() {
        binding.keyboardSizePortraitSeekbar.also {
            val horizontalPadding = OptionsManager.displayHelper.getLeftRightPadding(context)
            val defaultHorizontalPadding = OptionsManager.displayHelper.getDefaultLeftRightPadding(context)
            val maxHorizontalPadding = OptionsManager.displayHelper.displayWidth * 0.3f
            // The slider shows the side padding in tenths of the default, truncated. Its maximum
            // is the 30%-of-width cap in the same units, further capped at 100. Example: a width
            // of 1080 gives a cap of 324; with a default of 36 that is 324×10/36 = 90, so the
            // range is 0..90 and a current padding of 36 shows as 10.
            it.configure(
                0,
                minOf(
                    (maxHorizontalPadding * 10f / defaultHorizontalPadding).toInt(),
                    100,
                ),
                (horizontalPadding * 10f / defaultHorizontalPadding).toInt(), // Rounded down from floating point
                1,
                "%",
            )

            it.setValueListener { value ->
                val newWidth = defaultHorizontalPadding * value / 10f
                OptionsManager.displayHelper.setLeftRightPadding(newWidth)
                onKeyboardHeightChanged(true)
            }
            it.setSeekBarListener {
                // Logs the stored padding in the same tenths-of-default units that the slider
                // shows.
                Analytics.trackEvent(
                    "setting_advanced",
                    "keyboard_space_side",
                    "tap",
                    AnalyticsValues.toIntString(
                        OptionsManager.displayHelper.getLeftRightPadding(context) * 10f /
                            OptionsManager.displayHelper.getDefaultLeftRightPadding(context),
                    ),
                )
            }
        }
    }

    /**
     * The long-press delay runs from 150 to 650 ms in steps of 50, giving 11 positions. It is
     * stored in OptionsManager.maxTextLength and under the es_value_longpress_duration_new key.
     */
    private fun initLongPressDelayOption() {
        val init = OptionsManager.maxTextLength
        val min = 150
        val max = 650
        val increase = 50
        binding.keyboardSizeLandscapeSeekbar.also {
            it.configure(min, max, init, increase, " ms")
            it.setValueGravity(BasicOptionSliderView.ValueGravity.StartGravity)

            // Every reported value is written and posted immediately. Analytics is sent separately
            // by the seekbar listener.
            it.setValueListener(
                { value ->
                    OptionsManager.maxTextLength = value
                    PreferenceStore.putInt(getString(R.string.es_value_longpress_duration_new), value)
                    EventBus.getDefault().post(SettingsEvent(R.string.es_value_longpress_duration_new))
                },
            )
            it.setSeekBarListener {
                Analytics.trackEvent(
                    "setting_advanced",
                    "longpress_delay",
                    "tap",
                    OptionsManager.maxTextLength.toString(),
                )
            }
        }
    }

    /**
     * Binds the flag that updateCorrectionOptionVisibility reads as mistypingVibration. Flipping
     * it shows or hides rawSettingsContainer and rawBuildSettings6 beneath this row.
     */
    private fun initMistypingCorrectionOption() {
        binding.rawBuildSettings8.also {
            it.setOptionValue(OptionsManager.hapticFeedback)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.hapticFeedback = isChecked
                PreferenceStore.putBoolean(getString(R.string.es_setting_show_vibrator_after_correction), isChecked)
                // Visibility is recomputed before logging and posting, so the layout follows the
                // switch within the same handler.
                updateCorrectionOptionVisibility()
                Analytics.trackEvent(
                    "setting_advanced",
                    "show_correction",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_vibrator_after_correction))
            }
        }
        // Applies the visibility once at setup, because no change has fired yet.
        updateCorrectionOptionVisibility()
    }

    /**
     * A three-choice row with option codes 0, 1 and 10. The code is stored in
     * OptionsManager.fontSizeLevel and persisted under
     * es_setting_vibrator_strength_after_correction.
     */
    private fun initMistypingVibrationOption() {
        binding.locales.also {
            val options =
                listOf(
                    OptionItem(getString(R.string.mistyping_vibration_item_off), 0),
                    OptionItem(getString(R.string.mistyping_vibration_item_weak), 1),
                    OptionItem(getString(R.string.mistyping_vibration_item_strong), 10),
                )
            val current = OptionsManager.fontSizeLevel
            it.setOptions(
                options,
                if (current != 0) (if (current != 1) 2 else 1) else 0,
            )
            it.setOnOptionSelectedListener { item ->
                val currentValue = item.optionCode
                // A null option code ends the handler with nothing stored, logged or posted.
                if (currentValue != null) {
                    val value = currentValue.toInt()
                    // All three on/off events are sent on every selection, with exactly one of
                    // them "on". Picking code 10 sends off, off, on.
                    Analytics.trackEvent(
                        "setting_advanced",
                        "correction_vibration_0",
                        "tap",
                        AnalyticsValues.getOnOffValue(value == 0),
                    )
                    Analytics.trackEvent(
                        "setting_advanced",
                        "correction_vibration_1",
                        "tap",
                        AnalyticsValues.getOnOffValue(value == 1),
                    )
                    Analytics.trackEvent(
                        "setting_advanced",
                        "correction_vibration_2",
                        "tap",
                        AnalyticsValues.getOnOffValue(value == 10),
                    )
                    OptionsManager.fontSizeLevel = value
                    PreferenceStore.putInt(
                        getString(R.string.es_setting_vibrator_strength_after_correction),
                        OptionsManager.fontSizeLevel,
                    )
                    EventBus.getDefault().post(SettingsEvent(R.string.es_setting_vibrator_strength_after_correction))
                    // A tap is logged only for the three known codes. Any other code is still
                    // stored and posted but gets no tap event.
                    when (value) {
                        0 -> Analytics.trackTap("setting_advanced", "correction_vibration_0")
                        1 -> Analytics.trackTap("setting_advanced", "correction_vibration_1")
                        10 -> Analytics.trackTap("setting_advanced", "correction_vibration_2")
                    }
                }
            }
        }
    }

    /**
     * The option codes equal the list indices 0..2, so OptionsManager.launchCount is used directly
     * as the selected index at setup.
     */
    private fun initNumberSymbolKeyOption() {
        binding.mDefaultKeyboardMode.also {
            val options =
                listOf(
                    OptionItem(getString(R.string.number_symbol_item_korean_depedent), 0),
                    OptionItem(getString(R.string.number_symbol_item_3x4), 1),
                    OptionItem(getString(R.string.number_symbol_item_qwerty), 2),
                )
            it.setOptions(options, OptionsManager.launchCount)
            it.setOnOptionSelectedListener { item ->
                val currentValue = item.optionCode
                if (currentValue != null) {
                    // A code outside 0..2 matches no branch and leaves launchCount unchanged, but
                    // that unchanged value is still persisted below.
                    when (currentValue.toInt()) {
                        0 -> {
                            OptionsManager.launchCount = 0
                            Analytics.trackAction(
                                "setting_advanced",
                                "numbertype_Korean",
                                "tap",
                            )
                            Analytics.trackEvent(
                                "setting_advanced",
                                "numbertype",
                                "tap",
                                "korean",
                            )
                        }

                        1 -> {
                            OptionsManager.launchCount = 1
                            Analytics.trackAction(
                                "setting_advanced",
                                "numbertype_phone",
                                "tap",
                            )
                            Analytics.trackEvent(
                                "setting_advanced",
                                "numbertype",
                                "tap",
                                "phone",
                            )
                        }

                        2 -> {
                            OptionsManager.launchCount = 2
                            Analytics.trackAction(
                                "setting_advanced",
                                "numbertype_2bulsik",
                                "tap",
                            )
                            Analytics.trackEvent(
                                "setting_advanced",
                                "numbertype",
                                "tap",
                                "dubulsik",
                            )
                        }
                    }
                    // Persists whatever launchCount holds after the branch, inside the null check.
                    PreferenceStore.putInt(
                        getString(R.string.es_setting_apply_shift_mode),
                        OptionsManager.launchCount,
                    )
                }
                // Posted outside the null check, so a null option code still posts the event even
                // though no value was written.
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_apply_shift_mode))
            }
        }
    }

    /**
     * Binds OptionsManager.autoSpace to the es_setting_insert_period_space key, logged as
     * space_period.
     */
    private fun initQuickPeriodOption() {
        binding.emojiPreview2Switch.also {
            it.setOptionValue(OptionsManager.autoSpace)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.autoSpace = isChecked
                PreferenceStore.putBoolean(getString(R.string.es_setting_insert_period_space), isChecked)
                Analytics.trackEvent("setting_advanced", "space_period", "tap", AnalyticsValues.getOnOffValue(isChecked))
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_insert_period_space))
            }
        }
    }

    /**
     * Binds OptionsManager.showCandidates to the es_value_enlarge_touched_key key, logged as
     * enlarge_touched.
     */
    private fun initShowKeyPopupOption() {
        binding.emojiSkinDefaultSwitch.also {
            it.setOptionValue(OptionsManager.showCandidates)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.showCandidates = isChecked
                PreferenceStore.putBoolean(
                    getString(R.string.es_value_enlarge_touched_key),
                    isChecked,
                )
                Analytics.trackEvent(
                    "setting_advanced",
                    "enlarge_touched",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_value_enlarge_touched_key))
            }
        }
    }

    private fun initShowNewsOption() {
        // The row is set to GONE on every resume, but it still receives its value and listener
        // below.
        binding.rawBuildSettings.visibility = View.GONE
        binding.rawBuildSettings.also {
            it.setOptionValue(OptionsManager.autoCorrectEnabled)
            it.setOnCheckedChangeListener { state ->
                OptionsManager.autoCorrectEnabled = state
                PreferenceStore.putBoolean(
                    getString(R.string.es_setting_show_news_key),
                    state,
                )
                Analytics.trackEvent("setting_advanced", "timer_news", "tap", AnalyticsValues.getOnOffValue(state))
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_news_key))
            }
        }
    }

    private fun initShowNoticeOption() {
        // Binds OptionsManager.showEmojiKey to the es_setting_show_notices_key key, logged as
        // timer_notice.
        binding.rawBuildSettings2.also {
            it.setOptionValue(OptionsManager.showEmojiKey)
            it.setOnCheckedChangeListener { state ->
                OptionsManager.showEmojiKey = state
                PreferenceStore.putBoolean(getString(R.string.es_setting_show_notices_key), state)
                Analytics.trackEvent(
                    "setting_advanced",
                    "timer_notice",
                    "tap",
                    AnalyticsValues.getOnOffValue(state),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_notices_key))
            }
        }
    }

    private fun initShowNumKeysHorizontalOption() {
        // The row is shown and bound only while shouldShowBorderDefault() is true. Otherwise it is
        // hidden, and any listener set by an earlier call is left in place.
        if (OptionsManager.shouldShowBorderDefault()) {
            binding.keyboardPositionLeft.visibility = View.VISIBLE
            binding.keyboardPositionLeft.also {
                it.setOptionValue(OptionsManager.showHorNumberLine)
                it.setOnCheckedChangeListener { state ->
                    OptionsManager.setShowHorNumberLine(state)
                    Analytics.trackAction("setting_advanced", "landscape_numberkey", if (state) "tap_on" else "tap_off")
                    Analytics.trackEvent("setting_advanced", "horizontal_numberkey", "tap", AnalyticsValues.getOnOffValue(state))
                    refreshSettings()
                    // This is the only row that notifies the host through listener, after the new
                    // value has been written.
                    listener?.onAction()
                    EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_number_in_first_row))
                }
            }
        } else {
            binding.keyboardPositionLeft.visibility = View.GONE
        }
    }

    private fun initShowWeatherOption() {
        // As with the news row, this row is hidden every time but still has its value and listener
        // bound.
        binding.rawBuildSettings3.visibility = View.GONE
        binding.rawBuildSettings3.also {
            it.setOptionValue(OptionsManager.showStickers)
            it.setOnCheckedChangeListener { state ->
                OptionsManager.showStickers = state
                PreferenceStore.putBoolean(getString(R.string.es_setting_show_weather_key), state)
                Analytics.trackEvent(
                    "setting_advanced",
                    "timer_weather",
                    "tap",
                    AnalyticsValues.getOnOffValue(state),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_weather_key))
            }
        }
    }

    private fun initSystemFontOption() {
        // Binds the system-font flag, read through isUseSystemFont and written through
        // setUseSystemFont, to the es_value_use_system_font key.
        binding.rawBuildSettings4.also {
            it.setOptionValue(OptionsManager.isUseSystemFont())
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.setUseSystemFont(isChecked)
                PreferenceStore.putBoolean(getString(R.string.es_value_use_system_font), isChecked)
                Analytics.trackAction("setting_advanced", "ser_font", "tap")
                Analytics.trackEvent(
                    "setting_advanced",
                    "user_font",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_value_use_system_font))
            }
        }
    }

    private fun initUseCapitalizationOption() {
        // Binds OptionsManager.handwritingEnabled to the es_setting_show_write_field_key key,
        // logged as start_capital.
        binding.languageSelect.also {
            it.setOptionValue(OptionsManager.handwritingEnabled)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.handwritingEnabled = isChecked
                PreferenceStore.putBoolean(
                    getString(R.string.es_setting_show_write_field_key),
                    isChecked,
                )
                Analytics.trackEvent(
                    "setting_advanced",
                    "start_capital",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_write_field_key))
            }
        }
    }

    private fun initWordSuggestionOption() {
        // Binds the flag that updateCorrectionOptionVisibility reads as mistypingCorrection.
        // Turning it off hides the whole correction group below this row.
        binding.rawBuildSettings5.also {
            it.setOptionValue(OptionsManager.showPunctuation)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.showPunctuation = isChecked
                PreferenceStore.putBoolean(getString(R.string.es_setting_show_symbol_key), isChecked)
                updateCorrectionOptionVisibility()
                Analytics.trackEvent(
                    "setting_advanced",
                    "show_suggestion",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_symbol_key))
            }
        }
        updateCorrectionOptionVisibility()
    }

    // region Keyboard Key Option
    private fun showPopupNoticeForKeyOptions() {
        launch {
            binding.baseSettingsContainer.visibility = View.VISIBLE
            delay(3000)
            binding.baseSettingsContainer.visibility = View.GONE
        }
    }
    // endregion

    private fun onKeyboardHeightChanged(showKeyboard: Boolean) {
        if (showKeyboard) {
            OptionsManager.createDisplayHelper(context)
            EventBus.getDefault().post(SettingsEvent(R.string.es_setting_display_apply))
            if (!NaverKeyboardService.isInputViewActive) {
                binding.appsWarningSettings.showKeyboard()
            }
        }
    }

    private fun refreshSettings() {
    }

    private fun onResetTrainingCancelClick(dialog: DialogInterface, which: Int) {
        // Only logs the cancel; nothing is reset.
        Analytics.trackAction(
            "setting_advanced",
            "reset_training_cancel",
            "tap",
        )
    }

    /**
     * currentTheme is read only here and set only in onViewCreated, so a theme switch shows on
     * these rows only when the view is next created.
     */
    private fun applyThemeToOptions() {
        binding.keyboardHeightPortraitSeekbar.setTheme(currentTheme)
        binding.keyboardSizePortraitSeekbar.setTheme(currentTheme)
        binding.keyboardSideMarginPortraitSeekbar.setTheme(currentTheme)
        binding.emojiPreviewSwitch.setTheme(currentTheme)
        binding.appsManageLicenseBtn.setTheme(currentTheme)

        binding.emojiPreviewPopupSizeSeekbar.setTheme(currentTheme)
        binding.rawBuildSettings4.setTheme(currentTheme)
        binding.emojiSkinDefaultSwitch.setTheme(currentTheme)
        binding.emojiPreview2Switch.setTheme(currentTheme)
        binding.keyboardPositionLeft.setTheme(currentTheme)
        binding.languageSelect.setTheme(currentTheme)
        binding.rawBuildSettings7.setTheme(currentTheme)
        binding.keyboardHeightPortraitSeekbarSeekbar2.setTheme(currentTheme)
        binding.keyboardSizeLandscapeSeekbar.setTheme(currentTheme)
        binding.mDefaultKeyboardMode.setTheme(currentTheme)
        binding.rawBuildSettings5.setTheme(currentTheme)
        binding.rawBuildSettings8.setTheme(currentTheme)

        binding.locales.setTheme(currentTheme)
        binding.rawBuildSettings6.setTheme(currentTheme)

        binding.rawBuildSettings2.setTheme(currentTheme)
        binding.rawBuildSettings3.setTheme(currentTheme)
        binding.rawBuildSettings.setTheme(currentTheme)
        // The value label is a plain text view, so it takes a single colour from the theme instead
        // of setTheme.
        binding.emojiVoiceKeyValue.setTextColor(currentTheme.colorPattern73)
    }

    /**
     * Cursor sensitivity runs from 1 to 15 levels in steps of 1. It is stored in
     * OptionsManager.maxItemCount under the es_value_item_count_cursor_area key.
     */
    private fun initCursorSensitivityOption() {
        binding.keyboardHeightPortraitSeekbarSeekbar2.also {
            val min = 1
            val max = 15
            val increase = 1
            val current = OptionsManager.maxItemCount
            it.configure(min, max, current, increase, " Level")
            it.setValueGravity(BasicOptionSliderView.ValueGravity.StartGravity)
            it.setValueListener { value ->
                OptionsManager.maxItemCount = value
                PreferenceStore.putInt(getString(R.string.es_value_item_count_cursor_area), value)
                EventBus.getDefault().post(SettingsEvent(R.string.es_value_item_count_cursor_area))
            }
            // Logs the level already stored by the value listener.
            it.setSeekBarListener {
                Analytics.trackEvent(
                    "setting_advanced",
                    "cursor_sensitivity",
                    "tap",
                    OptionsManager.maxItemCount.toString(),
                )
            }
        }
    }

    private fun initDanmoumCorrectionOption() {
        // Only the value is bound here. Whether this row is visible is decided entirely by
        // updateCorrectionOptionVisibility.
        binding.rawBuildSettings6.also {
            it.setOptionValue(OptionsManager.showToolbar)
            it.setOnCheckedChangeListener { isChecked ->
                OptionsManager.showToolbar = isChecked
                PreferenceStore.putBoolean(
                    getString(R.string.es_setting_show_danmoum_correction_1),
                    isChecked,
                )
                // Recomputes the correction rows in case the divider layout depends on the new
                // value.
                updateCorrectionOptionVisibility()
                Analytics.trackEvent(
                    "setting_advanced",
                    "double_consonant_danmoum",
                    "tap",
                    AnalyticsValues.getOnOffValue(isChecked),
                )
                EventBus.getDefault().post(SettingsEvent(R.string.es_setting_show_danmoum_correction_1))
            }
        }
        updateCorrectionOptionVisibility()
    }

    /**
     * The row is made visible first and then bound according to the current layout. The checks run
     * in the order dubulsik, chunjiin, danmoumPlus, and the first true one wins; if none matches,
     * the row is hidden again.
     */
    private fun initDblConsonantOption() {
        val settings = KeyboardManager.getInstance()
        binding.rawBuildSettings7.visibility = View.VISIBLE
        if (settings.isCurrentDubulsik) {
            binding.rawBuildSettings7.title = getString(R.string.advanced_setting_title_dbl_tap_dbl_consonant)
            binding.rawBuildSettings7.also {
                it.setOptionValue(OptionsManager.swipeTyping)
                it.setOnCheckedChangeListener { isChecked ->
                    OptionsManager.swipeTyping = isChecked
                    PreferenceStore.putBoolean(
                        getString(R.string.swipe_typing_key),
                        isChecked,
                    )
                    Analytics.trackEvent(
                        "setting_advanced",
                        "doubletap_2bulsik",
                        "tap",
                        AnalyticsValues.getOnOffValue(isChecked),
                    )
                    EventBus.getDefault().post(SettingsEvent(R.string.swipe_typing_key))
                }
            }
        } else if (settings.isCurrentChunjiin) {
            binding.rawBuildSettings7.title = getString(R.string.advanced_setting_title_dbl_tap_dbl_consonant)
            binding.rawBuildSettings7.also {
                it.setOptionValue(OptionsManager.showMemo)
                it.setOnCheckedChangeListener { isChecked ->
                    OptionsManager.showMemo = isChecked
                    PreferenceStore.putBoolean(
                        getString(R.string.es_setting_no_hand_input_symbol),
                        isChecked,
                    )
                    Analytics.trackEvent(
                        "setting_advanced",
                        "doubletap_chunjiinplus",
                        "tap",
                        AnalyticsValues.getOnOffValue(isChecked),
                    )
                    EventBus.getDefault().post(
                        SettingsEvent(R.string.es_setting_no_hand_input_symbol),
                    )
                }
            }
        } else if (settings.isCurrentDanmoumPlus) {
            // Only the danmoumPlus branch uses the bottom-consonant title; the other two branches
            // share the same title.
            binding.rawBuildSettings7.title = getString(R.string.advanced_setting_title_dbl_tap_dbl_bottom_consonant)
            binding.rawBuildSettings7.also {
                it.setOptionValue(OptionsManager.showClipboard)
                it.setOnCheckedChangeListener { isChecked ->
                    OptionsManager.showClipboard = isChecked
                    PreferenceStore.putBoolean(
                        getString(R.string.es_setting_show_clipboard_panel_key),
                        isChecked,
                    )
                    // showClipboard feeds the language-type 104 test in
                    // updateCorrectionOptionVisibility, so the correction rows are recomputed
                    // here.
                    updateCorrectionOptionVisibility()
                    Analytics.trackEvent(
                        "setting_advanced",
                        "doubletap_danmoumplus",
                        "tap",
                        AnalyticsValues.getOnOffValue(isChecked),
                    )
                    EventBus.getDefault().post(
                        SettingsEvent(R.string.es_setting_show_clipboard_panel_key),
                    )
                }
            }
        } else {
            binding.rawBuildSettings7.visibility = View.GONE
        }
    }

    private fun initResetTrainingButton() {
        // The click goes to showResetTrainingDialog; the reset itself happens only after the user
        // confirms.
        binding.constraintLayout.setOnClickListener {
            showResetTrainingDialog(it)
        }

        // Replace space in text with non-breaking space
        val titleText = binding.emojiVoiceKeyTitle.text
        // Non-breaking spaces stop the title from wrapping at its spaces. Repeating this on every
        // resume is harmless because no plain spaces remain.
        val replacedText = titleText.replace(" ".toRegex(), "\u00A0")
        binding.emojiVoiceKeyTitle.text = replacedText
    }

    private fun showResetTrainingDialog(view: View) {
        // Non-cancelable, so only yes or no dismisses the dialog. Each button is routed through a
        // method reference with the DialogInterface listener signature.
        val builder = ConfirmDialog.ConfirmDialogBuilder(context)
            .setMessageRes(R.string.ask_reset_training)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, ::onResetTrainingConfirmClick)
            .setNegativeButton(R.string.no, ::onResetTrainingCancelClick)
        builder.show()
    }

    private fun onResetTrainingConfirmClick(dialog: DialogInterface, which: Int) {
        Analytics.trackAction(
            "setting_advanced",
            "reset_training_confirm",
            "tap",
        )
        // The reset is requested only by posting reset_danmoum_user_data; this fragment clears no
        // data itself.
        EventBus.getDefault().post(SettingsEvent(R.string.reset_danmoum_user_data))
    }

    override fun onResume() {
        super.onResume()
        // Rebinding here re-reads values that changed while the screen was away, such as the sound
        // picked in SoundThemeActivity.
        initAllOptions()
        refreshSettings()
    }

    override fun onStop() {
        // Hides the keyboard that onKeyboardHeightChanged may have raised, before the base class's
        // stop handling runs.
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The theme is applied once here, while value bindings wait for onResume.
        currentTheme = themeManager.getCurrentTheme(context)
        applyThemeToOptions()
    }

    /**
     * Decides the correction group from two flags and the first language type. Example: with
     * showPunctuation true and hapticFeedback false, rawBuildSettings8 is shown without a bottom
     * divider, while rawSettingsContainer and rawBuildSettings6 are hidden.
     */
    private fun updateCorrectionOptionVisibility() {
        val mistypingCorrection = OptionsManager.showPunctuation
        val mistypingVibration = OptionsManager.hapticFeedback
        val languageType =
            KeyboardManager.getInstance().getLanguageTypeAt(context, 0)
        if (mistypingCorrection) {
            binding.rawBuildSettings5.setBottomDividerVisibility(true)
            binding.rawBuildSettings8.visibility = View.VISIBLE
            binding.rawBuildSettings8.setBottomDividerVisibility(mistypingVibration)
            binding.rawSettingsContainer.visibility =
                if (mistypingVibration) View.VISIBLE else View.GONE
            // rawBuildSettings6 can appear only for language type 103, or for 104 while
            // showClipboard is on, and then only when mistypingVibration is also on.
            if (languageType == 103 ||
                (languageType == 104 && OptionsManager.showClipboard)
            ) {
                binding.rawBuildSettings6.visibility =
                    if (mistypingVibration) View.VISIBLE else View.GONE
                binding.rawBuildSettings6.setTopDividerVisibility(mistypingVibration)
            } else {
                binding.rawBuildSettings6.visibility = View.GONE
                binding.rawBuildSettings6.setTopDividerVisibility(false)
            }
        } else {
            binding.rawBuildSettings5.setBottomDividerVisibility(false)
            binding.rawBuildSettings8.visibility = View.GONE
            binding.rawSettingsContainer.visibility = View.GONE
            binding.rawBuildSettings6.visibility = View.GONE
        }
    }

    companion object
}
