/*
 * Signs a user in with an ID and password, and also finishes SNS (IDP) logins whose results come
 * back through onActivityResult. onCreate builds the window and the view, then initData reads the
 * launch extras and wires up the password keypad action and the simple-ID list. onResume refreshes
 * that list, and on the first resume only it runs the cookie check and fills in the ID. The login
 * button or the keypad Done action calls requestLogin, which checks the input and then sends the
 * request through tryLoginWithCredentials and performLogin. The outcome arrives in
 * onLoginEventDefaultHandlerForSignInActivity, which updates the shared loginId and either returns
 * a COMMON_LOGIN result and finishes, or refreshes the screen.
 */
package com.navercorp.nid.login.normal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityRequestCode;
import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.idp.IDPPreferenceManager;
import com.navercorp.nid.idp.IDPType;
import com.navercorp.nid.legacy.ToastUtil;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultSignInActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.simple.widget.NLoginTabletSimpleIdListView;
import com.navercorp.nid.login.widget.NLoginTabletTitleView;
import com.navercorp.nid.login.widget.SocialLoginContainer;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.nelo.NidNeloManager;
import com.navercorp.nid.utils.NetworkState;

import java.net.URLEncoder;

import log.Logger;

@Deprecated
@SuppressLint("LongLogTag")
public class NLoginGlobalNormalSignInActivity extends NLoginGlobalDefaultSignInActivity
        implements View.OnClickListener {
    private static final String LOGTAG = "NLoginGlobalNormalSignInActivity";

    /**
     * Set in onCreate before initData runs, because initData shows this layout only when the
     * launch intent asks for a token update and hides it otherwise.
     */
    private LinearLayout otherIdLoginLayout;
    /**
     * Assigned in initData, which onCreate calls, so it is ready before onResume first calls
     * refreshSimpleIdList.
     */
    private NLoginTabletSimpleIdListView simpleIdListView;
    /**
     * Guards the one-time work in onResume. It is saved and restored with the instance state, so a
     * recreated activity does not prefill the ID or check cookies a second time.
     */
    private boolean isLoginActivityStarted = false;

    private boolean checkUserStatus = false;

    /**
     * Read from the intent in initData and used only to choose whether otherIdLoginLayout is
     * visible. The isTokenUpdate parameters of the SNS methods hide this field.
     */
    private boolean isTokenUpdate;
    private boolean isAuthOnly;

    /**
     * Starts as the ID extra of the intent. A login result replaces it, preferring the user ID
     * over the effective ID. The simple-ID list and the first-resume prefill read it.
     */
    private String loginId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isProcessed = false;

        // On request code 2, result 710 or 711 replays the last SNS attempt stored in
        // IDPPreferenceManager, and 711 sends it with token update set to true. Any other result
        // code on this request falls through to super.
        if (requestCode == 2) {
            switch (resultCode) {
                case 710:
                    handleSnsLoginResult(false, false, null);
                    isProcessed = true;
                    break;
                case 711:
                    handleSnsLoginResult(false, true, null);
                    isProcessed = true;
                    break;
            }
        } else if (requestCode == NidActivityRequestCode.idpLogin) {
            // IDP results always stop here and never reach super. The boolean that
            // handleIdpLoginResult returns is ignored.
            handleIdpLoginResult(resultCode, data);
            return;
        }

        if (isProcessed)
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(LOGTAG, "called onCreate()");
        int themeResId = 0;

        try {
            themeResId = getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
            Logger.debug(LOGTAG, "themeResId : " + themeResId);
        } catch (PackageManager.NameNotFoundException e) {
            SafetyStackTracer.print(LOGTAG, e);
        }

        // A theme of 0 means the activity declares no theme, or the lookup threw and left the
        // value at 0. In that case super.onCreate runs first. Otherwise no-title is requested
        // first. Both orders request the feature before setContentView, which Android requires.
        if (themeResId == 0) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.nloginresource_activity_simple_id_add);
        NidNeloManager.request(this, LOGTAG + "::called onCreate()", null);
        mContext = this;
        // initData later overwrites this with the IS_ID_FIELD_ENABLE extra, which defaults to
        // true.
        mIDFieldChangable = false;

        // SNS Login
        SocialLoginContainer oauthButtonContainer = findViewById(R.id.nid_normal_login_social_login_container);
        // Social login buttons appear only on non-Korean devices where the SDK enables social
        // login. INVISIBLE still keeps the container's space in the layout.
        if (!DeviceUtil.isKorean(mContext) && NaverLoginSdk.isEnableSocialLogin()) {
            oauthButtonContainer.setVisibility(View.VISIBLE);
        } else {
            oauthButtonContainer.setVisibility(View.INVISIBLE);
        }

        // Passes this activity, which implements OnClickListener. onClick acts only when the view
        // is mBtnLogin.
        super.initView(this);

        otherIdLoginLayout = findViewById(R.id.nloginglobal_simple_signin_other_id_login);

        final NLoginTabletTitleView titleView = (NLoginTabletTitleView) findViewById(R.id.nloginresource_title_view);
        titleView.setBackButtonVisible(LoginDefine.SHOW_TITLE_BACKBTN);

        // [START] 로그인 설명 텍스트
        LinearLayout desc = findViewById(R.id.naveroauthlogin_layout_login_desc);
        TextView descText = findViewById(R.id.naveroauthlogin_textview_login_desc);

        // [END] 로그인 설명 텍스트

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the list is rebuilt each time the activity
        // returns to the front.
        refreshSimpleIdList();

        if (!isLoginActivityStarted) {
            // runs only on the first resume
            isLoginActivityStarted = true;
            if (checkUserStatus) {
                // The cookie check runs only when the launch intent set CHECK_USERSTATUS to true.
                checkExistLoginCookieOnActivityStarted((Activity) mContext);
            }

            // Prefilling happens only on the first resume, so text the user typed later is not
            // overwritten when the activity resumes again.
            if (loginId != null && loginId.length() > 0) {
                mEditViewId.setText(loginId);
                mEditViewId.setEnabledGlobalEditView(true);
            }
        }
    }

    /**
     * If checkConnectivity reports no network, the retry listener calls this method again with the
     * same arguments once a connection is reported, and does nothing if it is not. An empty token
     * shows a toast and sends no request.
     */
    private void tryDoSnsLogin(
            final IDPType idpType,
            final String idProvider,
            final String token,
            final String idToken,
            final boolean isTokenUpdate,
            final NaverLoginConnectionDefaultCallBack naverLoginConnectionCallBack) {

        NetworkState.RetryListener networkStateListener = new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean isNetworkConnected) {
                if (isNetworkConnected) {
                    tryDoSnsLogin(idpType, idProvider, token, idToken, isTokenUpdate, naverLoginConnectionCallBack);
                }
            }
        };

        if (NetworkState.checkConnectivity(mContext, true, networkStateListener)) {
            if (TextUtils.isEmpty(token)) {
                Toast.makeText(mContext, R.string.nid_idp_token_empty, Toast.LENGTH_SHORT).show();
            } else {
                NaverLoginConnection.requestLoginBySnsToken(mContext, idpType, idProvider, token, idToken, isTokenUpdate, false, naverLoginConnectionCallBack);
            }
        }
    }

    /**
     * While NLoginManager reports a login in progress, the call is dropped. Only developer builds
     * show a toast for it. Otherwise the password field is emptied and the login is sent with the
     * isAuthOnly flag taken from the intent.
     */
    private void tryLoginWithCredentials(String id, String pw) {
        Logger.debug(LOGTAG, "called tryDoLogin()");

        if (NLoginManager.isBusy()) {
            if (LoginDefine.DEVELOPER_VERSION) {
                Toast.makeText(this, "이미 로그인 진행 중 (개발버젼만나오는메시지)", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mEditViewPw != null) {
                mEditViewPw.setText("");
            }
            performLogin(id, pw, isAuthOnly);
        }
    }

    /**
     * Called from {@link #onActivityResult(int, int, Intent)}
     */
    private void handleSnsLoginResult(boolean isSnsLogin, boolean isTokenUpdate, Intent data) {
        // With isSnsLogin true, the provider, ID, ID token and URL-encoded token are read from the
        // result intent. The provider, token and user ID are then stored as the last attempt. With
        // isSnsLogin false, those three stored values are read back instead.
        Logger.debug("IDP_ENABLE", "called processSnsLoginOnActivityResult()");

        IDPType idpType;
        String snsToken = "";
        String snsId = "";
        String snsIdToken = "";

        if (isSnsLogin) {
            idpType = IDPType.fromString(data.getStringExtra("SNS_NAME"));
            snsId = data.getStringExtra("SNS_ID");
            snsIdToken = data.getStringExtra("SNS_ID_TOKEN");

            Logger.debug("IDP_ENABLE", "idpType : " + idpType);
            Logger.debug("IDP_ENABLE", "snsId : " + snsId);
            Logger.debug("IDP_ENABLE", "snsIdToken : " + (TextUtils.isEmpty(snsIdToken) ? "empty" : "<hidden>"));

            try {
                // If encoding throws, snsToken stays empty. tryDoSnsLogin then shows the
                // empty-token toast and does not send a request.
                snsToken = URLEncoder.encode(data.getStringExtra("SNS_TOKEN"), "UTF-8");
            } catch (Exception e) {
                Logger.error(LOGTAG, "encoding failed, msg:" + e.getMessage());
                Toast.makeText(mContext, "SNS encoding error, msg:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            IDPPreferenceManager idpPreferenceManager = IDPPreferenceManager.INSTANCE;
            idpPreferenceManager.setLastTryIdProvider(idpType.toString());
            idpPreferenceManager.setLastTryAccessToken(snsToken);
            idpPreferenceManager.setLastTryUserId(snsId);
        } else {
            IDPPreferenceManager idpPreferenceManager = IDPPreferenceManager.INSTANCE;
            idpType = IDPType.fromString(idpPreferenceManager.getLastTryIdProvider());
            snsToken = idpPreferenceManager.getLastTryAccessToken();
            snsId = idpPreferenceManager.getLastTryUserId();
            // The ID token is never stored, so a replayed attempt is sent without one.
            snsIdToken = "";
        }

        tryDoSnsLogin(idpType, snsId, snsToken, snsIdToken, isTokenUpdate, mNaverLoginConnectionCallBack);
    }

    /**
     * Called from {@link #onActivityResult(int, int, Intent)}
     *
     * @return always true
     */
    private boolean handleIdpLoginResult(int resultCode, Intent data) {

        String errorMsg = "SNS error";
        int messageResId = 0;

        if (data == null) {
            if (RESULT_OK == resultCode) {
                messageResId = R.string.nid_idp_no_data;
            } else if (701 == resultCode) {
                return true;
            } else if (700 != resultCode) {
                // 700 keeps the default error message
                if (resultCode == RESULT_CANCELED) {
                    messageResId = R.string.nid_idp_cancel;

                } else {
                    messageResId = R.string.nid_idp_no_result;
                }
            }
        } else {
            if (RESULT_OK == resultCode) {
                handleSnsLoginResult(true, false, data);
                return true;
            } else if (700 == resultCode) {
                String snsErrorMessage = data.getStringExtra("SNS_ERRORMSG");
                if (snsErrorMessage != null) {
                    errorMsg = snsErrorMessage;
                }
            } else {
                return true;
            }
        }

        // A message resource, when one was chosen, takes priority over the text. For example, data
        // present with code 700 and no SNS_ERRORMSG extra shows "SNS error".
        if (messageResId != 0) {
            NidAppContext.showToast(messageResId);
        } else {
            NidAppContext.showToastMessage(errorMsg);
        }

        return true;
    }

    /**
     * Reached from the login button and from the keypad Done action. The ID is checked first, then
     * the password. The first empty field gets focus and an error, and no request is sent.
     */
    protected void requestLogin() {

        Logger.debug(LOGTAG, "called doLogin()");
        NidNClicks.send(DeviceUtil.isKorean(mContext) ? NClickCode.LOG_LOGIN_BUTTON : NClickCode.LEN_LOGIN_BUTTON);

        // Declared final because the dialog listener below captures id and pw.
        final String id = NaverAccount.getRidOfNaverEmail(mEditViewId.getText().toString());
        final String pw = mEditViewPw.getText().toString();

        LoginErrorCode loginErrorCode;

        // check if ID is empty
        if (id.length() == 0) {
            mEditViewId.setFocus(true);
            loginErrorCode = LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME;
            showErrorNoIdMsg(loginErrorCode);
        }
        // check if Password is empty
        else if (pw.length() == 0) {
            mEditViewPw.setFocus(true);
            loginErrorCode = LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD;
            showErrorMsg(loginErrorCode);
        } else {
            removeErrorMsg();

            // If the account cannot be added as a simple-login account, a popup is shown instead
            // of logging in.
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {
                removeErrorMsg();

                // AutofillManager exists only from API 26. Commit runs before the password field
                // is cleared, so it happens while the fields still hold what the user entered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AutofillManager autofillManager = getSystemService(AutofillManager.class);

                    if (autofillManager.isEnabled() && NaverLoginSdk.isEnableAutofill()) {
                        Logger.debug(LOGTAG, "doLogin() | autofillManager.commit()");
                        autofillManager.commit();
                    }
                }

                if (mEditViewPw != null) {
                    mEditViewPw.setText("");
                }

                // Check group ID
                if (NaverAccount.isGroupId(id)) {

                } else if (NLoginConfigurator.isOtherSigningApp()) {

                } else if (!NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
                    showMoveAppDialog(mContext.getPackageName(), id, pw, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tryLoginWithCredentials(id, pw);
                        }
                    });
                    // Returning here means the login starts only from the dialog's button, not a
                    // second time at the line below.
                    return;
                }

                tryLoginWithCredentials(id, pw);
            } else {
                showCannotAddSimpleIdPopup(true);
            }
        }
    }

    /**
     * Hands the credentials and isAuthOnly to the inherited tryDoNormalLogin, using the shared
     * connection callback so the result reaches the login-event handler.
     */
    protected void performLogin(String id, String pw, boolean isAuthOnly) {

        Logger.debug(LOGTAG, "called onClickForLogin(loginId, loginPw, isAuthOnly)");
        tryDoNormalLogin(
                id,
                pw,
                "",
                "",
                true,
                true,
                isAuthOnly,
                mNaverLoginConnectionCallBack);
    }

    /**
     * Reached when an entry in the simple-ID list is clicked, with that entry's full ID.
     */
    protected void addSharedAccount(String fullId) {

        tryAddSharedAccount(fullId, true, mNaverLoginConnectionCallBack);
    }

    /**
     * A toast is shown only when both the show_toast and is_called_modal_view extras are true.
     * already_logged_in chooses between the switched-ID and logged-in wording. The activity
     * finishes either way, and isLoginSuccess does not affect what happens.
     */
    protected void showLoginToastAndFinish(boolean isLoginSuccess, String fullId) {
        Logger.debug(LOGTAG, "called onLoginEventDone(isLoginSuccess, fullId");

        if (getIntent().getBooleanExtra("show_toast", false) && getIntent().getBooleanExtra("is_called_modal_view", false)) {
            if (getIntent().getBooleanExtra("already_logged_in", false)) {
                ToastUtil.show(mContext, fullId + " 아이디로 전환되었습니다.");
            } else {
                ToastUtil.show(mContext, fullId + " 아이디로 로그인 되었습니다.");
            }
        }

        finish();
    }

    protected void refreshSimpleIdList() {
        // Passes the current loginId, so the list reflects the ID chosen by the latest login
        // result.
        simpleIdListView.onResume(loginId);
    }

    @Override
    protected void initData() {
        super.initData();

        // Defaults to true when the extra is missing, replacing the false set in onCreate.
        mIDFieldChangable = getIntent().getBooleanExtra(NormalSignInIntentData.IS_ID_FIELD_ENABLE, true);

        loginId = getIntent().getStringExtra(NormalSignInIntentData.ID);
        final String errorMessageTitle = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TITLE);
        final String errorMessageText = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TEXT);
        isTokenUpdate = getIntent().getBooleanExtra(NormalSignInIntentData.IS_TOKEN_UPDATE, false);
        isAuthOnly = getIntent().getBooleanExtra(NormalSignInIntentData.IS_AUTH_ONLY, false);

        checkUserStatus = getIntent().getBooleanExtra(NormalSignInIntentData.CHECK_USERSTATUS, false);

        if (isTokenUpdate) {
            otherIdLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherIdLoginLayout.setVisibility(View.GONE);
        }

        /**
         * 비밀번호에서 키패드 완료를 클릭해도 로그인 처리
         */
        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password keypad runs the same path as the login button. Other
                // actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestLogin();
                    return true;
                }
                return false;
            }
        });

        // The error is shown only when its text extra is present. The title may still be null.
        if (errorMessageText != null) {
            showErrorMsg(errorMessageTitle, errorMessageText);
        }

        // 2. INIT SIMPLE ID LIST VIEW
        simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
        simpleIdListView.setConfig(this, getResources().getString(R.string.nid_simple_id_description), loginId, false, true);
        // The first handler adds the clicked account as a shared account. The second only rebuilds
        // the list.
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String fullId) {
                addSharedAccount(fullId);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String fullId) {
                refreshSimpleIdList();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == mBtnLogin) {
            requestLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isLoginSuccess, LoginType loginType, String userid, LoginResult result) {
        Logger.debug(LOGTAG, "called onLoginEventDefaultHandlerForSignInActivity()");
        // The base handler runs first, before this method changes loginId or sets the result.
        super.onLoginEventDefaultHandlerForSignInActivity(isLoginSuccess, loginType, userid, result);

        String effectiveId = null;
        // If result or its account info is null, the exception is swallowed and effectiveId stays
        // null.
        try {
            effectiveId = result.mAccountInfo.mEffectiveId;
        } catch (Exception e) {
        }

        // A non-empty userid wins, then the effective ID. If both are empty, loginId keeps its
        // earlier value.
        if (!TextUtils.isEmpty(userid)) {
            loginId = userid;
        } else if (!TextUtils.isEmpty(effectiveId)) {
            loginId = effectiveId;
        }

        if (result.isLoginSuccess()) {
            final Intent data = new Intent();
            data.putExtra("isLoginSuccess", true);

            // fullId prefers the effective ID. For example, an empty userid and an effective ID of
            // "abc" set both loginId and fullId to "abc".
            if (!TextUtils.isEmpty(effectiveId)) {
                data.putExtra("fullId", effectiveId);
            } else if (!TextUtils.isEmpty(loginId)) {
                data.putExtra("fullId", loginId);
            }

            // The caller receives COMMON_LOGIN together with isLoginSuccess and fullId before the
            // activity finishes.
            setResult(NidActivityResultCode.COMMON_LOGIN, data);

            if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
            }

            showLoginToastAndFinish(true, loginId);
        } else {
            // After a failed token or SNS login, the ID field is refilled so the user can retry
            // with a password.
            if (LoginType.TOKEN.equals(loginType) || LoginType.SNS_LOGIN.equals(loginType)) {
                if (!TextUtils.isEmpty(loginId)) {
                    mEditViewId.setText(loginId);
                }
            }

            refreshSimpleIdList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The system restores state before onResume, so a recreated activity skips the
            // first-resume work.
            isLoginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
    }

    @Keep
    public class NormalSignInIntentData {
        public static final String ID = "id";
        public static final String IS_AUTH_ONLY = "is_auth_only";
        public static final String IS_TOKEN_UPDATE = "is_token_update";

        public static final String CHECK_USERSTATUS = "check_userstatus";
        public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";
        public static final String ERROR_MSG_TITLE = "error_msg_title";
        public static final String ERROR_MSG_TEXT = "error_msg_text";

        public static final String ALREADY_LOGGED_IN = "already_logged_in";

        public static final String SHOW_TOAST = "show_toast";

        public static final String IS_CALLED_MODAL_VIEW = "is_called_modal_view";
    }
}
