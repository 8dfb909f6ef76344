package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.NhnWebView;

/**
 * Follows the scrolling and resizing of a web view.
 */
public interface OnWebViewScrollChangedListener {
    void scrollcomputed(int scrollOffset);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

    void onScrollChanged(NhnWebView view, int left, int top, int oldLeft, int oldTop);

    void onSizeChanged(NhnWebView view, int w, int h, int oldW, int oldH);
}
