/*
 * Defines the operations a web view wrapper offers. These cover its view and URL, cookies, history
 * navigation, GET or POST loading with optional headers, URL and pattern filters with loading
 * callbacks, JavaScript bridges and evaluation, and pause, resume and destroy hooks. @Keep stops
 * code shrinking from removing or renaming the interface.
 */
package com.naver.login.core.webkit;

import androidx.annotation.Keep;
import android.view.View;
import android.webkit.ValueCallback;

import web.callback.LoadingCallback;
import web.callback.LoadingPredicate;
import web.callback.WebLoadingListener;

import java.util.Map;

@Keep
public interface INidWebViewDelegate {
    View getView();
    String getUrl();
    String getCookie(String url);
    void setCookie(String url, String keyValue);
    void removeCookie(String url, String... keys);
    
    void clearHistory();
    boolean canGoBack();
    void goBack();
    boolean goBackBy();
    void stopLoading();
    void reload();

    void setWebSettings(Map<String, Object> webInfo);
    void loadUrl(String url);
    void loadUrl(String url, Map<String, String> headers);
    void postUrl(String url, byte[] postData);
    void addUrlFilter(UrlFilter urlFilter, LoadingCallback urlFilterListener);
    /**
     * The overloads that take a WebLoadingState pair that state with the UrlFilter or
     * LoadingPredicate when registering the callback.
     */
    void addUrlFilter(WebLoadingState webState, UrlFilter urlFilter, LoadingCallback filterdListener);
    void addUrlFilter(LoadingPredicate predicate, LoadingCallback urlFilterListener);
    void addUrlFilter(WebLoadingState webState, LoadingPredicate predicate, LoadingCallback filterdListener);
    
    void addPatternFilter(String patternString, LoadingCallback filteredListener);
    void setLoadingStateListener(WebLoadingListener loadingStateListener);
    void addJSListener(Object jsListener);
    void evaluateJavascript(String script, ValueCallback<String> callback);
    
    void destroy();
    void onPause();
    void onResume();
}
