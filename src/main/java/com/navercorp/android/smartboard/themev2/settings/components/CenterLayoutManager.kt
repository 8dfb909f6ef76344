/*
 * Makes smooth scrolls in a RecyclerView end with the target item centered in the list rather than
 * just brought into view, at a fixed speed tied to screen density.
 */
package com.navercorp.android.smartboard.themev2.settings.components

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class CenterLayoutManager(
    context: Context,
    attrs: AttributeSet,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {

        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {


    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the gap between the two centers and ignores snapPreference. With a box of
            // 0..1000 and a child at 800..1000 the result is 500 - 900 = -400, which moves the
            // child 400 px toward the start.
            val childCenter = viewStart + (viewEnd - viewStart) / 2
            val containerCenter = boxStart + (boxEnd - boxStart) / 2
            return containerCenter - childCenter
        }

        /**
         * At 480 dpi this gives about 0.021 ms per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 픽셀당 밀리초 (속도가 빠를수록 값이 작아져야 합니다)
            return 10f / displayMetrics.densityDpi
        }
    }

}
