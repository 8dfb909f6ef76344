/*
 * Adds pixel spacing around each RecyclerView grid cell from its layout position and the column
 * count. Sizes are read once from resources; every cell gets a bottom gap, only first-row cells a
 * top gap, edge columns the outer margin and inner sides half the inner gap.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.navercorp.android.smartboard.R;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int columnCount;
    private int bottomSpace;
    private int topSpace;
    private int innerSpace;
    private int outerSpace;

    public GridSpacingItemDecoration(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;

        loadDimensions();
    }

    private void loadDimensions() {
        this.topSpace = context.getResources()
                .getDimensionPixelSize(R.dimen.jjal_grid_item_top_space);

        this.bottomSpace = context.getResources()
                .getDimensionPixelSize(R.dimen.jjal_grid_item_bottom_space);

        this.outerSpace = context.getResources()
                .getDimensionPixelSize(R.dimen.jjal_grid_item_outter_space);

        // Halved because two neighbouring cells each add it on their facing sides: a 10px resource
        // gives 5 + 5 = 10px between columns.
        this.innerSpace = context.getResources()
                .getDimensionPixelSize(R.dimen.jjal_grid_item_inner_space)
                / 2;
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = bottomSpace;
        int position = parent.getChildLayoutPosition(view);
        // True only for the first row: with columnCount 3, positions 0 to 2 get topSpace, position
        // 3 onward gets 0.
        if (position - columnCount < 0) {
            outRect.top = topSpace;
        } else {
            outRect.top = 0;
        }

        // With columnCount 3, positions 0, 3, 6 are left-edge cells and 2, 5, 8 right-edge; with
        // columnCount 1 every cell takes this branch, getting innerSpace on its right.
        if (position % columnCount == 0) {

            outRect.left = outerSpace;
            outRect.right = innerSpace;

        } else if (position % columnCount == (columnCount - 1)) {

            outRect.left = innerSpace;
            outRect.right = outerSpace;

        } else {

            outRect.left = innerSpace;
            outRect.right = innerSpace;
        }

    }
}
