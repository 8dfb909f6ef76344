package com.nhn.android.inappwebview.listeners;

/**
 * Asked when a page opens the login or logout page; true means the app handles it itself.
 */
public interface OnNaverLoginRequestHandler {
    boolean onRequestLogin(String url, boolean firstOption, boolean secondOption);

    boolean onRequestLogout(String url);
}
