package com.navercorp.nid.login.api.model;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.network.model.AdditionalUserInfo;
import com.navercorp.nid.login.network.model.LoginInfo;
import com.navercorp.nid.login.network.model.OAuth;
import com.navercorp.nid.login.network.model.RSAKey;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of one sign-in, sign-out or cookie refresh. setResponseData reads the server's XML
 * answer:
 * <pre>
 * &lt;data&gt;
 *   &lt;login_info&gt;&lt;code/&gt;&lt;title/&gt;&lt;text/&gt;&lt;inapp_view/&gt;&lt;redirect_url/&gt;&lt;timestamp/&gt;&lt;/login_info&gt;
 *   &lt;additional_user_info&gt;&lt;id/&gt;&lt;id_no/&gt;&lt;id_type/&gt;...&lt;/additional_user_info&gt;
 *   &lt;oauth_v1_result&gt;&lt;token/&gt;&lt;token_secret/&gt;&lt;/oauth_v1_result&gt;
 *   &lt;rsakey&gt;&lt;keyname/&gt;&lt;evalue/&gt;&lt;nvalue/&gt;&lt;/rsakey&gt;
 * &lt;/data&gt;
 * </pre>
 * (the same sections and keys as the JSON answer); processAfterLogin and processAfterLogout then
 * apply it to the cookies and the stored login.
 */
public class LoginResult {
    private static final String TAG = "LoginResult";

    public enum LoginResultType {
        NONE,
        SUCCESS,
        LOGIN_FAIL,
        OAUTH_FAULT,
        BAD_REQUEST,
        XML_PARSING_FAIL,
        CONNECTION_FAIL,
        CONNECTION_TIMEOUT,
        NO_PEER_CERTIFICATE,
        UNKNOWN_FAIL;

        public static LoginResultType fromString(String value) {
            if (value != null) {
                for (LoginResultType type : values()) {
                    if (type.name().equalsIgnoreCase(value)) {
                        return type;
                    }
                }
            }
            return NONE;
        }

        public boolean isLoginSuccess() {
            return this == SUCCESS;
        }

        public boolean isInternalErrorOccured() {
            return this == XML_PARSING_FAIL || this == CONNECTION_FAIL || this == CONNECTION_TIMEOUT
                    || this == NO_PEER_CERTIFICATE || this == UNKNOWN_FAIL;
        }

        /** A page the server names (inapp_view) is opened only for an answer the server gave. */
        public boolean isNeedShowWebView() {
            return this != NONE && !isInternalErrorOccured();
        }
    }

    /** The account the answer is about. */
    public class AccountInfo {
        private String resultId;
        public String mEffectiveId;
        public String mNaverFullId;
        public String mConfidentId;
        public boolean mIsJunior;
        public boolean mIsAdult;
        public boolean mIsRealname;
        private boolean isNbpTerms;
        public String mBirthday;
        private String me2DayId;
        public String mPrivateSign;
        public String mIdType;
        public String mIdNo;

        public AccountInfo() {
        }

        /** Reads what toStringForSerialization wrote. */
        public AccountInfo(String serialized) {
            try {
                JSONObject json = new JSONObject(serialized);
                resultId = json.optString("id", null);
                mEffectiveId = json.optString("effective_id", null);
                mNaverFullId = json.optString("full_id", null);
                mIsJunior = json.optBoolean("junior");
                mIsAdult = json.optBoolean("adult");
                mIsRealname = json.optBoolean("realname");
                isNbpTerms = json.optBoolean("nbpterms");
                mBirthday = json.optString("birthday", null);
                mPrivateSign = json.optString("private_sign", null);
                mIdType = json.optString("id_type", null);
                mIdNo = json.optString("id_no", null);
            } catch (JSONException e) {
                NidLog.w(TAG, e);
            }
        }

        public String toStringForSerialization() {
            try {
                return new JSONObject()
                        .put("id", resultId)
                        .put("effective_id", mEffectiveId)
                        .put("full_id", mNaverFullId)
                        .put("junior", mIsJunior)
                        .put("adult", mIsAdult)
                        .put("realname", mIsRealname)
                        .put("nbpterms", isNbpTerms)
                        .put("birthday", mBirthday)
                        .put("private_sign", mPrivateSign)
                        .put("id_type", mIdType)
                        .put("id_no", mIdNo)
                        .toString();
            } catch (JSONException e) {
                return "";
            }
        }

