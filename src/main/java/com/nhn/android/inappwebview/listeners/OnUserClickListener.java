package com.nhn.android.inappwebview.listeners;

import android.view.View;

/**
 * Told of a user action around the web view, named by action (e.g. "network.retry").
 */
public interface OnUserClickListener {
    void onClick(View view, int which, String action);
}
