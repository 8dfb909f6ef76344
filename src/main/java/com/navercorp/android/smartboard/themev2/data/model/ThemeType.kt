/*
 * Holds the integer theme type codes and classifies them: the two built-in types 0 and 7, twenty
 * custom slots in 11..20 and 22..31, and 21 for a temporary theme kept off the list.
 * getCustomThemeIndex turns a custom type into a slot index from 0 to 19.
 */
package com.navercorp.android.smartboard.themev2.data.model

class ThemeType {
    companion object {
        // 시스템테마 상수들
        const val THEME_TYPES_WHITE = 0
        const val THEME_TYPES_BLACK = 7

        // 임시타입 테마는 리스트에서 노출하지 않음.
        const val THEME_TYPES_CUSTOM_TEMP_NOSHOW = 21

        //커스텀테마 타입 상수들
        const val THEME_TYPES_CUSTOM_1 = 11
        const val THEME_TYPES_CUSTOM_2 = 12
        const val THEME_TYPES_CUSTOM_3 = 13
        const val THEME_TYPES_CUSTOM_4 = 14
        const val THEME_TYPES_CUSTOM_5 = 15
        const val THEME_TYPES_CUSTOM_6 = 16
        const val THEME_TYPES_CUSTOM_7 = 17
        const val THEME_TYPES_CUSTOM_8 = 18
        const val THEME_TYPES_CUSTOM_9 = 19
        const val THEME_TYPES_CUSTOM_10 = 20
        const val THEME_TYPES_CUSTOM_11 = 22
        const val THEME_TYPES_CUSTOM_12 = 23
        const val THEME_TYPES_CUSTOM_13 = 24
        const val THEME_TYPES_CUSTOM_14 = 25
        const val THEME_TYPES_CUSTOM_15 = 26
        const val THEME_TYPES_CUSTOM_16 = 27
        const val THEME_TYPES_CUSTOM_17 = 28
        const val THEME_TYPES_CUSTOM_18 = 29
        const val THEME_TYPES_CUSTOM_19 = 30
        const val THEME_TYPES_CUSTOM_20 = 31

        private val defaultThemeTypes =
            arrayOf(
                THEME_TYPES_WHITE,
                THEME_TYPES_BLACK,
            )

        /**
         * This tests the whole range 11..31, so 21 (THEME_TYPES_CUSTOM_TEMP_NOSHOW) also counts as
         * custom here.
         */
        @JvmStatic
        fun isCustomTheme(themeType: Int): Boolean = themeType in THEME_TYPES_CUSTOM_1..THEME_TYPES_CUSTOM_20

        /**
         * Returns true only for 0 and 7.
         */
        @JvmStatic
        fun isDefaultThemeType(themeType: Int): Boolean = defaultThemeTypes.any { type -> type == themeType }

        /**
         * The two ranges skip 21 and join into indexes 0..19. For example, 15 gives 4, 24 gives 24
         * - 22 + 10 = 12, and 21 or any other value gives -1.
         */
        @JvmStatic
        fun getCustomThemeIndex(themeType: Int): Int =
            when (themeType) {
                in THEME_TYPES_CUSTOM_1..THEME_TYPES_CUSTOM_10 -> themeType - THEME_TYPES_CUSTOM_1
                in THEME_TYPES_CUSTOM_11..THEME_TYPES_CUSTOM_20 -> themeType - THEME_TYPES_CUSTOM_11 + 10
                else -> -1
            }
    }
}
