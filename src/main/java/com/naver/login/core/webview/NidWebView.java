/*
 * Wraps one platform WebView behind the INidWebView interface and forwards each call to it, so
 * callers depend on the interface and not on the platform class. The wrapped view is created in
 * the constructor and is never reassigned. getView hands it out so it can be placed in a layout
 * such as NidWebViewContainer. The two client setters unwrap the INidWebViewClient and
 * INidWebChromeClient adapters into platform clients before installing them.
 */
package com.naver.login.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

public class NidWebView implements INidWebView {

    /**
     * The single view behind every call; all state such as history, settings and the current page
     * lives here.
     */
    private WebView webView;
    public NidWebView(Context context) {
        webView = new WebView(context);
    }

    /*************************************
     * public functions					 *
     *************************************/
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // The platform exposes the object to script only after the page is next loaded or
        // reloaded, so register bridges before calling loadUrl.
        webView.addJavascriptInterface(object, name);

    }

    @Override
    public boolean canGoBack() {

        return webView.canGoBack();

    }

    @Override
    public boolean canGoForward() {

        return webView.canGoForward();

    }

    @Override
    public void clearHistory() {
        webView.clearHistory();

    }

    @Override
    public void destroy() {
        // After this the wrapped view must not be used, and since it is never replaced, this
        // wrapper must not be used again either.
        webView.destroy();
    }

    @Override
    @RequiresApi(19)
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // The result string reaches the callback asynchronously, not as a return value.
        webView.evaluateJavascript(script, resultCallback);

    }

    @Override
    public WebSettings getSettings() {

        return webView.getSettings();
    }

    @Override
    public String getUrl() {

        return webView.getUrl();
    }

    @Override
    public View getView() {
        // Returns the same instance on every call, so it can have only one parent at a time.
        return webView;
    }

    @Override
    public void goBack() {
        webView.goBack();

    }

    @Override
    public void goForward() {
        webView.goForward();

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);

    }
    @Override
    public void loadUrl (String url, Map<String, String> additionalHttpHeaders){
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    @RequiresApi(api = 11)
    public void onPause() {
        webView.onPause();

    }

    @Override
    @RequiresApi(api = 11)
    public void onResume() {
        webView.onResume();

    }

    @Override
    public void pauseTimers() {
        // The platform pauses timers for every WebView in the process, not only this one, so each
        // call needs a matching resumeTimers.
        webView.pauseTimers();

    }

    @Override
    public void reload() {
        webView.reload();

    }

    @Override
    public void removeAllViews() {
        webView.removeAllViews();

    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return webView.restoreState(inState);
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();

    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return webView.saveState(outState);
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);

    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        webView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    @RequiresApi(api = 11)
    public void setLayerType(int layerType, Paint paint) {
        webView.setLayerType(layerType, paint);

    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void setWebChromeClient(INidWebChromeClient client) {
        // Installs the adapter's platform client; a null client throws NullPointerException here
        // rather than clearing the current one.
        webView.setWebChromeClient(client.getWebChromeClient());

    }

    @Override
    public void setWebViewClient(INidWebViewClient client) {
        // Same unwrapping as setWebChromeClient; a null client throws NullPointerException.
        webView.setWebViewClient(client.getWebViewClient());

    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }
}
