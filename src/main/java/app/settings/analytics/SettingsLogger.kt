/*
 * Sends a snapshot of the current keyboard settings to analytics, one trackEvent per setting, each
 * with action "tap" and a value string built by AnalyticsValues. logSettings reads
 * KeyboardManager, OptionsManager, the display helper and the key sound manager in a fixed
 * sequence and ends by calling logToolbarItems. logToolbarItems can also be called alone; it
 * reports every known toolbar item as "on" if it appears in the saved toolbar layout and "off"
 * otherwise. Nothing is kept between calls, so each call logs the full set again.
 */
package app.settings.analytics

import analytics.Analytics
import android.content.Context
import app.toolbar.ToolbarManager
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.feedback.keysound.KeySound
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager

class SettingsLogger {

    companion object {
        @JvmStatic
        fun logSettings(context: Context) {
            // The Korean layout event uses the language type at slot 0 and the Japanese one the
            // type at slot 2; an unlisted code is logged as "unknown".
            val prefs = KeyboardManager.getInstance()
            Analytics.trackEvent(
                "keyboard_select", "kr_layout", "tap",
                AnalyticsValues.getLayoutName(prefs.getLanguageTypeAt(context, 0))
            )
            Analytics.trackEvent(
                "keyboard_select", "jp_layout", "tap",
                AnalyticsValues.getLayoutName(prefs.getLanguageTypeAt(context, 2))
            )
            Analytics.trackEvent(
                "setting_mybox",
                "picture",
                "tap",
                AnalyticsValues.getSendQualityName(OptionsManager.getSendQuality())
            )
            Analytics.trackEvent(
                "v2_lab",
                "v2_statistics",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.useSoundEffect)
            )


            // On the Korean ten-key layout this event reports the symbol-key option; on any other
            // layout it reports the number-pad option.
            val showFormulaKey: Boolean
            if (KeyboardManager.getInstance().isCurrentKoreanTen()) {
                showFormulaKey = OptionsManager.useSymbolKey
            } else {
                showFormulaKey = OptionsManager.showNumberPad
            }
            Analytics.trackEvent(
                "setting_design",
                "layout_numeric_key",
                "tap",
                AnalyticsValues.getOnOffValue(showFormulaKey)
            )

            Analytics.trackEvent(
                "setting_design",
                "layout_show_superscript",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showNumberKey)
            ) // 위 첨자 키

