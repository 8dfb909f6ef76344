/*
 * Passes page touch events from JavaScript to the Android view hierarchy. Once a touch starts in
 * the page, the parent view group is told not to intercept the rest of that gesture.
 */
package com.nhn.android.inappwebview;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.nhn.webkit.s_2;

public class InAppWebViewTouchJSInterface implements s_2 {
    /**
     * May be null, in which case touchStartEvent does nothing.
     */
    public ViewGroup mViewParent = null;

    public InAppWebViewTouchJSInterface(ViewGroup parent) {
        mViewParent = parent;
    }

    /**
     * Keeps the parent view from intercepting the touch sequence started in the page.
     */
    @JavascriptInterface
    public void touchStartEvent() {
        if(mViewParent != null) {
            mViewParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @JavascriptInterface
    public void touchMoveEvent() {
    }

    @JavascriptInterface
    public void touchEndEvent() {
    }

    @JavascriptInterface
    public void touchCancelEvent() {
    }
}
