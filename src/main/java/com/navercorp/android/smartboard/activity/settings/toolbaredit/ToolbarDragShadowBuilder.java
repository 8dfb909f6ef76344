package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import app.util.GraphicUtil;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ToolbarDragShadowBuilder extends View.DragShadowBuilder {

	/**
	 * Static, so onDrawShadow draws the drawable of the most recently built shadow.
	 */
	private static Drawable dragDrawable;
	private int shadowWidth, shadowHeight;
	private Point touchOffset;

	public ToolbarDragShadowBuilder(View view, int iconResId) {
		super(view);

		dragDrawable = view.getResources().getDrawable(iconResId, null);

		shadowWidth = GraphicUtil.dpToPxInt(40);
		shadowHeight = GraphicUtil.dpToPxInt(40);
		touchOffset = new Point();
		// The touch point is 30 dp right and 55 dp down from the shadow's corner. Since 55 exceeds
		// the 40 dp height, the shadow floats above the finger.
		touchOffset.x = GraphicUtil.dpToPxInt(30);
		touchOffset.y = GraphicUtil.dpToPxInt(55);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		dragDrawable.draw(canvas);
	}

	@Override
	public void onProvideShadowMetrics (Point size, Point touch) {

		// Sizes the drawable to the shadow's dimensions.
		dragDrawable.setBounds(0, 0, shadowWidth, shadowHeight);

		// Sets the size parameter's width and height values. These get back to the system
		// through the size parameter.
		size.set(shadowWidth, shadowHeight);

		// Sets the touch point's position relative to the drag shadow
		touch.set(touchOffset.x, touchOffset.y);
	}
}
