/*
 * Measures with the given width spec and a height forced to 10/16 of that width.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectangleRelativeLayout extends RelativeLayout {
    public RectangleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming heightMeasureSpec is ignored. The height passed on is exactly 10/16 of the
        // width spec's size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: width 1080 gives 675, and width 100 gives 62.
        int height = width * 10 / 16;
        // The width spec passes through unchanged, so only the height becomes EXACTLY; a width
        // size of 0 gives height 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