        public String getResultId() {
            return resultId;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public boolean getIsNbpTerms() {
            return isNbpTerms;
        }

        public void setIsNbpTerms(boolean nbpTerms) {
            isNbpTerms = nbpTerms;
        }

        public String getMe2DayId() {
            return me2DayId;
        }

        public void setMe2DayId(String me2DayId) {
            this.me2DayId = me2DayId;
        }

        /** Fills the account from the server's user info; id is the full id it signed in with. */
        void set(String id, String idNo, String idType, String junior, String nbpTerms, String privateSign,
                 String birthday, String adult, String confidentId, String realName, String me2day) {
            resultId = id;
            mNaverFullId = id;
            mEffectiveId = id == null ? null : NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(id));
            mIdNo = idNo;
            mIdType = idType;
            mIsJunior = "yes".equals(junior);
            isNbpTerms = "yes".equals(nbpTerms);
            mPrivateSign = privateSign;
            mBirthday = birthday;
            mIsAdult = "yes".equals(adult);
            mConfidentId = confidentId;
            mIsRealname = "yes".equals(realName);
            me2DayId = me2day;
        }

        @Override
        public String toString() {
            return "AccountInfo{" + mNaverFullId + ", " + mEffectiveId + "}";
        }
    }

    public LoginResultInfo mLoginResultInfo = new LoginResultInfo();
    public AccountInfo mAccountInfo = new AccountInfo();
    /** The answer's body as it arrived (empty when none came). */
    public String mContent = "";
    private ResponseData responseData;
    private String rsaKeyName;
    private String rsaKeyEValue;
    private String rsaKeyNValue;

    public boolean isLoginSuccess() {
        return mLoginResultInfo.isLoginSuccess();
    }