            Analytics.trackEvent(
                "setting_design",
                "layout_show_period",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.predictiveText)
            ) // 온점키
            Analytics.trackEvent(
                "setting_design",
                "layout_voice_chinese",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.spellCheck)
            )

            Analytics.trackEvent(
                "setting_design", "layout_key_outline", "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.normalKeyShowBorder)
            ) // 키 외곽선

            // The three height and padding events below dereference displayHelper, so it is
            // created here first when it does not exist yet.
            if (OptionsManager.displayHelper == null) {
                OptionsManager.createDisplayHelper(context)
            }
            // The clamped fraction is scaled to a percent and truncated, e.g. 0.355 becomes 35.5
            // and is logged as "35".
            Analytics.trackEvent(
                "setting_advanced", "keyboard_height", "tap",
                AnalyticsValues.toIntString(
                    OptionsManager.displayHelper
                        .getClampedInputAreaPercent() * 100
                )
            )
            // Side padding is logged on a ten-step scale relative to its default and truncated:
            // padding equal to the default gives "10", and 12 against a default of 8 gives 120 / 8
            // = 15, logged as "15".
            Analytics.trackEvent(
                "setting_advanced", "keyboard_space_side", "tap",
                AnalyticsValues.toIntString(
                    OptionsManager.displayHelper
                        .getLeftRightPadding(context) * 10 / OptionsManager.displayHelper
                        .getDefaultLeftRightPadding(context)
                )
            )
            // Bottom padding uses a scale of 14 and is rounded to the nearest value instead of
            // truncated: equal to the default gives "14", half the default gives "7", and 0.53 of
            // the default gives 7.42, logged as "7".
            Analytics.trackEvent(
                "setting_advanced", "keyboard_space_below", "tap",
                Math.round(OptionsManager.displayHelper
                    .getBottomPadding(context) * 14 / OptionsManager.displayHelper
                    .getDefaultBottomPadding(context)).toString()
            )
            Analytics.trackEvent(
                "setting_design", "sound", "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.vibrateEnabled)
            )
            // The run block only keeps the sound lookup variables scoped to this one event.
            run {
                val type = OptionsManager.getHintText()
                // A null or empty hint-text value is logged as "keyboard_theme"; any other value
                // is treated as a key sound pref key.
                if (!type.isNullOrEmpty()) {
                    val id: KeySoundId = KeySoundId.findByPrefKey(type!!)
                    val sound: KeySound? = KeySoundManager.getInstance().getKeySound(id)
                    // If the sound manager holds no sound for the id, the value falls back to
                    // "unknown".
                    Analytics.trackEvent(
                        "setting_design", "sound_typing", "tap",
                        sound?.logStr ?: "unknown"
                    )
                }
                else {
                    Analytics.trackEvent(
                        "setting_design", "sound_typing", "tap",
                        "keyboard_theme"
                    )
                }
            }
            Analytics.trackEvent(
                "setting_advanced",
                "vibration",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.autoCapitalize)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "vibration_adjust",
                "tap",
                OptionsManager.vibrationStrength.toString()
            )
            Analytics.trackEvent(
                "setting_advanced",
                "user_font",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.isUseSystemFont())
            )
            Analytics.trackEvent(
                "setting_advanced",
                "enlarge_touched",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showCandidates)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "horizontal_numberkey",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showHorNumberLine)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "space_period",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.autoSpace)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "start_capital",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.handwritingEnabled)
            ) // 문장첫글자 자동 대문자
            Analytics.trackEvent(
                "setting_advanced",
                "doubletap_2bulsik",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.swipeTyping)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "doubletap_chunjiinplus",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showMemo)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "doubletap_danmoumplus",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showClipboard)
            )
            Analytics.trackEvent(
                "setting_advanced", "cursor_sensitivity", "tap",
                OptionsManager.maxItemCount.toString()
            )
            Analytics.trackEvent(
                "setting_advanced", "longpress_delay", "tap",
                OptionsManager.maxTextLength.toString()
            )

            val numberTypeCode = OptionsManager.launchCount
            val valueName: String

            // launchCount 0, 1 and 2 map to "korean", "phone" and "dubulsik"; any other number,
            // negatives included, is logged as "unknown".
            if (numberTypeCode == 0) {
                valueName = "korean"
            }
            else if (numberTypeCode == 1) {
                valueName = "phone"
            }
            else if (numberTypeCode == 2) {
                valueName = "dubulsik"
            }
            else {
                valueName = "unknown"
            }
            Analytics.trackEvent(
                "setting_advanced",
                "numbertype",
                "tap",
                valueName
            )

            Analytics.trackEvent(
                "setting_advanced",
                "show_suggestion",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showPunctuation)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "show_correction",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.hapticFeedback)
            )
            // These three events split fontSizeLevel into flags: a level of 1 logs off, on, off,
            // and a level outside 0..2 logs all three as off.
            Analytics.trackEvent(
                "setting_advanced",
                "correction_vibration_0",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.fontSizeLevel == 0)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "correction_vibration_1",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.fontSizeLevel == 1)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "correction_vibration_2",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.fontSizeLevel == 2)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "double_consonant_danmoum",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showToolbar)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "timer_notice",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showEmojiKey)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "timer_weather",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.showStickers)
            )
            Analytics.trackEvent(
                "setting_advanced",
                "timer_news",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.autoCorrectEnabled)
            )
            Analytics.trackEvent(
                "setting_design",
                "darkmode",
                "tap",
                AnalyticsValues.getOnOffValue(OptionsManager.useDarkTheme) // 다크모드
            )

            // Toolbar events go out last, after every setting event above.
            logToolbarItems()
        }

        @JvmStatic
        fun logToolbarItems() {
            // Copied into a mutable map so entries can be removed for this call without touching
            // the map held by AnalyticsValues.
            val map : MutableMap<Int, String> = AnalyticsValues.keyNames.toMutableMap()
            val toolbarManager = ToolbarManager.getInstance()
            val toolbarItems = OptionsManager.getToolbarItems()

            // A null, empty or literal "empty" layout string skips parsing, so every item is
            // logged as "off" below.
            if (toolbarItems != null && !toolbarItems.isEmpty() && toolbarItems != "empty") {

                // 상단에 설정된 버튼목록을 기준으로 인디게이터 필드에 로깅하고 로깅된 상단바 키를 목록에서 삭제한다.
                val itemsInPage = toolbarItems.split("#")

                for (page in itemsInPage) {
                    // Pages are split on "#" and items on ",", e.g. "a,b#c" yields the pages "a,b"
                    // and "c" and then the names a, b and c.
                    val itemsInLine = page.split(",")
                    for (line in itemsInLine) {
                        val key: Int? = toolbarManager.getIdForName(line)

                        // Names the toolbar manager cannot resolve are skipped, and so is id 100.
                        if (key == null || key.toInt() == 100) continue

                        val keyName = map.get(key.toInt())
                        // Ids outside the map, and repeats of an id already removed, log nothing,
                        // so each item is reported as "on" at most once.
                        if (keyName != null) {
                            map.remove(key.toInt())
                            Analytics.trackEvent("toolbar", keyName, "tap", AnalyticsValues.getOnOffValue(true))
                        }
                    }
                }
            }

            // 로깅되지 않고 남은 인디게이터 핓르드를 off로 로깅한다.
            for ((_, keyName) in map) {
                // Every id still left was not found in the layout. Each of the 26 known items
                // therefore yields exactly one toolbar event per call, either "on" above or "off"
                // here.
                Analytics.trackEvent("toolbar", keyName, "tap", AnalyticsValues.getOnOffValue(false))
            }
        }
    }
}
