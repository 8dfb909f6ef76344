package com.navercorp.nid.login.api.callback;

import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;

/**
 * Events of a sign-in or sign-out request.
 */
public abstract class NaverLoginConnectionCallBack {
    public void onRequestStart(LoginType loginType, String id) {
    }

    public void onResult(LoginType loginType, String id, LoginResult loginResult) {
    }

    public void onExceptionOccured(Exception occuredException) {
    }
}
