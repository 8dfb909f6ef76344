/*
 * Process-wide holder for the context and lazily built shared objects: preference managers, the
 * account manager, a cookie sync manager and an executor. initialize stores the context and fills
 * each slot that is still null, so later calls keep objects built from an earlier context. The
 * getters build a missing manager from the stored context, which is null if initialize has not
 * run. The two UI handler fields are public for other code to assign.
 */
package com.nhn.android.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;

import com.facebook.FacebookSdk;
import com.naver.login.idp.NidIDPPreferenceManager;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.data.LoginUIPreferenceManager;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnActivityStarted;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandlerOnLoginSuccess;
import com.nhn.android.login.util.CookieManager;
import com.nhn.android.login.util.CookieSyncManager;

import java.util.concurrent.Executor;

public class NLoginGlobalStatus {
    private static final String tag = "NLoginGlobalStatus";
    private static Context context;
    public static NLoginGlobalUIHandlerOnActivityStarted activityStartedHandler;
    public static NLoginGlobalUIHandlerOnLoginSuccess loginSuccessHandler;
    private static LoginPreferenceManager preferenceManager;
    private static LoginUIPreferenceManager uiPreferenceManager;
    private static NidIDPPreferenceManager idpPreferenceManager;
    private static AccountManager accountManager;
    /**
     * Set once the session-cookie clearing and SDK initialization in initialize have run.
     */
    private static boolean sdkInitialized;
    private static CookieSyncManager cookieSyncManager;
    private static Executor executor;

    public static LoginPreferenceManager getPreferenceManager() {
        if (NLoginGlobalStatus.preferenceManager == null) {
            NLoginGlobalStatus.preferenceManager = new LoginPreferenceManager(NLoginGlobalStatus.context);
        }
        return NLoginGlobalStatus.preferenceManager;
    }

    public static void initialize(final Context context) {
        // The context is replaced on every call, while managers already built keep the one they
        // were created with.
        NLoginGlobalStatus.context = context;
        if (NLoginGlobalStatus.cookieSyncManager == null) {
            // A Throwable here is printed and the slot stays null, so the next initialize tries
            // again.
            try {
                NLoginGlobalStatus.cookieSyncManager = CookieSyncManager.createInstance(context);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Runs once per process; later calls neither clear session cookies nor initialize the
        // Facebook SDK again.
        if (!NLoginGlobalStatus.sdkInitialized) {
            CookieManager.getInstance().removeSessionCookie();
            FacebookSdk.sdkInitialize(context);
            NLoginGlobalStatus.sdkInitialized = true;
        }
        // getPreferenceManager may already have built this lazily, in which case the log text and
        // the new manager are skipped.
        if (NLoginGlobalStatus.preferenceManager == null) {
            final int pid = Process.myPid();
            final StringBuilder sb = new StringBuilder();
            sb.append("----- galobalStatus initialized ----- (pid:");
            sb.append(pid);
            sb.append(")");
            NLoginGlobalStatus.preferenceManager = new LoginPreferenceManager(context);
        }
        if (NLoginGlobalStatus.uiPreferenceManager == null) {
            NLoginGlobalStatus.uiPreferenceManager = new LoginUIPreferenceManager(context);
        }
        if (NLoginGlobalStatus.idpPreferenceManager == null) {
            NLoginGlobalStatus.idpPreferenceManager = new NidIDPPreferenceManager(context);
        }
        if (NLoginGlobalStatus.accountManager == null) {
            NLoginGlobalStatus.accountManager = AccountManager.get(context);
        }
        try {
            // Reassigned on every call, replacing any executor passed to setExecutor earlier.
            NLoginGlobalStatus.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        }
        catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    /**
     * Holds until the next initialize call resets it.
     */
    public static void setExecutor(final Executor executor) {
        NLoginGlobalStatus.executor = executor;
    }

    public static LoginUIPreferenceManager getUiPreferenceManager() {
        if (NLoginGlobalStatus.uiPreferenceManager == null) {
            NLoginGlobalStatus.uiPreferenceManager = new LoginUIPreferenceManager(NLoginGlobalStatus.context);
        }
        return NLoginGlobalStatus.uiPreferenceManager;
    }

    public static NidIDPPreferenceManager getIdpPreferenceManager() {
        if (NLoginGlobalStatus.idpPreferenceManager == null) {
            NLoginGlobalStatus.idpPreferenceManager = new NidIDPPreferenceManager(NLoginGlobalStatus.context);
        }
        return NLoginGlobalStatus.idpPreferenceManager;
    }

    /**
     * Null until initialize has run.
     */
    public static Context getContext() {
        return NLoginGlobalStatus.context;
    }

    /**
     * Null until initialize or setExecutor has assigned it.
     */
    public static Executor getExecutor() {
        return NLoginGlobalStatus.executor;
    }
}
