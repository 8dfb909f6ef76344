package com.navercorp.nid.utils

import com.navercorp.nid.NidAppContext
import kotlin.math.roundToInt

/**
 * dp to pixels on this device's display.
 */
object DimensionUtil {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * NidAppContext.resources().displayMetrics.density).roundToInt()
}
