package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.NhnWebView;

/**
 * Told the loading progress of the page, 0 to 100.
 */
public interface OnProgessChangedListener {
    void onProgressChanged(NhnWebView view, int newProgress);
}
