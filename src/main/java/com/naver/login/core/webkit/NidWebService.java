/*
 * Keeps one lazily created shared instance that forwards every INidWebService call to the
 * implementation set through create. create must run before any forwarding call, or the null
 * delegate throws NullPointerException.
 */
package com.naver.login.core.webkit;

import android.content.Context;
import androidx.annotation.Keep;

@Keep
public class NidWebService implements INidWebService {

    static NidWebService instance = null;
    
    public static NidWebService getInstance() {
        if(instance == null) {
            instance = new NidWebService();
        }
        
        return instance;
    }

    INidWebService webService = null;
    /**
     * The Context argument is ignored; each call replaces the delegate and returns the same
     * instance for chaining.
     */
    public NidWebService create(Context context, INidWebService ws) {
        webService = ws;
        
        return this;
    }

    @Override
    public INidWebViewDelegate createWebViewDelegte(Context context) {
        return webService.createWebViewDelegte(context);
    }

    @Override
    public INidWebViewDelegate openMiniBrowser(Context context, int actionBarId, String url) {
        return webService.openMiniBrowser(context, actionBarId, url);
    }

    @Override
    public void finishMiniBrowser(INidWebViewDelegate webView) {
        webService.finishMiniBrowser(webView);
    }
}
