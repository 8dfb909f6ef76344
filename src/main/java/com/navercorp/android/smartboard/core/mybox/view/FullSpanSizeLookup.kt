package com.navercorp.android.smartboard.core.mybox.view

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Gives the trailing extra row all getSpanCount() columns, so it spans the grid's full width.
 * Every item takes one column.
 */
class FullSpanSizeLookup internal constructor() : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Position 300 is the extra row that follows the shown items
        return if (position == 300) {
            MyBoxView.navigator.getSpanCount()
        } else {
            1
        }
    }
}
