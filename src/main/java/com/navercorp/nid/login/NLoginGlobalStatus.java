/*
 * Holds process-wide login state in static fields: the application context, a preference manager,
 * a connection base, an account manager and an executor for background work. init must run first,
 * because getAppContext and getLoginPreferenceManager otherwise work from a null context. Repeated
 * init calls replace the context and executor but keep components that were already created.
 */
package com.navercorp.nid.login;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;

import app.webkit.CookieSyncHelper;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidConnectionBase;

import java.util.concurrent.Executor;

public class NLoginGlobalStatus {
    /**
     * Set by the first init so that session cookies are removed only once per process, however
     * often init is called.
     */
    private static boolean initialized;
    private static AccountManager accountManager;
    private static Context appContext;
    private static NidConnectionBase connectionBase;
    private static Executor executor;

    private static LoginPreferenceManager loginPreferenceManager;

    public static Context getAppContext() {
        return appContext;
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static LoginPreferenceManager getLoginPreferenceManager() {
        // Lazily created from appContext, which is still null if init has not run yet.
        if (loginPreferenceManager == null) {
            loginPreferenceManager = new LoginPreferenceManager(appContext);
        }
        return loginPreferenceManager;
    }

    public static void init(final Context context) {
        // Replaced on every call, while the components below are created only when still null.
        appContext = context;

        // Cookie sync is set up on every init call, not only the first.
        CookieSyncHelper.initCookieSync(context);
        if (!initialized) {
            NidCookieManager.getInstance().removeSessionCookie();
            initialized = true;
        }

        if (loginPreferenceManager == null) {
            NidLog.i("NLoginGlobalStatus", "----- galobalStatus initialized ----- (pid:" + Process.myPid() + ")");
            loginPreferenceManager = new LoginPreferenceManager(context);
        }

        if (connectionBase == null) {
            connectionBase = new NidConnectionBase(context);
        }

        if (accountManager == null) {
            accountManager = AccountManager.get(context);
        }

        // Runs on every init, so an executor passed to setExecutor before init is replaced by the
        // AsyncTask thread pool.
        try {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The value stays in effect only until the next init call.
     */
    public static void setExecutor(final Executor executor) {
        NLoginGlobalStatus.executor = executor;
    }
}
