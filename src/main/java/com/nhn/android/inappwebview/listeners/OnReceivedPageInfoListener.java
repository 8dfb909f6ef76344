package com.nhn.android.inappwebview.listeners;

/**
 * Settable on InAppBaseWebView; its client keeps it for the host.
 */
public interface OnReceivedPageInfoListener {
}
