package com.naver.login.core.webkit;

import android.content.Context;

/**
 * The web engine the SDK's screens use, as NidWebService hands it on: a web view for a screen, and
 * a mini browser opened at url and closed again.
 */
public interface INidWebService {
    INidWebViewDelegate createWebViewDelegte(Context context);

    INidWebViewDelegate openMiniBrowser(Context context, int actionBarId, String url);

    void finishMiniBrowser(INidWebViewDelegate webView);
}
