package com.navercorp.nid.login.api.callback;

import com.navercorp.nid.login.api.model.ResponseData;

/**
 * Events of a request whose answer is used as it arrived (cookie refresh, one-time number).
 */
public abstract class CommonConnectionCallBack {
    public void onRequestStart() {
    }

    public void onResult(ResponseData result) {
    }

    public void onExceptionOccured(Exception occuredException) {
    }
}
