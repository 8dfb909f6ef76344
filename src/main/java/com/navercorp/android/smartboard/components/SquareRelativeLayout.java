/*
 * Measures with the width spec used for both sides, so the height follows the width.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY width gives a true square; under AT_MOST both sides share one cap but
        // are measured separately.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
