/*
 * Base sign-in activity logic that owns one progress dialog and one confirm dialog, turns login
 * connection results into UI reactions, and passes login results back to the activity that started
 * it. onCreate stores the activity as mContext and builds the shared login callback. That callback
 * shows the progress dialog when a request starts, and on a result hides it and hands control to
 * onLoginEventDefaultHandlerForSignInActivity, which opens a web view, reopens normal sign-in or
 * shows an error. The two try methods check connectivity first and rerun themselves when the retry
 * listener reports success. Error text goes to the error views when they are set and to a toast
 * otherwise.
 */
package com.navercorp.nid.legacy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginApiConnection;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.info.NidLoginInfoActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.login.referrer.NidLoginEntryPoint;
import com.navercorp.nid.login.widget.NLoginGlobalSignInErrorView;
import com.navercorp.nid.utils.NetworkState;

import logger.LoginLogger;

/**
 * Keeps the class under code shrinking. Most helpers read mContext, so they must not be called
 * before onCreate has run.
 */
@Keep
public class NLoginGlobalDefaultActivity extends NLoginGlobalAppActiveCheckActivity {
    private static final String TAG = NLoginGlobalDefaultActivity.class.getSimpleName();

    /**
     * Lock held while the progress dialog field is replaced or cleared, so a show and a hide
     * cannot interleave on it.
     */
    public Object mProgressDialogSync = new Object();
    /**
     * Lock held while the confirm dialog field is replaced or dismissed.
     */
    public Object mAlertDialogSync = new Object();

    /**
     * The single tracked progress dialog. It is null when none is showing, and the dismiss
     * listener set in showProgressDlg clears it.
     */
    private ProgressDialog mNLoginGlobalDefaultProgressDialog = null;
    /**
     * The last confirm dialog built. A new one always dismisses this one first, so at most one is
     * tracked.
     */
    private AlertDialog mNLoginGlobalDefaultConfirmDialog = null;

    /**
     * Set to this activity in onCreate. The casts to Activity elsewhere rely on that.
     */
    protected Context mContext = null;
    /**
     * Built in onCreate. The try methods take a callback argument, so callers pass this one in.
     */
    protected NaverLoginConnectionDefaultCallBack mNaverLoginConnectionCallBack;
    /**
     * When true, a COMMON_LOGIN result from a child activity is forwarded to this activity's
     * caller and this activity finishes.
     */
    protected boolean mPassActivityResultCode = true;

    /**
     * Both error views start null and nothing in this class assigns them, so until something does,
     * errors appear only as toasts.
     */
    protected NLoginGlobalSignInErrorView mErrorTextView = null;
    protected NLoginGlobalSignInErrorView mNoIdErrorTextView = null;

