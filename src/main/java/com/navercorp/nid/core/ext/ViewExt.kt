/*
 * Enlarges a view's touch target by installing a TouchDelegate on its parent, and sets a view's
 * top margin from a dp value. The hit rect is read in a runnable posted to the parent, so it is
 * measured after layout. The parent must be a View, or the cast throws.
 */
package com.navercorp.nid.core.ext

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.navercorp.nid.utils.DimensionUtil

private fun applyTouchDelegate(
    target: View,
    top: Int,
    bottom: Int,
    left: Int,
    right: Int,
    clickableArea: View
) {
    Rect().let { rect ->
        target.getHitRect(rect)
        // Top and left are subtracted and bottom and right added, so positive values grow the rect
        // outward; a top of 10 on a rect whose top is 50 gives 40.
        rect.top -= top
        rect.bottom += bottom
        rect.left -= left
        rect.right += right
        // A view holds one TouchDelegate, so this replaces any delegate already on the parent.
        clickableArea.touchDelegate = TouchDelegate(rect, target)
    }
}

@Keep
fun View.expandClickableArea(
    top: Int = 0,
    bottom: Int = 0,
    left: Int = 0,
    right: Int = 0
) {
    val clickableArea = parent as View
    clickableArea.post {
        applyTouchDelegate(
            this,
            top,
            bottom,
            left,
            right,
            clickableArea
        )
    }
}

@Keep
fun View.setTopMargin(top: Float) {
    // Does nothing when the layout params carry no margins, and reassigning the params makes the
    // view lay out again.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = DimensionUtil.dpToPx(top)
    layoutParams = params
}
