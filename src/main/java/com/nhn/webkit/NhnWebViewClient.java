package com.nhn.webkit;

/**
 * The page-loading client of an NhnWebView; its events reach the host through
 * OnPageLoadingListener.
 */
public interface NhnWebViewClient {
}
