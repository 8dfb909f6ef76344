package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.nhn.webkit.NhnSslErrorHandler;
import com.nhn.webkit.NhnWebResourceResponse;
import com.nhn.webkit.NhnWebView;

/**
 * The page-loading events of a web view, handed on by its client.
 */
public interface OnPageLoadingListener {
    void onPageStarted(NhnWebView webView, String url, Bitmap favicon);

    void onPageFinished(NhnWebView webView, String url);

    void onLoadResource(NhnWebView webView, String url);

    void onReceivedError(NhnWebView webView, int errorCode, String description, String failingUrl);

    void onReceivedSslError(NhnWebView view, NhnSslErrorHandler handler, SslError error);

    NhnWebResourceResponse shouldInterceptRequest(NhnWebView view, String url);

    boolean shouldOverrideUrlLoading(NhnWebView view, String url);
}
