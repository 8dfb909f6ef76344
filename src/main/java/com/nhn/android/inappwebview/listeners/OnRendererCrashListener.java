package com.nhn.android.inappwebview.listeners;

/**
 * Told when the web view's renderer process has gone.
 */
public interface OnRendererCrashListener {
    void onRendererCrash(boolean didCrash);
}
