package com.nhncorp.nstatlog;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Reads the cookies that the WebView cookie store holds for the statistics URL, at each call, so
 * a login made after the client was built is seen.
 */
public class WebkitCookieRepository implements CookieRepository {
    private final String url;
    private final CookieManager cookieManager;

    public WebkitCookieRepository(String url, Context context) {
        this.url = url;
        this.cookieManager = CookieManager.getInstance();
    }

    @Override
    public String getCookie() {
        return cookieManager.getCookie(url);
    }
}
