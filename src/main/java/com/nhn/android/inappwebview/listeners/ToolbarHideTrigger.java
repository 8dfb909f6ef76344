package com.nhn.android.inappwebview.listeners;

import android.view.View;

/**
 * What a toolbar that hides on scrolling reads from the web view.
 */
public interface ToolbarHideTrigger {
    int computeVerticalScrollOffsetFromTrigger();

    int getMaxScroll();

    int getNativeScrollY();

    void setScrollChangeListener(OnWebViewScrollChangedListener listener);

    void setToolbarOnTouchListener(View.OnTouchListener listener);
}
