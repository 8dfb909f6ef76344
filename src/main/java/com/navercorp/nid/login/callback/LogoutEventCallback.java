package com.navercorp.nid.login.callback;

/**
 * Start and end of a sign-out.
 */
public interface LogoutEventCallback {
    void onLogoutStart();

    void onLogoutResult(boolean isSuccess);
}