    /**
     * 로그인 쿠키가 있으면 쿠키를 갱신하고, 결과에 WebView URL 이 있으면 WebView 를 띄움.
     */
    protected void checkExistLoginCookieOnActivityStarted(final Activity activity) {
        // Without a stored login cookie no request is made and nothing is shown.
        if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(activity, null, false, "start_actvity", new CommonConnectionCallBack() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    // Progress here uses the static NLoginTabletDialog helper, not this class's
                    // own dialog, so hideProgressDlg does not close it; onResult below does.
                    NLoginTabletDialog.showProgressDlg(activity, null, null, false);
                }

                @Override
                public void onResult(ResponseData responseData) {
                    super.onResult(responseData);
                    NLoginTabletDialog.hideProgressDlg();

                    // The raw response is parsed into a LoginResult only to read the in-app view
                    // URL. An empty or null URL opens nothing.
                    LoginResult result = new LoginResult();
                    result.setResponseData(responseData);
                    LoginResultInfo mLoginResultInfo = result.mLoginResultInfo;
                    if (mLoginResultInfo != null) {
                        String mInAppViewUrl = mLoginResultInfo.mInAppViewUrl;
                        if (!TextUtils.isEmpty(mInAppViewUrl)) {
                            NLoginGlobalUIManager.startWebviewActivity(activity, mInAppViewUrl, false);
                        }
                    }
                }
            }, LoginDefine.TIMEOUT);
        }
    }

    protected void hideConfirmDlg() {
        // Dismiss runs under the same lock showConfirmDlg uses, so it cannot race with a dialog
        // being swapped in. Any exception from dismiss is logged and ignored.
        synchronized (mAlertDialogSync) {
            try {
                if (mNLoginGlobalDefaultConfirmDialog != null) {
                    mNLoginGlobalDefaultConfirmDialog.dismiss();
                }
            } catch (Exception e) {
                LoginLogger.printException(TAG, e);
            }
        }
    }

    /**
     * Returns true only when a dialog existed and was closed without error. With no dialog it
     * returns false at once.
     */
    protected synchronized boolean hideProgressDlg() {
        synchronized (mProgressDialogSync) {
            if (mNLoginGlobalDefaultProgressDialog == null) {
                return false;
            }

            try {
                // After dismiss the field is set to null here as well, even though the dismiss
                // listener does the same. The listener only clears the field when the field still
                // holds that dialog.
                mNLoginGlobalDefaultProgressDialog.hide();
                mNLoginGlobalDefaultProgressDialog.dismiss();
                mNLoginGlobalDefaultProgressDialog = null;
                return true;
            } catch (Exception e) {
                LoginLogger.printException(TAG, e);
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a child's COMMON_LOGIN result is forwarded. Every other result falls through to the
        // request-code switch below.
        if (mPassActivityResultCode && resultCode == NidActivityResultCode.COMMON_LOGIN) {
            try {
                // getCallingActivity is null when this activity was not started for a result. The
                // catch below then forwards resultCode unchanged.
                String callingActivityClazz = ((Activity) mContext).getCallingActivity().getClassName();
                // Keeps the text after the last dot. For example,
                // "a.b.OAuthLoginAddSimpleIdActivity" becomes "OAuthLoginAddSimpleIdActivity". A
                // name with no dot gives index -1 + 1 = 0, so the whole name is kept.
                String callingActivityName = callingActivityClazz.substring(callingActivityClazz.lastIndexOf('.') + 1);

                if ("OAuthLoginAddSimpleIdActivity".equalsIgnoreCase(callingActivityName)
                        || "OAuthLoginSelectSimpleIdActivity".equalsIgnoreCase(callingActivityName)
                        || (!TextUtils.isEmpty(callingActivityClazz) && callingActivityClazz.endsWith(".SelectSimpleSignInAccountActivity"))) {
                    // For these simple-id callers the result is rebuilt from the "selected_id"
                    // extra. An empty selection becomes RESULT_CANCELED.
                    String selectedSimpleId = data.getStringExtra("selected_id");

                    if (!TextUtils.isEmpty(selectedSimpleId)) {
                        Intent intent = new Intent();
                        intent.putExtra("selected_id", selectedSimpleId);
                        intent.putExtra("isLoginSuccess", true);
                        intent.putExtra("fullId", selectedSimpleId);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                    }
                } else {
                    setResult(resultCode);
                }

            } catch (Exception e) {
                setResult(resultCode);
            }

            // Finishes after forwarding in every branch, including the fallback in the catch, and
            // then returns so the switch is skipped.
            finish();

            return;
        } else {
            if (LoginDefine.DEVELOPER_VERSION) {
                LoginLogger.debug(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
            }
        }

        // Only request code 2 is handled. Other request codes, and other result codes for it, do
        // nothing.
        switch (requestCode) {
            case 2:
                // Result code 720 just finishes this activity.
                if (resultCode == 720) {
                    finish();
                } else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
                    // Reads the error fields the web view returned, under these exact extra keys,
                    // and shows them through showErrorMsg.
                    String loginResCode = data.getStringExtra(" RESULT_CODE");
                    String resultTitle = data.getStringExtra(" RESULT_TITLE");
                    String resultText = data.getStringExtra(" RESULT_TEXT");

                    if (LoginDefine.DEVELOPER_VERSION) {
                        LoginLogger.debug(TAG, "loginResCode:" + loginResCode + ", resultText:" + resultText);
                    }

                    showErrorMsg(resultTitle, resultText);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the callback is built, because the callback's progress messages and toasts
        // use mContext.
        mContext = this;

        mNaverLoginConnectionCallBack = new NaverLoginConnectionDefaultCallBack(this) {
            @Override
            public void onExceptionOccured(Exception e) {
                // Calls super first, then closes this class's progress dialog so it does not stay
                // up after a failed request.
                super.onExceptionOccured(e);

                NLoginGlobalDefaultActivity.this.hideProgressDlg();
            }

            @Override
            public void onRequestStart(LoginType loginType, String id) {
                LoginLogger.debug(NLoginGlobalDefaultActivity.TAG, "onRequestStart(loginType, id)");

                super.onRequestStart(loginType, id);

                // A GET_TOKEN_NOCOOKIE request shows the token-adding message. Every other type
                // shows the signing-in message.
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
                    NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_adding_token, null);
                } else {
                    NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_signin_signing_in, null);
                }
            }

            @Override
            public void onResult(LoginType loginType, String id, LoginResult result) {
                LoginLogger.debug(NLoginGlobalDefaultActivity.TAG, "onResult(loginType, fullId, result)");

                // When the result has no full id, the type is switched to XID before super and the
                // handler below see it.
                if (result.mAccountInfo.mNaverFullId == null) {
                    loginType = LoginType.XID;
                }

                // Calls super before hiding progress and before the handler, so anything the
                // superclass records is in place when the handler runs.
                super.onResult(loginType, id, result);

                NLoginGlobalDefaultActivity.this.hideProgressDlg();

                // The token-added toast appears only when a GET_TOKEN_NOCOOKIE login succeeds.
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType) && result.isLoginSuccess()) {
                    Toast.makeText(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_token_added, Toast.LENGTH_SHORT).show();
                }

                NLoginGlobalDefaultActivity.this.onLoginEventDefaultHandlerForSignInActivity(true, loginType, id, result);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog that is still open, so it does not outlive the activity.
        hideProgressDlg();
    }

    /**
     * Does nothing when isLogin is false. Otherwise the first matching case wins: web view (1),
     * failed TOKEN login (2), failure while this is a NidLoginInfoActivity (3), isLoginFail (4),
     * and neither success nor fail (5).
     */
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isLogin, LoginType loginType, String id, LoginResult result) {
        LoginLogger.debug(TAG, "called onLoginEventDefaultHandlerForSignInActivity()");
        LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | isLogin     : " + isLogin);
        LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | loginType   : " + loginType);
        LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | fullId      : " + id);

        if (isLogin) {
            // activity result 관련 처리
            if (result.isLoginSuccess()) {
                // Sets the result on success before any case is chosen, so a success that goes on
                // to a web view still reports COMMON_LOGIN.
                setResult(NidActivityResultCode.COMMON_LOGIN);
            }

            // Needs both a non-null URL and isNeedShowWebView. The id and type go along to the web
            // view activity.
            if (result.mLoginResultInfo.mInAppViewUrl != null && result.mLoginResultInfo.isNeedShowWebView()) {
                LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | Case 1");
                NLoginGlobalUIManager.startWebviewActivity(mContext, result.mLoginResultInfo.mInAppViewUrl, true, true, id, loginType);
            } else if (!result.isLoginSuccess() && LoginType.TOKEN.equals(loginType)) {
                LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | Case 2");
                // finishActivity is the inverse of the type's isSaveResult and is passed to the
                // sign-in screen.
                boolean finishActivity = !loginType.isSaveResult();

                String title = result.mLoginResultInfo.mResultTitle;
                String text = result.mLoginResultInfo.mResultText;

                // An empty server text is replaced with the text of the error code.
                if (TextUtils.isEmpty(text)) {
                    text = result.mLoginResultInfo.mErrorMsgCode.getValue(mContext);
                }

                // On a NidLoginActivity only a user-cancel error is shown; other errors show
                // nothing here. Elsewhere, errors other than user-cancel reopen normal sign-in
                // with the id and message.
                if (NidLoginActivity.class.isInstance(mContext)) {
                    if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(result.mLoginResultInfo.mErrorMsgCode)) {
                        showErrorMsg(title, text);
                    }
                } else {
                    if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(result.mLoginResultInfo.mErrorMsgCode)) {
                        showErrorMsg(title, text);
                    } else {
                        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, id, title, text, true, finishActivity);
                    }
                }
            } else {
                if (!result.isLoginSuccess() && NidLoginInfoActivity.class.isInstance(mContext)) {
                    LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | Case 3");
                    // Simple-login types reopen normal sign-in with the server title and text.
                    // Other types show the fixed upgrade-failed message.
                    if (loginType.isSimpleLogin()) {
                        boolean finishActivity = !loginType.isSaveResult();
                        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, id, result.mLoginResultInfo.mResultTitle, result.mLoginResultInfo.mResultText, true, finishActivity);
                    } else {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            LoginLogger.debug(TAG, "result:" + result);
                            LoginLogger.debug(TAG, "err:" + result.mLoginResultInfo.mErrorMsgCode);
                        }

                        showErrorMsg(R.string.nloginglobal_signin_upgrade_to_simple_id_failed);
                    }
                } else {
                    // Case 4 shows the server title and text, and case 5 shows the message of the
                    // error code. A success reaches neither branch, so nothing is shown.
                    if (result.isLoginFail()) {
                        LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | Case 4");

                        showErrorMsg(result.mLoginResultInfo.mResultTitle, result.mLoginResultInfo.mResultText);
                    } else if (!result.isLoginSuccess() && !result.isLoginFail()) {
                        LoginLogger.debug(TAG, "onLoginEventDefaultHandlerForSignInActivity() | Case 5");
                        LoginLogger.debug(TAG, "result:" + result);
                        LoginLogger.debug(TAG, "err:" + result.mLoginResultInfo.mErrorMsgCode);

                        showErrorMsg(result.mLoginResultInfo.mErrorMsgCode);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides progress before super.onPause so the dialog does not stay attached while the
        // activity is paused.
        hideProgressDlg();
        super.onPause();
    }

    /**
     * Hides both views. Each show method calls this first, so only one error is visible at a time.
     */
    protected void removeErrorMsg() {
        if (mNoIdErrorTextView != null) {
            mNoIdErrorTextView.hideError();
        }

        if (mErrorTextView != null) {
            mErrorTextView.hideError();
        }
    }

    protected void showCannotAddSimpleIdPopup(boolean neverAddAgain) {
        // Fixed at 3 and formatted into the resource string. For example, a "%d" in that string
        // becomes "3".
        int maxLimit = 3;

        String msg = String.format(mContext.getString(R.string.nloginglobal_simple_add_id_limited_max_num), maxLimit);

        showConfirmDlgNoTitleOneBtn(mContext, msg);
    }

    /**
     * Uses the default OK and cancel buttons and looks up the title from the resource id.
     */
    protected void showConfirmDlg(Context context, int titleResId, String msg, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        showConfirmDlg(context, context.getString(titleResId), msg, R.string.nloginglobal_common_ok, posListener, R.string.nloginglobal_common_cancel, negListener);
    }

    protected void showConfirmDlg(Context context, String title, String msg, int posResId, DialogInterface.OnClickListener posListener, int negResId, DialogInterface.OnClickListener negListener) {
        // Passes -1 as the neutral resource id, which means no neutral button.
        showConfirmDlg(context, title, msg, posResId, posListener, negResId, negListener, -1, null);
    }

    protected synchronized void showConfirmDlg(Context context, String title, String msg,
                                               int posResId, DialogInterface.OnClickListener posListener,
                                               int negResId, DialogInterface.OnClickListener negListener,
                                               int neuResId, DialogInterface.OnClickListener neuListener) {
        // Dismisses the previous dialog and shows the new one under one lock. Any exception, such
        // as a bad context, is logged and no dialog appears.
        synchronized (mAlertDialogSync) {
            try {
                if (mNLoginGlobalDefaultConfirmDialog != null) {
                    mNLoginGlobalDefaultConfirmDialog.dismiss();
                }

                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
                // A null or empty title leaves the dialog without a title.
                if (title != null && title.length() > 0) {
                    dlgBuilder.setTitle(title);
                }

                dlgBuilder.setMessage(msg);
                // The positive button is always added. A null listener makes it just close the
                // dialog.
                dlgBuilder.setPositiveButton(posResId, posListener);

                // -1 is the marker for leaving a button out, so the one-button variants pass -1
                // for the negative id.
                if (negResId != -1) {
                    dlgBuilder.setNegativeButton(negResId, negListener);
                }

                if (neuResId != -1) {
                    dlgBuilder.setNeutralButton(neuResId, neuListener);
                }

                mNLoginGlobalDefaultConfirmDialog = dlgBuilder.create();
                mNLoginGlobalDefaultConfirmDialog.show();
            } catch (Exception e) {
                LoginLogger.printException(TAG, e);
            }
        }
    }

    protected void showConfirmDlgNoTitle2Btn(Context context, int msgResId, int posResId, DialogInterface.OnClickListener posListener) {
        // The cancel button has no listener, so it only closes the dialog.
        showConfirmDlg(context, null, context.getString(msgResId), posResId, posListener, R.string.nloginglobal_common_cancel, null);
    }

    protected void showConfirmDlgNoTitle2Btn(Context context, int msgResId, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        showConfirmDlg(context, null, context.getString(msgResId), R.string.nloginglobal_common_ok, posListener, R.string.nloginglobal_common_cancel, negListener);
    }

    protected void showConfirmDlgNoTitle2Btn(Context context, String msg, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, posListener, R.string.nloginglobal_common_cancel, negListener);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, int msgResId) {
        // Every NoTitleOneBtn variant passes a null title and -1 for the negative button, so it
        // shows a message and a single positive button.
        showConfirmDlg(context, null, context.getString(msgResId), R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, int msgResId, int posResId, DialogInterface.OnClickListener posListener) {
        showConfirmDlg(context, null, context.getString(msgResId), posResId, posListener, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String msg) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String msg, int posResId, DialogInterface.OnClickListener posListener) {
        showConfirmDlg(context, null, msg, posResId, posListener, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String msg, DialogInterface.OnClickListener posListener) {
        showConfirmDlg(context, null, msg, R.string.nloginglobal_common_ok, posListener, -1, null);
    }

    protected void showConfirmDlgOneBtn(Context context, int titleResId, int msgResId) {
        showConfirmDlg(context, context.getString(titleResId), context.getString(msgResId), R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, int titleResId, String msg) {
        showConfirmDlg(context, context.getString(titleResId), msg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, String title, String msg) {
        showConfirmDlg(context, title, msg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showErrorMsg(int msgResId) {
        // Reads the text from mContext, so this needs onCreate to have run.
        showErrorMsg(null, mContext.getResources().getString(msgResId));
    }

    protected void showErrorMsg(LoginErrorCode errCode) {
        showErrorMsg(null, errCode.getValue(mContext));
    }

    /**
     * A null info shows the exceptional-error message. A non-null text shows title and text, even
     * if the text is empty. Otherwise the info's error code is used.
     */
    protected void showErrorMsg(LoginResultInfo result) {
        LoginErrorCode errCode;
        if (result == null) {
            errCode = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
        } else {
            if (result.mResultText != null) {
                showErrorMsg(result.mResultTitle, result.mResultText);
                return;
            } else {
                errCode = result.mErrorMsgCode;
            }
        }
        showErrorMsg(errCode);
    }

    protected void showErrorMsg(String title, String resultText) {
        // Clears both views first, so an earlier no-id error does not remain next to this one.
        removeErrorMsg();

        if (mErrorTextView != null) {
            mErrorTextView.showError(title, resultText);
        } else {
            // With no error view, a null or empty text shows nothing at all.
            if (resultText != null && resultText.length() > 0) {
                Toast.makeText(mContext, resultText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void showErrorNoIdMsg(LoginErrorCode errCode) {
        // Reads the message from the error code before clearing the views. An empty message with
        // no view shows no toast.
        String errMsg = errCode.getValue(mContext);
        removeErrorMsg();

        if (mNoIdErrorTextView != null) {
            mNoIdErrorTextView.showError(null, errMsg);
        } else {
            if (errMsg.length() > 0) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected boolean showProgressDlg(Context context, int msgResId, DialogInterface.OnCancelListener cancelListener) {
        // Looks up the message from the resource id and uses the same logic as the string version.
        return showProgressDlg(context, context.getString(msgResId), cancelListener);
    }

    protected boolean showProgressDlg(Context context, String msg, DialogInterface.OnCancelListener cancelListener) {
        synchronized (mProgressDialogSync) {
            try {
                // Hides and dismisses any earlier dialog before replacing the field.
                if (mNLoginGlobalDefaultProgressDialog != null) {
                    mNLoginGlobalDefaultProgressDialog.hide();
                    mNLoginGlobalDefaultProgressDialog.dismiss();
                }

                mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, R.style.Nid_Theme_Progress_Dialog);
                mNLoginGlobalDefaultProgressDialog.setIndeterminate(true);
                mNLoginGlobalDefaultProgressDialog.setMessage(msg);
                mNLoginGlobalDefaultProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (cancelListener != null) {
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(cancelListener);
                } else {
                    // 취소 시 진행 중인 요청을 중단함
                    mNLoginGlobalDefaultProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (LoginDefine.DEVELOPER_VERSION) {
                                            LoginLogger.debug(TAG, "showProgressDlg() -- canceled");
                                        }
                                        LoginApiConnection.cancel();
                                        LoginApiConnection.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
                }
                // A touch outside does not cancel the dialog; only a cancel such as the back key
                // triggers the listener.
                mNLoginGlobalDefaultProgressDialog.setCanceledOnTouchOutside(false);
                mNLoginGlobalDefaultProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the field only when it still holds the dialog being dismissed. An
                        // older dialog dismissed after a new one replaced it therefore leaves the
                        // new one tracked.
                        if (mNLoginGlobalDefaultProgressDialog == dialog) {
                            mNLoginGlobalDefaultProgressDialog = null;
                        }
                    }
                });

                // Despite its name, showing is true when the activity is finishing or, on API 17
                // and later, already destroyed. In that case the dialog is built but never shown.
                boolean showing = ((Activity) context).isFinishing();
                if (!showing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    showing = ((Activity) context).isDestroyed();
                }

                // The method still returns true when show is skipped. A context that is not an
                // Activity makes the cast above throw, which is logged, and the method returns
                // false.
                if (!showing) {
                    mNLoginGlobalDefaultProgressDialog.show();
                }
            } catch (Exception e) {
                LoginLogger.printException(TAG, e);
                return false;
            }
        }

        return true;
    }

    /**
     * 저장된 토큰으로 로그인을 요청함. 네트워크가 연결되지 않았으면 연결 확인 후 다시 시도함.
     */
    protected void tryAddSharedAccount(final String id, final boolean isOAuthLogin,
                                       final NaverLoginConnectionDefaultCallBack oauthPageCallBack) {
        // When connectivity is missing, the listener reruns this method with the same arguments
        // once the check reports success. A negative result ends the attempt.
        NetworkState.RetryListener listener = new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean resultOK) {
                if (resultOK) {
                    tryAddSharedAccount(id, isOAuthLogin, oauthPageCallBack);
                }
            }
        };

        // checkConnectivity returning false sends no request now and leaves the retry to the
        // listener.
        if (NetworkState.checkConnectivity(mContext, true, listener)) {
            try {
                // Logs in with the token and secret stored for this id, and sends results to the
                // callback passed in rather than to the shared one.
                NaverLoginConnection.requestLoginByToken(mContext,
                        id, NidAccountManager.getToken(id), NidAccountManager.getTokenSecret(id),
                        false, new NidLoginEntryPoint("undefined"),
                        oauthPageCallBack, null);
            } catch (SecurityException e) {
                LoginLogger.printException(TAG, e);

                // The toast is posted to the UI thread and names the authenticator app. With a
                // non-Activity context the error is only logged.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, String.format(mContext.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(mContext)),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * 정상 로그인. 네트워크가 연결되지 않았으면 연결 확인 후 다시 시도함.
     */
    protected void tryDoNormalLogin(final String id, final String nnb, final String token, final String tokenSecret,
                                    final boolean saveResult, boolean enableNormalLogin, boolean enableSimpleLogin, NaverLoginConnectionDefaultCallBack callBack) {
        LoginLogger.debug(TAG, "called tryDoNormalLogin()");

        // Same retry pattern as tryAddSharedAccount: a successful recheck reruns this method with
        // all of its arguments.
        NetworkState.RetryListener listener = new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean resultOK) {
                if (resultOK) {
                    tryDoNormalLogin(id, nnb, token, tokenSecret, saveResult, enableNormalLogin, enableSimpleLogin, callBack);
                }
            }
        };

        if (NetworkState.checkConnectivity(mContext, true, listener)) {
            // Group ids return right after this block. They are sent to requestLogin only when
            // simple login is off and group ids are enabled; otherwise a dialog explains why.
            if (NaverAccount.isGroupId(id)) {
                if (!enableSimpleLogin && LoginDefine.USE_GROUP_ID) {
                    NaverLoginConnection.requestLogin(mContext, null, id, nnb, token, tokenSecret, saveResult, false, new NidLoginEntryPoint("undefined"), callBack);
                } else {
                    // With group ids disabled the general not-available message is shown. With
                    // them enabled, only simple login blocked the request, so the simple-id
                    // message is shown.
                    showConfirmDlgNoTitleOneBtn(mContext, !LoginDefine.USE_GROUP_ID ? R.string.nloginglobal_signin_group_id_not_available_msg : R.string.nid_group_id_not_available_simple_id);
                }

                return;
            }

            if (enableNormalLogin || enableSimpleLogin) {
                // When the account can be added for simple login, the token-login request is used
                // and enableSimpleLogin is passed on. Otherwise a plain requestLogin is sent.
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {
                    NaverLoginConnection.requestGetTokenLogin(mContext, id, nnb, token, tokenSecret, enableSimpleLogin, saveResult, false, new NidLoginEntryPoint("undefined"), callBack, null);
                } else {
                    NaverLoginConnection.requestLogin(mContext, null, id, nnb, token, tokenSecret, saveResult, false, new NidLoginEntryPoint("undefined"), callBack);
                }
            } else {
                // With both login kinds disabled, no request is sent and only an error is logged.
                LoginLogger.error(TAG, "normal login not supported.");
            }
        }
    }
}
