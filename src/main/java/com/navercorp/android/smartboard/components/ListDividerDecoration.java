/*
 * Draws a thin horizontal line under every visible child of a RecyclerView. Each line spans the
 * list's padded width, with an optional extra inset on both sides. One rectangle drawable is built
 * in the constructor and moved into place for each child during onDrawOver, so the lines are
 * painted after the item views and on top of them.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GraphicUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private GradientDrawable dividerDrawable;
    int offset = 0;

    public ListDividerDecoration(Context context, int color) {
        this(context, color, 0);
    }

    public ListDividerDecoration(Context context, int color, int offset) {
        dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(color);
        // The height given here becomes the drawable's intrinsic height, which onDrawOver uses as
        // the line thickness. The 1dp width has no effect because the bounds are reset for each
        // child.
        dividerDrawable.setSize(GraphicUtil.dpToPxInt(1), GraphicUtil.dpToPx(0.5f));
        // The offset arrives in dp and is stored in pixels; that many pixels are trimmed from both
        // the left and the right end of every line.
        this.offset = GraphicUtil.dpToPxInt(offset);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + offset;
        final int right = parent.getWidth() - parent.getPaddingRight() - offset;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts directly under the child, below its bottom margin. No space is
            // reserved through getItemOffsets, so the line overlaps whatever lies below that
            // child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerDrawable.getIntrinsicHeight();

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }
    }
}
