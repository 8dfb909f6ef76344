/*
 * Draws the theme's list divider after each child of a RecyclerView, below items in a vertical
 * list or to the right of items in a horizontal list. The constructor reads the drawable and
 * checks the orientation. getItemOffsets reserves a gap sized by the divider's intrinsic height
 * after every item. onDraw then paints into that gap, choosing drawVertical or drawHorizontal from
 * the stored orientation.
 */
package com.navercorp.android.smartboard.core.autotext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;

    /**
     * A one-element attribute array, so index 0 in the constructor reads listDivider.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled right after the drawable is read and must not be touched
        // afterwards.
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    /**
     * Each divider spans the parent's height inside its top and bottom padding and starts past the
     * child's right margin. For example, a child whose right edge is 200 with a right margin of 8
     * gets a divider starting at x = 208.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            // The cast works because children of a RecyclerView carry RecyclerView.LayoutParams.
            final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child with bottom 500 and bottom margin 4 gets a divider from y = 504 down by the
            // divider's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom or right offset is set, so items are never pushed apart on the other
        // sides.
        if (mOrientation == VERTICAL_LIST) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        } else {
            outRect.right = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    /**
     * Only the two LinearLayout orientation constants are accepted; any other value throws and
     * leaves the previous orientation unchanged, or aborts construction when called from the
     * constructor.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
