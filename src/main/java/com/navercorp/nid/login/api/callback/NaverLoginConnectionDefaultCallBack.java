package com.navercorp.nid.login.api.callback;

import android.content.Context;

import com.navercorp.nid.login.NidLoginProcess;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;

/**
 * A sign-in callback that does the SDK's part of a sign-in: announces it, and afterwards saves the
 * simple-login account and tells the app (NidLoginProcess). Screens extend it for their own part.
 */
public class NaverLoginConnectionDefaultCallBack extends NaverLoginConnectionCallBack {
    protected final Context context;

    public NaverLoginConnectionDefaultCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestStart(LoginType loginType, String id) {
        super.onRequestStart(loginType, id);
        NidLoginProcess.INSTANCE.notifyLoginStarted(context, loginType == null ? LoginType.NONE : loginType, id);
    }

    @Override
    public void onResult(LoginType loginType, String id, LoginResult loginResult) {
        super.onResult(loginType, id, loginResult);
        if (loginResult != null) {
            NidLoginProcess.INSTANCE.handleLogin(context, loginType == null ? LoginType.NONE : loginType,
                    id == null ? "" : id, loginResult);
        }
    }
}
