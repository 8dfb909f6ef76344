package com.nhn.android.inappwebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.plugins.UriActionRunner;
import com.nhn.webkit.NhnSslErrorHandler;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.NhnWebViewClient;
import com.nhn.webkit.UrlHelper;

/**
 * The platform WebViewClient of InAppBaseWebView: hands the page-loading events on to the
 * OnPageLoadingListener (the fragment), the login and logout pages to the login handler, and
 * URLs that a WebView cannot load (tel:, market:, intent: ...) to the apps that handle them.
 */
public class InAppBaseWebViewClient extends WebViewClient implements NhnWebViewClient {

    NhnWebView mWebView;
    OnPageLoadingListener mPageLoadingListener = null;
    OnNaverLoginRequestHandler mLoginRequestHandler = null;
    OnHttpAuthRequestListener mHttpAuthRequestListener = null;
    OnFormSubmssionListener mUrlControlListener = null;
    OnVisitedHistoryListener mVisitedHistoryListener = null;
    boolean mDebugScript = false;

    public InAppBaseWebViewClient(NhnWebView webView) {
        mWebView = webView;
    }

    NhnWebView nhn(WebView view) {
        return view instanceof NhnWebView ? (NhnWebView) view : mWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mLoginRequestHandler != null) {
            if (UrlHelper.isLoginUrl(url) && mLoginRequestHandler.onRequestLogin(url, false, false)) {
                return true;
            }
            if (UrlHelper.isLogoutUrl(url) && mLoginRequestHandler.onRequestLogout(url)) {
                return true;
            }
        }
        if (mPageLoadingListener != null && mPageLoadingListener.shouldOverrideUrlLoading(nhn(view), url)) {
            return true;
        }
        if (!UriActionRunner.isLoadableUriByWebView(url)) {
            // not a web page: the app registered for its scheme opens it
            UriActionRunner.launchByUri(view.getContext(), url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mPageLoadingListener != null) {
            mPageLoadingListener.onPageStarted(nhn(view), url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mDebugScript) {
            view.loadUrl("javascript:window.HTMLOUT.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
        if (mPageLoadingListener != null) {
            mPageLoadingListener.onPageFinished(nhn(view), url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mPageLoadingListener != null) {
            mPageLoadingListener.onLoadResource(nhn(view), url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mPageLoadingListener != null) {
            mPageLoadingListener.onReceivedError(nhn(view), errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if (mPageLoadingListener == null) {
            handler.cancel();
            return;
        }
        mPageLoadingListener.onReceivedSslError(nhn(view), new NhnSslErrorHandler() {
            @Override
            public void cancel() {
                handler.cancel();
            }
        }, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mPageLoadingListener != null) {
            return mPageLoadingListener.shouldInterceptRequest(nhn(view), url);
        }
        return null;
    }

    public void finish() {
        mPageLoadingListener = null;
        mLoginRequestHandler = null;
        mHttpAuthRequestListener = null;
        mUrlControlListener = null;
        mVisitedHistoryListener = null;
        mWebView = null;
    }
}
