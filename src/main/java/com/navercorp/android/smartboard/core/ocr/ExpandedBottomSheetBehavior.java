/*
 * A BottomSheetBehavior that hands intercept and touch handling to the base class but turns any
 * NullPointerException thrown there into false, meaning the event is not handled. Layout is passed
 * to the base class unchanged.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExpandedBottomSheetBehavior <V extends View> extends BottomSheetBehavior<V> {
    public ExpandedBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException npe) {
            return false;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            return super.onTouchEvent(parent, child, event);
        } catch (NullPointerException npe) {
            return false;
        }
    }
}
