package com.nhn.android.inappwebview.fragment;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.InAppBaseWebViewClient;
import com.nhn.android.inappwebview.InAppWebChromeClient;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.webkit.NetworkUtils;
import com.nhn.webkit.NhnWebChromeClient;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.NhnWebViewClient;

/**
 * Creates the web view of an InAppWebViewFragment and its two clients (platform WebView).
 */
public class WebViewFactory {

    public static NhnWebView create(Context context) {
        NetworkUtils.init(context);
        return new InAppBaseWebView(context);
    }

    public static NhnWebViewClient createWebViewClient(NhnWebView webView, OnPageLoadingListener listener) {
        // the listener is attached by the fragment through setOnPageLoadingListener once the
        // client is set on the web view
        return new InAppBaseWebViewClient(webView);
    }

    public static NhnWebChromeClient createWebChromeClient(Activity activity, NhnWebView webView, InAppWebViewFragment fragment) {
        return new InAppWebChromeClient(activity, webView);
    }
}
