/*
 * Translates between names and numeric or string identifiers for keyboard types, themes and
 * toolbar icons using three fixed maps. Forward lookups index a map by key and fall back to a
 * default. Reverse lookups scan the values and take the first matching key in declaration order,
 * since mapOf keeps insertion order.
 */
package com.navercorp.android.smartboard.activity.configbackup

class KeyboardMappings {

    companion object {
        /**
         * Several names share an id (110, 120 and -1 each appear twice), so looking up a name by
         * id is not one-to-one.
         */
        private val keyboardTypeIds = mapOf(
            "dubulsik" to 102,
            "danmoum" to 103,
            "danmoumPlus" to 104,
            "mueDanmoumA" to -1,
            "mueDanmoumB" to -1,
            "chunjiin" to 110,
            "chunjiinPlus" to 120,
            "chunjiin4Column" to 110,
            "chunjiinPlus4Column" to 120,
            "natatgul" to 130,
            "vega" to 140,
            "qwerty" to 101,
            "romaji" to 141,
            "kana" to 142,
        )

        private val toolbarIconNames = mapOf(
            "none" to "empty",
            "savedSentence" to "memo",
            "translate" to "trans",
            "savedPasteboard" to "clipboard",
            "spellChecker" to "spellchecker",
            "ocr" to "empty",
            "microphone" to "rec",
            "drawing" to "drawing",
            "emoji" to "emoji",
            "textEmoticon" to "texticon",
            "zzal" to "zz",
            "sticker" to "stk",
            "cursorLeft" to "cursorleft",
            "cursorRight" to "cursorright",
            "cursorup" to "cursorup",
            "cursordown" to "cursordown",
            "selectall" to "selectall",
            "setting" to "setting",
            "close" to "close",
            "facebook" to "facebook",
            "twitter" to "twitter",
            "instagram" to "instagram",
            "youtube" to "youtube",
            "webtoon" to "webtoon",
            "band" to "band",
            "vlive" to "vlive",
            "vibe" to "vibe",
            "calculator" to "empty",
            "mybox" to "mybox"
        )

        private val themes = mapOf(
            "default" to -2,
            "white" to 0,
            "black" to 7,
            "custom" to -1
        )

        /**
         * Scans every entry. For example, 120 matches "chunjiinPlus" and "chunjiinPlus4Column" and
         * returns the first, "chunjiinPlus". An id with no match returns an empty string, not
         * null.
         */
        fun findKeyboardName(keyboardTypeId: Int): String? {
            val matchedEntries = keyboardTypeIds.filter { it.value == keyboardTypeId }
            if (matchedEntries.isEmpty()) return ""
            return matchedEntries.keys.first()
        }

        /**
         * Null and unknown names both give -1, the same value as the two mueDanmoum entries.
         */
        fun findKeyboardTypeId(keyboardName: String?): Int {
            if (keyboardName == null) return -1
            return keyboardTypeIds[keyboardName] ?: -1
        }

        /**
         * Null and unknown theme names give 0, the same id as "white".
         */
        fun findThemeId(themeName: String?): Int {
            if (themeName == null) return 0
            return themes[themeName] ?: 0
        }

        /**
         * Reverse lookup: "empty" is the value of "none", "ocr" and "calculator", so it returns
         * "none". A name with no match returns "empty".
         */
        fun findToolbarIconKey(toolbarIconName: String): String {
            val matchedEntries = toolbarIconNames.filter { it.value == toolbarIconName }
            if (matchedEntries.isEmpty()) return "empty"
            return matchedEntries.keys.first()
        }

        /**
         * Null and unknown keys both give "none"; for example, "ocr" gives "empty".
         */
        fun findToolbarIconName(toolbarIconKey: String?): String? {
            if (toolbarIconKey == null) return "none"
            return toolbarIconNames[toolbarIconKey] ?: "none"
        }
    }
}
