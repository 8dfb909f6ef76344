package com.navercorp.nid.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityRequestCode;
import com.navercorp.nid.browser.NidWebBrowserActivity;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.info.NidLoginInfoActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity;
import com.navercorp.nid.login.simple.NidSimpleLoginActivity;

import java.util.List;

/**
 * Opens the SDK's screens: the sign-in form, the web pages the server asks for, the one-time
 * number and the sign-out choice.
 */
public final class NLoginGlobalUIManager {

    private NLoginGlobalUIManager() {
    }

    /** Whether a sign-in screen is already the top of this app's task. */
    public static boolean isAlreadyRunLoginActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ComponentName top = task.getTaskInfo().topActivity;
            if (top != null && (NidLoginActivity.class.getName().equals(top.getClassName())
                    || NidSimpleLoginActivity.class.getName().equals(top.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether activity was opened by a screen where an id is chosen (simple sign-in or login info). */
    public static boolean isCalledFromSelectingIdActivities(Activity activity) {
        ComponentName caller = activity.getCallingActivity();
        return caller != null && (NidSimpleLoginActivity.class.getName().equals(caller.getClassName())
                || NidLoginInfoActivity.class.getName().equals(caller.getClassName()));
    }

    /** The saved-account screen comes first when there are saved accounts to offer. */
    public static boolean isShowSimpleLogin(Context context) {
        return NidAccountManager.getAccountCount() > 0 && NidAccountManager.isSimpleLoginVerified(context);
    }

    public static boolean startLogoutDialog(Context context, String loginId, String effectiveId, LoginType loginType,
                                            LogoutEventCallback callback) {
        return NidLoginManager.INSTANCE.startLogoutDialog(context, loginId, loginType, callback);
    }

    /**
     * The sign-in form, optionally with an id filled in, an error shown, the saved ids listed
     * (isTokenUpdate) or only adding a simple-login id (isAuthOnly).
     */
    public static void startNormalSignInActivity(Context context, boolean isIdFieldEnable, String id, String title,
                                                 String text, boolean isTokenUpdate, boolean isAuthOnly) {
        Intent intent = NidLoginActivity.Companion.getIntent(context, isIdFieldEnable, id, title, text, isTokenUpdate, isAuthOnly);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, NidActivityRequestCode.SIGN_IN);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startOtnViewActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NidOneTimeNumberActivity.class));
    }

    /** A web page; isInjectFinishURL adds the parameters that bring the page back to the SDK. */
    public static void startWebviewActivity(Context context, String url, boolean isInjectFinishURL) {
        Intent intent = webViewIntent(context, url, isInjectFinishURL, false, null, null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A page the sign-in server asked for during the sign-in of id; its outcome returns to activity. */
    public static void startWebviewActivity(Activity activity, String url, boolean isInjectFinishURL,
                                            boolean isLoginWebView, String id, LoginType loginType) {
        Intent intent = webViewIntent(activity, url, isInjectFinishURL, isLoginWebView, id, loginType);
        activity.startActivityForResult(intent, NidActivityRequestCode.NID_WEB_VIEW);
    }

    /** The SDK's web page screen (NidWebBrowserActivity) for url. */
    private static Intent webViewIntent(Context context, String url, boolean isInjectFinishURL, boolean isLoginWebView,
                                        String id, LoginType loginType) {
        return NidWebBrowserActivity.Companion.createIntent(context, url, isInjectFinishURL, isLoginWebView, id,
                loginType, null);
    }

    /** Opens the soft keyboard on view (the older login screens' input fields). */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Closes the soft keyboard of view's window. */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
