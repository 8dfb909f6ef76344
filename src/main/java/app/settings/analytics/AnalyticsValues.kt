/*
 * Turns raw keyboard settings into the strings sent as analytics event values. It maps toolbar
 * item ids to event names, layout codes to layout names and send quality to "low" or "original".
 * It also turns booleans into "on" or "off" and floats into whole-number text. All members sit in
 * the companion, so callers such as SettingsLogger use them without an instance.
 */
package app.settings.analytics

import com.navercorp.android.smartboard.core.mybox.data.DataSource

class AnalyticsValues {
    companion object {
        /**
         * Holds 26 ids, 0 to 16 and 18 to 26; 17 is not among them, so a lookup for it yields
         * null.
         */
        private val toolbarKeyNames = mapOf(
            0 to "toolbar_edit_autotext",
            1 to "toolbar_edit_translate",
            2 to "toolbar_edit_clipboard",
            3 to "toolbar_edit_spellchecker",
            4 to "toolbar_edit_voice_input",
            5 to "toolbar_edit_draw",
            6 to "toolbar_edit_emoji",
            7 to "toolbar_edit_emoticon",
            8 to "toolbar_edit_meme",
            9 to "toolbar_edit_sticker",
            10 to "toolbar_edit_cursor_left",
            11 to "toolbar_edit_cursor_right",
            12 to "toolbar_edit_cursor_up",
            13 to "toolbar_edit_cursor_down",
            14 to "toolbar_edit_select_all",
            15 to "toolbar_edit_setting",
            16 to "toolbar_edit_hide",
            18 to "toolbar_edit_mybox",
            19 to "toolbar_edit_webtoon",
            20 to "toolbar_edit_v_live",
            21 to "toolbar_edit_band",
            22 to "toolbar_edit_vibe",
            23 to "toolbar_edit_facebook",
            24 to "toolbar_edit_twitter",
            25 to "toolbar_edit_instagram",
            26 to "toolbar_edit_youtube"
        )

        /**
         * Typed as a read-only Map, so a caller that needs to remove entries copies it first, as
         * logToolbarItems does.
         */
        val keyNames: Map<Int, String> get() = toolbarKeyNames

        /**
         * Truncates toward zero rather than rounding, e.g. 35.9f gives "35" and -1.5f gives "-1".
         */
        fun toIntString(value: Float): String {
            return value.toInt().toString()
        }

        @JvmStatic
        fun getLayoutName(languageKeyboardType: Int): String {
            // Codes 5, 6, 7, 101 and 141 all report "qwerty"; any code not listed falls through to
            // "unknown".
            when (languageKeyboardType) {
                5, 6, 7, 101, 141 -> return "qwerty"
                102 -> return "dubulsik"
                103 -> return "danmoum"
                104 -> return "danmoumplus"
                130 -> return "naratgul"
                110 -> return "cheonjiin"
                120 -> return "cheonjiinplus"
                140 -> return "vega"
                142 -> return "12Keys"
            }
            return  "unknown"
        }

        fun getSendQualityName(myboxSendQuality: DataSource.SendQuality): String {
            // Used as an expression, so the when must cover every SendQuality constant; adding a
            // constant fails to compile until it is mapped here.
            return when (myboxSendQuality) {
                DataSource.SendQuality.LOW -> "low"
                DataSource.SendQuality.ORIGINAL -> "original"
            }
        }

        @JvmStatic
        fun getOnOffValue(booleanValue: Boolean): String {
            return if ( booleanValue ) "on" else "off"
        }
    }
}
