package com.navercorp.nid.login.simple

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between the rows of a saved-id list.
 */
class SimpleIdItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = gap
        }
    }
}
