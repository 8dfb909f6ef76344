package com.navercorp.nid.login.callback;

import com.navercorp.nid.login.api.model.LoginResult;

/**
 * Start and end of a sign-in made without the user (saved token or cookie refresh).
 */
public interface SSOLoginCallback {
    void onSSOLoginStarted();

    void onSSOLoginFinished(boolean isSuccess, LoginResult loginResult);
}
