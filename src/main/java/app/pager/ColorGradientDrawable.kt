/*
 * A GradientDrawable that also keeps the last ARGB value passed to setColor.
 */
package app.pager

import android.graphics.drawable.GradientDrawable

class ColorGradientDrawable : GradientDrawable() {

    private var color: Int = 0

    override fun setColor(argb: Int) {
        super.setColor(argb)
        color = argb
    }
}
