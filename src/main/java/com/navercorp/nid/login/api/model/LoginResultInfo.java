package com.navercorp.nid.login.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the sign-in server said about one request: its code, the message to show, and the page to
 * open when it asks for one.
 */
public class LoginResultInfo {
    public LoginResult.LoginResultType mResultCode = LoginResult.LoginResultType.NONE;
    public String mResultTitle;
    public String mResultText;
    public String mInAppViewUrl;
    public String mRedirectUrl;
    public String mResultToken;
    public String mResultTokenSecret;
    public String mServerTimestamp;
    public String mDeviceTimestamp;
    public LoginErrorCode mErrorMsgCode = LoginErrorCode.NONE;

    public LoginResultInfo() {
    }

    /** Reads what toStringForSerialization wrote; unreadable text gives an empty result. */
    public LoginResultInfo(String serialized) {
        try {
            JSONObject json = new JSONObject(serialized);
            mResultCode = LoginResult.LoginResultType.fromString(json.optString("code"));
            mServerTimestamp = json.optString("server_timestamp", null);
            mDeviceTimestamp = json.optString("device_timestamp", null);
        } catch (JSONException e) {
            mResultCode = LoginResult.LoginResultType.NONE;
        }
    }

    public String toStringForSerialization() {
        try {
            return new JSONObject()
                    .put("code", mResultCode.name())
                    .put("server_timestamp", mServerTimestamp)
                    .put("device_timestamp", mDeviceTimestamp)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public boolean isLoginSuccess() {
        return mResultCode == LoginResult.LoginResultType.SUCCESS;
    }

    public boolean isLoginFail() {
        return mResultCode == LoginResult.LoginResultType.LOGIN_FAIL
                || mResultCode == LoginResult.LoginResultType.OAUTH_FAULT;
    }

    /** The request did not get a readable answer (network, certificate or parsing trouble). */
    public boolean isInternalErrorOccured() {
        return mResultCode.isInternalErrorOccured();
    }

    public boolean isNeedShowWebView() {
        return mResultCode.isNeedShowWebView();
    }

    public void setResultCode(LoginResult.LoginResultType code) {
        mResultCode = code;
        switch (code) {
            case CONNECTION_FAIL:
            case NO_PEER_CERTIFICATE:
                mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_NETWORK_ERROR;
                break;
            case CONNECTION_TIMEOUT:
                mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_TIMEOUT_ERROR;
                break;
            case BAD_REQUEST:
                mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_SERVER_ERROR;
                break;
            case XML_PARSING_FAIL:
            case UNKNOWN_FAIL:
                mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
                break;
            default:
                mErrorMsgCode = LoginErrorCode.NONE;
        }
    }

    @Override
    public String toString() {
        return "LoginResultInfo{" + mResultCode + ", " + mResultTitle + ", " + mResultText + "}";
    }
}
