/*
 * Seek bar whose progress drawable gets a third layer, a small centred circle used as a tick mark,
 * the first time the drawable is read. Every read of the drawable sets the circle's colour from
 * tickMarkVisible. The colour setters read progressDrawable and put colour filters on layer 1 and
 * layer 2 of that same layered drawable.
 */
package com.navercorp.android.smartboard.components

import app.util.dpToPx
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

class CustomTickMarkSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var tickMarkVisible: Boolean = false

    /**
     * Also runs when the colour setters read progressDrawable, so each of those calls refreshes
     * the tick mark's paint colour first.
     */
    override fun getProgressDrawable(): Drawable {
        // mutate keeps the added layer and colours from being shared with other drawables loaded
        // from the same resource. The cast requires a LayerDrawable.
        val drawable = super.getProgressDrawable().mutate() as LayerDrawable
        val oval = ShapeDrawable(OvalShape()).apply {
            // The circle is 8dp across, converted to pixels by dpToPx.
            intrinsicWidth = 8.dpToPx()
            intrinsicHeight = 8.dpToPx()
            // A hidden tick mark is painted transparent rather than removed, so layer index 2
            // always exists after the first read.
            paint.color = if (tickMarkVisible) ContextCompat.getColor(context, 2131099787) else Color.TRANSPARENT
        }
        // Add the tick mark layer only once, on top of background and progress
        if (drawable.numberOfLayers == 2) {
            drawable.addLayer(oval)
            drawable.setLayerGravity(2, Gravity.CENTER)
        } else if (drawable.numberOfLayers > 2) {
            (drawable.getDrawable(2) as? ShapeDrawable)?.paint?.color = oval.paint.color
        }
        return drawable
    }

    /**
     * Layer 1 is the progress layer; SRC_ATOP tints only its drawn pixels.
     */
    fun setProgressColor(color: Int) {
        (progressDrawable as LayerDrawable).getDrawable(1)
            .setColorFilter(
                PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            )
    }

    /**
     * Reading progressDrawable runs the override above first, so a two-layer drawable gains the
     * circle before getDrawable(2) is called.
     */
    fun setTickMarkColor(color: Int) {
        (progressDrawable as LayerDrawable).getDrawable(2)
            .setColorFilter(
                PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_OVER
                )
            )
    }

    /**
     * Only stores the flag and redraws. The new colour is written on the next getProgressDrawable
     * call.
     */
    fun setTickMarkVisibility(isVisible: Boolean) {
        tickMarkVisible = isVisible
        invalidate()
    }

    companion object
}
