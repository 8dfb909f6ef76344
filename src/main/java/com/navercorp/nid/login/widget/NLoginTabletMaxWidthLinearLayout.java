/*
 * Caps the width of a LinearLayout at a pixel size read once from XML attributes. onMeasure lowers
 * the size of the incoming width spec to that cap, keeps the spec's mode, and leaves all child
 * measuring to LinearLayout.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

/**
 * 최대 너비가 제한된 {@link android.widget.LinearLayout}
 *
 */
public class NLoginTabletMaxWidthLinearLayout extends LinearLayout {

    private final int maxWidth;

    public NLoginTabletMaxWidthLinearLayout(final Context context, final AttributeSet attr) {
        super(context, attr);
        TypedArray a = getContext().obtainStyledAttributes(attr,
                R.styleable.NLoginResourceMaxWidthLinearLayout);

        // Without the attribute the cap is Integer.MAX_VALUE, which no spec size exceeds, so the
        // spec passes through unchanged.
        maxWidth = a.getDimensionPixelSize(
                R.styleable.NLoginResourceMaxWidthLinearLayout_nloginattr_max_width,
                Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureWidth = widthMeasureSpec;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, an AT_MOST 1200 px spec with an 800 px cap becomes AT_MOST 800 px. A zero
        // cap turns clamping off.
        if (maxWidth > 0 && maxWidth < width) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            measureWidth = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(measureWidth, heightMeasureSpec);
    }
}