    public boolean isLoginFail() {
        return mLoginResultInfo.isLoginFail();
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Takes an answer as it arrived: a failed request sets the matching result code, a body is
     * read as XML.
     */
    public void setResponseData(ResponseData data) {
        responseData = data;
        if (data != null && data.mContent != null) {
            mContent = data.mContent;
        }
        if (data == null) {
            setLoginResultCode(LoginResultType.UNKNOWN_FAIL);
            return;
        }
        if (!data.isSuccess()) {
            setResultCode(data.mStat, data.mErrorMessage);
            return;
        }
        try {
            parse(data.mContent);
        } catch (Exception e) {
            NidLog.w(TAG, e);
            setLoginResultCode(LoginResultType.XML_PARSING_FAIL);
        }
    }

    private void parse(String content) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(content));
        Map<String, String> values = new HashMap<>();
        String section = null;
        String key = null;
        int depth = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                depth++;
                if (depth == 2) {
                    section = parser.getName();
                } else if (depth == 3) {
                    key = section + "." + parser.getName();
                }
            } else if (event == XmlPullParser.TEXT && key != null) {
                values.put(key, parser.getText().trim());
            } else if (event == XmlPullParser.END_TAG) {
                if (depth == 3) {
                    key = null;
                }
                depth--;
            }
        }
        if (!values.containsKey("login_info.code")) {
            throw new IllegalArgumentException("no login_info.code");
        }
        setLoginResultCode(LoginResultType.fromString(values.get("login_info.code")));
        mLoginResultInfo.mResultTitle = values.get("login_info.title");
        mLoginResultInfo.mResultText = values.get("login_info.text");
        mLoginResultInfo.mInAppViewUrl = emptyToNull(values.get("login_info.inapp_view"));
        mLoginResultInfo.mRedirectUrl = emptyToNull(values.get("login_info.redirect_url"));
        mLoginResultInfo.mServerTimestamp = values.get("login_info.timestamp");
        mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (values.containsKey("additional_user_info.id")) {
            mAccountInfo.set(values.get("additional_user_info.id"), values.get("additional_user_info.id_no"),
                    values.get("additional_user_info.id_type"), values.get("additional_user_info.junior"),
                    values.get("additional_user_info.nbpterms"), values.get("additional_user_info.private_sign"),
                    values.get("additional_user_info.birthday"), values.get("additional_user_info.adult"),
                    values.get("additional_user_info.confidential_id"), values.get("additional_user_info.realname"),
                    values.get("additional_user_info.me2day"));
        }
        mLoginResultInfo.mResultToken = emptyToNull(values.get("oauth_v1_result.token"));
        mLoginResultInfo.mResultTokenSecret = emptyToNull(values.get("oauth_v1_result.token_secret"));
        rsaKeyName = emptyToNull(values.get("rsakey.keyname"));
        rsaKeyEValue = values.get("rsakey.evalue");
        rsaKeyNValue = values.get("rsakey.nvalue");
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    public void setLoginResultData(LoginInfo info) {
        if (info == null) {
            return;
        }
        setLoginResultCode(LoginResultType.fromString(info.getCode()));
        mLoginResultInfo.mResultTitle = info.getTitle();
        mLoginResultInfo.mResultText = info.getText();
        mLoginResultInfo.mInAppViewUrl = emptyToNull(info.getInappView());
        mLoginResultInfo.mRedirectUrl = emptyToNull(info.getRedirectUrl());
        mLoginResultInfo.mServerTimestamp = String.valueOf(info.getTimestamp());
        mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public void setLoginResultData(AdditionalUserInfo info) {
        if (info == null) {
            return;
        }
        mAccountInfo.set(info.getId(), info.getIdNo(), info.getIdType(), info.getJunior(), info.getNbpterms(),
                info.getPrivateSign(), info.getBirthday(), info.getAdult(), info.getConfidentialId(),
                info.getRealname(), info.getMe2day());
    }

    public void setLoginResultData(OAuth oauth) {
        if (oauth == null) {
            return;
        }
        mLoginResultInfo.mResultToken = oauth.getToken();
        mLoginResultInfo.mResultTokenSecret = oauth.getTokenSecret();
    }

    public void setLoginResultData(RSAKey key) {
        if (key == null) {
            return;
        }
        rsaKeyName = key.getKeyName();
        rsaKeyEValue = key.getEvalue();
        rsaKeyNValue = key.getNvalue();
    }

    /** A request that did not get through. */
    public void setResultCode(ResponseData.ResponseDataStat stat, String message) {
        NidLog.d(TAG, "setResultCode " + stat + " : " + message);
        switch (stat) {
            case SUCCESS:
                setLoginResultCode(LoginResultType.NONE);
                break;
            case CONNECTION_TIMEOUT:
                setLoginResultCode(LoginResultType.CONNECTION_TIMEOUT);
                break;
            case NO_PEER_CERTIFICATE:
                setLoginResultCode(LoginResultType.NO_PEER_CERTIFICATE);
                break;
            case URL_ERROR:
            case CONNECTION_FAIL:
                setLoginResultCode(LoginResultType.CONNECTION_FAIL);
                break;
            default:
                setLoginResultCode(LoginResultType.UNKNOWN_FAIL);
        }
    }

    public void setLoginResultCode(LoginResultType type) {
        mLoginResultInfo.setResultCode(type);
    }

    /**
     * Applies a sign-in answer. The attempt is recorded for every kind of sign-in that keeps its
     * result; a success also installs the cookies and the account as the app's login when
     * applyLogin is set (a token fetched for a simple-login account leaves the login as it is).
     */
    public void processAfterLogin(Context context, boolean applyLogin, boolean isEncryptionDisabled, String id,
                                  LoginType loginType) {
        LoginType type = loginType == null ? LoginType.NONE : loginType;
        NidLoginPreferenceManager prefs = NidLoginPreferenceManager.INSTANCE;
        boolean success = isLoginSuccess();
        if (type.isSaveResult()) {
            prefs.setLastLoginData(id, type);
            prefs.setLastLoginFailed(success ? LoginFailType.NONE
                    : isLoginFail() ? LoginFailType.AUTH_FAIL : LoginFailType.NETWORK_FAIL);
        }
        if (success && applyLogin && type.isSaveResult()) {
            if (responseData != null) {
                NidCookieManager.getInstance().setNidCookie(responseData.mCookieList);
            }
            prefs.setLoginResult(this);
            prefs.setLastLoginSuccessId(mAccountInfo.mNaverFullId);
            prefs.setLastLoginSuccessTimestamp(System.currentTimeMillis() / 1000);
        }
        if (rsaKeyName != null) {
            prefs.setRSAKey(rsaKeyName, rsaKeyEValue, rsaKeyNValue, System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Applies a sign-out: when the server was asked, the login cookies and the stored account are
     * dropped; a foreground sign-out tells the app it has finished.
     */
    public void processAfterLogout(Context context, boolean isServerReachable, boolean isForegroundRequest,
                                   String loginId, LoginType type) {
        if (!isServerReachable) {
            return;
        }
        NidCookieManager.getInstance().removeNidCookie();
        NidLoginPreferenceManager.INSTANCE.setLoginResult(new LoginResult());
        NidLoginPreferenceManager.INSTANCE.setLastLogoutTimestamp(System.currentTimeMillis() / 1000);
        if (isForegroundRequest && context != null) {
            try {
                Intent intent = new Intent("com.nhn.android.nid.logout.finished");
                intent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }
    }

    /** A refreshed login keeps the new cookies; a refused one drops them. */
    public void prcessAfterRefreshCookie(Context context) {
        if (isLoginSuccess()) {
            if (responseData != null) {
                NidCookieManager.getInstance().setNidCookie(responseData.mCookieList);
            }
        } else if (isLoginFail()) {
            NidCookieManager.getInstance().removeNidCookie();
            NidLoginPreferenceManager.INSTANCE.setLoginResult(new LoginResult());
        }
    }

    @Override
    public String toString() {
        return "LoginResult{" + mLoginResultInfo + ", " + mAccountInfo + "}";
    }
}
