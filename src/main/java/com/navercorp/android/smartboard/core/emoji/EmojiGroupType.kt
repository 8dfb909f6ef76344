/*
 * Lists the emoji groups the keyboard shows, each with a numeric ID and a suffix string for
 * logging. getTypesFromInt turns a stored integer back into a group. Any integer that matches no
 * entry gives UNKNOWN, whose ID is -1 and whose suffix is empty.
 */
package com.navercorp.android.smartboard.core.emoji

/**
 * キーボードで表示する絵文字グループのID。
 */
enum class EmojiGroupType(intValue: Int, logString: String) {
    UNKNOWN(-1, ""),

    // emoji 0
    RECENT(0, "_recent"),

    // emoji 1
    People_EMOTION(1,"_emotion"),

    // emoji 2
    Nature_ANIMAL(2, "_animal"),

    // emoji 3
    Food_FOOD(3, "_food"),

    // emoji 4
    Activities_LEISURE(4, "_leisure"),

    // emoji 5
    Places_TRANSPORT(5, "_transport"),

    // emoji 6
    Objects_OFFICE(6, "_office"),

    // emoji 7
    Symbols_SIGNS(7, "_signs"),

    // emoji 8
    Flags_FLAGS(8, "_flags");

    val intValue: Int
    val logString: String

    companion object {
        @JvmStatic
        fun getTypesFromInt(intValue: Int): EmojiGroupType {
            return fromIntValue(intValue)
        }

        /**
         * Scans the entries in declaration order and returns the first match, so 5 gives
         * Places_TRANSPORT and 9 gives UNKNOWN.
         */
        private fun fromIntValue(intValue: Int): EmojiGroupType {

            EmojiGroupType.values().forEach {
                if (it.intValue == intValue) {
                    return it
                }
            }
            return UNKNOWN
        }
    }

    init {
        this.intValue = intValue
        this.logString = logString
    }
}
