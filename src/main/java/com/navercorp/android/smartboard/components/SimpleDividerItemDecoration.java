/*
 * Draws a thin line under each visible RecyclerView child, running across the parent's padded
 * width minus an inset at each end. Item offsets are not changed, so no space is reserved and the
 * line is painted over whatever sits just below each child.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.navercorp.android.smartboard.utils.GraphicUtil;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private GradientDrawable divider = new GradientDrawable();

	int inset = 0;

	public SimpleDividerItemDecoration(Context context, int color, int insetDp) {
		super();
		this.divider.setShape(GradientDrawable.RECTANGLE);
		this.divider.setColor(color);
		// The 0.5dp height set here becomes the intrinsic height that onDrawOver uses as the
		// line's thickness.
		this.divider.setSize(GraphicUtil.dpToPx(1), GraphicUtil.dpToPx(0.5f));

		// Stored in pixels and applied on both sides, so an inset of 16dp shortens the line by
		// 32dp in total.
		this.inset = GraphicUtil.dpToPx(insetDp);
	}

	public SimpleDividerItemDecoration(Context context, int color) {
		this(context, color, 0);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// The top starts below the child's bottom margin, and bottoms are read from the
			// current layout, so the lines follow children during scrolling and animation.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left + inset, top, right - inset, bottom);
			divider.draw(c);
		}
	}
}
