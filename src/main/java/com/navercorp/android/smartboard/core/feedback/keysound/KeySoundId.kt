/*
 * Identifies each key-sound set by a numeric ID and a preference-key string, both distinct across
 * entries. Lookups by either value go through maps built from values(). Any unknown ID or key
 * falls back to SYSTEM, so callers always get a non-null entry.
 */
package com.navercorp.android.smartboard.core.feedback.keysound

/**
 * 各KeySoundファイルを識別するためのID。
 */
enum class KeySoundId(val id: Int, val prefKey: String) {
    SYSTEM(0, "system"),

    // 아이템
    KEYBOARD_1(101, "keyboard1"),
    KEYBOARD_2(102, "keyboard2"),
    KEYBOARD_3(103, "keyboard3"),
    KEYBOARD_4(104, "keyboard4"),
    KEYBOARD_5(105, "keyboard5"),
    KEYBOARD_6(106, "keyboard6"),
    KEYBOARD_7(107, "keyboard7"),
    BUBBLE_1(108, "bubble1"),
    BUBBLE_2(109, "bubble2"),
    BUBBLE_3(110, "bubble3"),
    MARIMBA(111, "marimba"),
    ORGEL(112, "orgel"),
    PIANO(113, "piano"),
    VIBRAPHONE(114, "vibraphone"),
    CHRISTMAS(115, "christmas"),
    RETRO_GAME(116, "retrogame"),
    DRUM(117, "drum"),
    CARTOON(118, "cartoon"),

    // basic
    BASIC_1(119, "basic1"),
    BASIC_2(120, "basic2"),
    BASIC_3(121, "basic3"),
    BASIC_4(122, "basic4"),
    BASIC_5(123, "basic5"),
    BASIC_6(124, "basic6"),
    BASIC_7(125, "basic7"),
    APPLE(126, "apple"),

    ;

    companion object {

        @JvmStatic
        fun findById(id: Int): KeySoundId {
            return findById_(id)
        }

        @JvmStatic
        fun findByPrefKey(value: String): KeySoundId {
            return findByPrefKey_(value)
        }

        /**
         * Both maps are built once, when the companion initializes. Matching is exact:
         * findById(113) gives PIANO, findById(99) gives SYSTEM, and findByPrefKey("Piano") gives
         * SYSTEM because keys are case-sensitive.
         */
        private val ID_CACHE = KeySoundId.values().associateBy(KeySoundId::id)
        private val VALUE_CACHE = KeySoundId.values().associateBy(KeySoundId::prefKey)

        private fun findById_(id: Int): KeySoundId {
            return ID_CACHE[id] ?: SYSTEM
        }

        private fun findByPrefKey_(strValue: String): KeySoundId {
            return VALUE_CACHE[strValue] ?: SYSTEM
        }
    }
}
