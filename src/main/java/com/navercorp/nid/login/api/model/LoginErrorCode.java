package com.navercorp.nid.login.api.model;

import android.content.Context;

import com.navercorp.nid.login.R;

/**
 * The SDK's own error messages, for failures whose result carries no text from the server.
 */
public enum LoginErrorCode {
    NONE(0),
    COMMON_SIGNIN_USER_CANCEL_ERROR(R.string.nid_error_user_cancel),
    COMMON_SIGNIN_EXCEPTIONAL_ERROR(R.string.nid_error_exceptional),
    COMMON_SIGNIN_NETWORK_ERROR(R.string.nid_error_network),
    COMMON_SIGNIN_TIMEOUT_ERROR(R.string.nid_error_timeout),
    COMMON_SIGNIN_SERVER_ERROR(R.string.nid_error_server),
    NORMAL_SIGNIN_INPUT_USERNAME(R.string.nid_error_input_username),
    NORMAL_SIGNIN_INPUT_PASSWORD(R.string.nid_error_input_password),
    OTNVIEW_WRONG_AUTH(R.string.nid_error_otn_wrong_auth);

    private final int resId;

    LoginErrorCode(int resId) {
        this.resId = resId;
    }

    /** The message, or "" for NONE. */
    public String getValue(Context context) {
        return resId == 0 ? "" : context.getString(resId);
    }
}
