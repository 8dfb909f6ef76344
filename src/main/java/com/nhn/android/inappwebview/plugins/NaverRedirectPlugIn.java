package com.nhn.android.inappwebview.plugins;

import android.webkit.WebView;

import com.nhn.webkit.WebServicePlugin;

/**
 * cc.naver.com / cr.naver.com 리다이렉트 URL에 매칭되는 플러그인.
 *
 */
public class NaverRedirectPlugIn extends WebServicePlugin {
    public NaverRedirectPlugIn() {

    }

    @Override
    public int getPlugInCode() {
        return 1009;
    }

    @Override
    public boolean isMatchedURL(String url) {
        return url.indexOf("//cc.naver.com/") >= 0 || url.indexOf("//cr.naver.com/") >= 0;
    }

    // 별도 처리 없이 항상 false를 반환함
    public boolean processURL(WebView webview, String url, Object extra) {
        return false;
    }
}
