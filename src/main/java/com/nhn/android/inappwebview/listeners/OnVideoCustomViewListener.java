package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nhn.webkit.WebChromeHost;

/**
 * Shows and hides the fullscreen view (video) that a page asks for.
 */
public interface OnVideoCustomViewListener {
    boolean onShowCustomView(View view, WebChromeHost.CustomViewCallback callback);

    boolean onShowCustomView(View view, WebChromeHost.CustomViewCallback callback, int requestedOrientation);

    boolean onHideCustomView();

    boolean isShowing();

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();
}
