/*
 * Passes URLs the WebView cannot load itself to other apps. isMatchedURL claims every URL that
 * URLUtil does not accept as valid. processURL tries the scheme-specific launcher in
 * UriActionRunner first, then the generic view-or-send fallback.
 */
package com.nhn.android.inappwebview.plugins;

import android.app.Activity;

import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.webkit.NhnWebView;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.UrlUtils;

import logging.Logger;

public class DefaultUriPlugIn extends WebServicePlugin {
    public IWebServicePlugin mIWebServicePlugin;

    public DefaultUriPlugIn(IWebServicePlugin iwebserviceplugin) {
        mIWebServicePlugin = iwebserviceplugin;
    }

    @Override
    public int getPlugInCode() {
        return 1001;
    }

    @Override
    public boolean isMatchedURL(String url) {
        return !UriActionRunner.isLoadableUriByWebView(url);
    }

    @Override
    public boolean processURL(NhnWebView webview, String url, Object customData) {
        Activity activity = mIWebServicePlugin.getParentActivity();
        boolean flag = false;
        try {
            flag = UriActionRunner.launchByDefaultUri(activity, url);
            // Only a tel: URL whose mapped launcher failed, on a device without telephony, skips
            // the fallback. It then gets the error dialog when mDialogManager is set, and false
            // otherwise.
            if (flag == true || UriActionRunner.supportsTelephony(activity) || !UrlUtils.isTelUri(url)) {
                if (flag == true) {
                    return flag;
                }

                UriActionRunner.launchByUnknowUri(activity, url);
                flag = true;
            } else if (mDialogManager != null) {
                DialogManager.createTelephonyError(activity).show();
                flag = true;
            }
        } catch (Exception exception) {
            Logger.d(exception);
        }
        return flag;
    }
}
