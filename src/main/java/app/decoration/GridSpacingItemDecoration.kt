/*
 * Sets each grid cell's spacing from its column so every column gets the same total width and
 * adjacent cells are exactly spacing apart. With includeEdge the outer edges and first row also
 * get spacing.
 */
package app.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, // 한 줄에 표시되는 개수
                                private val spacing: Int,
                                private val includeEdge: Boolean) // 가장자리에도 간격을 둘 것인가?
    : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view) // 현재 아이템의 index
        val column: Int = position % spanCount // 현재 아이템의 열 index
        if (includeEdge) {
            // Example with spanCount 3, spacing 30: columns 0, 1, 2 get left/right 30/10, 20/20
            // and 10/30. Each pair of neighbours sums to 30, and each column totals 40. Without
            // the edge, the values become 0/20, 10/10 and 20/0.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
