package com.navercorp.nid.preference;

import android.content.Context;

import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;

/**
 * The preferences of the SDK's older versions, read when NidLoginPreferenceManager moves them
 * into its own store.
 */
public class LoginPreferenceManager extends LoginDefaultPreferenceManager {

    public LoginPreferenceManager(Context context) {
        super(context);
    }

    public LoginResult.AccountInfo getAccountInfo() {
        Object value = PREF_KEY.ACCOUNT_INFO.get();
        return value instanceof LoginResult.AccountInfo ? (LoginResult.AccountInfo) value : new LoginResult().mAccountInfo;
    }

    public LoginResultInfo getLoginResultInfo() {
        Object value = PREF_KEY.LOGIN_RESULT_INFO.get();
        return value instanceof LoginResultInfo ? (LoginResultInfo) value : new LoginResultInfo();
    }

    public OneTimeLoginNumber getOtn() {
        Object value = PREF_KEY.OTN.get();
        return value instanceof OneTimeLoginNumber ? (OneTimeLoginNumber) value : new OneTimeLoginNumber();
    }
}
