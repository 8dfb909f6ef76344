/*
 * Maps each keyboard background style to its integer code v, and turns a stored code back into a
 * style.
 */
package com.navercorp.android.smartboard.themev2.data.model

enum class ThemeBackgroundType(val v: Int) {
    SOLID(1),
    SOLID_WITH_LABEL_END(2),
    SOLID_WITH_LABEL_XY(3),

    TEXTURE_CROP(11),
    TEXTURE_XY(21),

    TEXTURE_CROP_WITH_LABEL_END(12),
    TEXTURE_CROP_WITH_LABEL_XY(13),

    TEXTURE_XY_WITH_LABEL_END(22),
    TEXTURE_XY_WITH_LABEL_XY(23);

    companion object {
        private val VALUE_CACHE: Map<Int, ThemeBackgroundType> =
            values().associateBy { it.v }

        /**
         * Codes that are not known fall back to SOLID; for example, 4 gives SOLID.
         */
        fun findByIntValue(intValue: Int): ThemeBackgroundType =
            VALUE_CACHE[intValue] ?: SOLID
    }
}
