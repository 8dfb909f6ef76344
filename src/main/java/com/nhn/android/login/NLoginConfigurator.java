/*
 * Static entry points that configure the login library before use. setConfiguration stores the
 * service and client codes, initializes the global status and the account manager, optionally sets
 * a B cookie, and then starts a background task that reloads device data. The six-argument form
 * forces file logging when logging is on and then delegates. The add methods append integer type
 * codes to the shared IdP table indexed by idpCount, and the other setters write LoginDefine or
 * IdP fields directly.
 */
package com.nhn.android.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Process;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.naver.login.core.account.AccountDefine;
import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.util.DeviceUtil;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.data.LoginPreferenceManager;
import com.nhn.android.login.util.CookieUtil;
import com.nhn.android.login.util.DeviceAdInfo;
import com.nhn.android.login.util.FileUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Executor;

@Keep
public final class NLoginConfigurator {
    private static final String TAG = "LoginConfigurator";

    /**
     * Appends code 1 while idpCount is 4 or less, so this check stops at five entries. Each call
     * appends again, so calling twice lists code 1 twice and adds both permissions again.
     */
    public static void addFacebook() {
        if (NidIDPDefine.idpCount > 4) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 1;

        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_PUBLIC_PROFILE);
        NidIDPConfigurator.addFacebookPermission(NidIDPDefine.FACEBOOK_USER_FRIENDS);
    }

    /**
     * Appends code 3 only when isXIDVariant returns true, under the same limit of idpCount 4 or
     * less.
     */
    public static void addGoogle() {
        final boolean xidVariant = isXIDVariant();

        if (!xidVariant) {
            return;
        }

        if (NidIDPDefine.idpCount > 4) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 3;
    }


    /**
     * Same bound as addFacebook, appending code 2 with no permissions.
     */
    public static void addLine() {
        if (NidIDPDefine.idpCount > 4) {
            return;
        }

        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 2;
    }

    /**
     * Appends codes 4 and then 5, advancing idpCount by two.
     */
    public static void addNaverSignSample() {
        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 4;
        NidIDPDefine.idpTypes[NidIDPDefine.idpCount++] = 5;
    }

    @Deprecated
    public static void disableFacebookLogin() {
        LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK = false;
    }

    @Deprecated
    public static void disableSSOLogin() {
        LoginDefine.ssoLoginEnabled = false;
    }

    /**
     * Runs through execute on the AsyncTask default executor, not the executor held by
     * NLoginGlobalStatus. It is started last in setConfiguration, after the context is stored,
     * which getPreferenceManager needs to build its manager.
     */
    private static void doBackgroundProcess() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected final Void doInBackground(final Void... params) {
                String key = "";
                String now = null;

                // The returned manager is discarded; the call only makes sure it exists before the
                // static device key is read.
                NLoginGlobalStatus.getPreferenceManager();
                key = LoginPreferenceManager.getDeviceKey();

                NLoginGlobalStatus.getContext();
                DeviceAdInfo.load();

                // The stored key is replaced only when now is non-empty and differs from it; an
                // equal or empty value leaves it untouched.
                if (!TextUtils.isEmpty(now) && !now.equals(key)) {
                    LoginPreferenceManager.setDeviceKey(now);
                    if (LoginDefine.loggingEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("key - Now : ");
                        sb.append(now);
                    }
                }

                if (LoginDefine.loggingEnabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("key - Done : ");
                    sb.append(key);

                    sb = new StringBuilder();
                    sb.append("key - comp : ");
                    sb.append(now);
                }

                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Looks up a static getVersion method on the OAuth login class by reflection. If the class or
     * method is missing or the call fails, the exception is swallowed and version stays "0.0.0".
     * Intent checks run only for any other version, compared ignoring case. With nothing found,
     * the result is "Version:0.0.0, enabled: (1st:false, 2nd:false)".
     */
    private static String getOAuthLoginModStat(final Context context) {
        String version = "0.0.0";
        Boolean bFirstIntentEnable = Boolean.FALSE;
        Boolean bSecondIntentEnable = Boolean.FALSE;
        try {
            Class<?> clazzOAuthLogin = Class.forName("com.nhn.android.naverlogin.OAuthLogin");
            Method getVersionMethod = clazzOAuthLogin.getMethod("getVersion");
            if (getVersionMethod != null) {
                version = (String)getVersionMethod.invoke(null);
            }
        }
        catch (Exception e) {
        }
        if (!"0.0.0".equalsIgnoreCase(version)) {
            try {
                bFirstIntentEnable = DeviceUtil.isOAuthIntentEnabled(context);
                bSecondIntentEnable = DeviceUtil.isOAuth2ndIntentEnabled(context);
            }
            catch (Exception e) {
            }
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Version:");
        sb.append(version);
        sb.append(", enabled: (1st:");
        sb.append(bFirstIntentEnable);
        sb.append(", 2nd:");
        sb.append(bSecondIntentEnable);
        sb.append(")");

        return sb.toString();
    }

    /**
     * Reads the LoginDefine field, whose default is -1; setTitleImgResId sets all three together.
     */
    public static int getTitleImgHeightResId() {
        return LoginDefine.titleImgHeightResId;
    }

    public static int getTitleImgResId() {
        return LoginDefine.titleImgResId;
    }

    public static int getTitleImgWidthResId() {
        return LoginDefine.titleImgWidthResId;
    }

    private static boolean isXIDVariant() {
        return "normal".equals("xid");
    }

    /**
     * Sets the lock flag and the orientation together. releaseOrientation clears only the flag, so
     * the last orientation value stays stored.
     */
    public static void lockOrientation(final int orientation) {
        LoginDefine.orientationLocked = true;
        LoginDefine.orientation = orientation;
    }

    /**
     * Checks a fixed package and the caller's own package. A NameNotFoundException leaves the info
     * null and takes the "not installed" branch, and a null gids array is shown as "no-access".
     * The OAuth module status is gathered afterwards.
     */
    private static void loggingVersionInfo(final Context context) {
        final String[] packageNames = {"com.nhn.android.search", context.getPackageName()};
        for (int i = 0; i < 2; ++i) {
            final String packageName = packageNames[i];
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 320);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (packageInfo != null) {
                final int pid = Process.myPid();
                String gids;
                if (packageInfo.gids != null) {
                    gids = Arrays.toString(packageInfo.gids);
                } else {
                    gids = "no-access";
                }
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("NaverLogin|");
                sb2.append(LoginDefine.serviceCode);
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("[");
                sb3.append(packageName);
                sb3.append("] Version:");
                sb3.append(packageInfo.versionCode);
                sb3.append(", versionName:");
                sb3.append(packageInfo.versionName);
                sb3.append(", gid:");
                sb3.append(gids);
                sb3.append(", pid:");
                sb3.append(pid);
                sb3.append(", uid:");
                sb3.append(packageInfo.applicationInfo.uid);
            } else {
                final StringBuilder sb4 = new StringBuilder();
                sb4.append("NaverLogin|");
                sb4.append(LoginDefine.serviceCode);
                final StringBuilder sb5 = new StringBuilder();
                sb5.append("[");
                sb5.append(packageName);
                sb5.append("] not installed");
            }
        }
        final StringBuilder sb6 = new StringBuilder();
        sb6.append("NaverLogin|");
        sb6.append(LoginDefine.serviceCode);
        final String oAuthLoginModStat = getOAuthLoginModStat(context);
        final StringBuilder sb7 = new StringBuilder();
        sb7.append("NaverLogin|");
        sb7.append(LoginDefine.serviceCode);
        final StringBuilder sb8 = new StringBuilder();
        sb8.append("[OAuthModule] ");
        sb8.append(oAuthLoginModStat);
    }

    public static void releaseOrientation() {
        LoginDefine.orientationLocked = false;
    }

    public static void removeFacebookPermission(final String permission) {
        NidIDPConfigurator.removeFacebookPermission(permission);
    }

    /**
     * All six classes are overwritten on each call, including with null.
     */
    public static void replaceLoginActivities(final Class<?> loginActivity, final Class<?> webLoginActivity, final Class<?> otpActivity, final Class<?> joinActivity, final Class<?> idpActivity, final Class<?> resultActivity) {
        LoginDefine.loginActivity = loginActivity;
        LoginDefine.webLoginActivity = webLoginActivity;
        LoginDefine.otpActivity = otpActivity;
        LoginDefine.joinActivity = joinActivity;
        LoginDefine.idpActivity = idpActivity;
        LoginDefine.resultActivity = resultActivity;
    }

    /**
     * A null or empty name is ignored; otherwise the same string goes into both accountType and
     * accountTypeName.
     */
    public static void setAccountTypeName(final String accountTypeName) {
        if (accountTypeName != null && accountTypeName.length() > 0) {
            AccountDefine.accountType = accountTypeName;
            AccountDefine.accountTypeName = accountTypeName;
        }
    }

    /**
     * NLoginGlobalStatus.initialize resets the executor to AsyncTask.THREAD_POOL_EXECUTOR on every
     * call, so this only lasts if called after setConfiguration.
     */
    public static void setAsyncTaskExecutor(final Executor executor) {
        NLoginGlobalStatus.setExecutor(executor);
    }

    /**
     * Null or empty codes keep the previous LoginDefine values. The Boolean arguments are unboxed,
     * so a null useBCookie or fileLogging throws NullPointerException.
     */
    public static void setConfiguration(final Context context, final String serviceCode, final String clientCode, final Boolean useBCookie, final Boolean fileLogging) {
        final int pid = Process.myPid();
        final StringBuilder sb = new StringBuilder();
        sb.append("----- setConfiguration ----- (pid:");
        sb.append(pid);
        sb.append(")");
        if (serviceCode != null && serviceCode.length() > 0) {
            LoginDefine.serviceCode = serviceCode;
        }
        if (clientCode != null && clientCode.length() > 0) {
            LoginDefine.clientCode = clientCode;
        }
        setLogging(context, fileLogging);
        loggingVersionInfo(context);
        // Global status is initialized before doBackgroundProcess starts, because that task builds
        // its preference manager from the stored context.
        NLoginGlobalStatus.initialize(context);
        NidAccountManager.init(context);
        // A false argument leaves an earlier true in place; this flag is only ever switched on
        // here.
        if (useBCookie) {
            LoginDefine.useBCookie = true;
        }
        if (useBCookie && !CookieUtil.isExistBCookie()) {
            // Receives the raw serviceCode argument, not LoginDefine.serviceCode, so a null or
            // empty argument is passed on even when the previous code was kept.
            CookieUtil.setBCookie(context, serviceCode, false);
        }
        doBackgroundProcess();
    }

    /**
     * loggingEnabled is stored first and forces file logging on. For example, loggingEnabled true
     * with fileLogging false passes true, while loggingEnabled false passes the caller's
     * fileLogging unchanged. A null loggingEnabled throws on unboxing.
     */
    public static void setConfiguration(final Context context, final String serviceCode, final String clientCode, final Boolean useBCookie, final Boolean fileLogging, final Boolean loggingEnabled) {
        LoginDefine.loggingEnabled = loggingEnabled;
        Boolean effectiveFileLogging;
        if (loggingEnabled) {
            effectiveFileLogging = Boolean.TRUE;
        } else {
            effectiveFileLogging = fileLogging;
        }
        setConfiguration(context, serviceCode, clientCode, useBCookie, effectiveFileLogging);
    }

    /**
     * Appends code 1 with its permissions and then code 2; each call appends both again.
     */
    public static void setDefaultIDP() {
        addFacebook();
        addLine();
    }

    public static void setIDPShowing(final boolean idpEnabled) {
        NidIDPConfigurator.setIdpEnabled(idpEnabled);
    }

    /**
     * Derives log file paths from the external storage package path: a shared NidLoginLibrary.log
     * and a per-process name, so pid 1234 gives NidLoginLibrary.1234.log. Only the second lookup
     * is inside the try, so a failure in the first propagates to the caller.
     */
    private static void setLogging(final Context context, final boolean fileLogging) {
        final int pid = Process.myPid();
        final StringBuilder sb = new StringBuilder();
        sb.append(FileUtils.getExternalStoragePackagePath(context));
        sb.append("NidLoginLibrary.log");
        try {
            final String externalStoragePackagePath = FileUtils.getExternalStoragePackagePath(context);
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(externalStoragePackagePath);
            sb2.append("NidLoginLibrary.");
            sb2.append(pid);
            sb2.append(".log");
        } catch (Exception ex) {
        }
        final boolean loggingEnabled = LoginDefine.loggingEnabled;
    }

    public static void setTimeout(final int timeout) {
        LoginDefine.timeout = timeout;
    }

    public static void setTitleImgResId(final int titleImgResId, final int titleImgWidthResId, final int titleImgHeightResId) {
        LoginDefine.titleImgResId = titleImgResId;
        LoginDefine.titleImgWidthResId = titleImgWidthResId;
        LoginDefine.titleImgHeightResId = titleImgHeightResId;
    }

    @Deprecated
    public static void setUseGroupId(final boolean useGroupId) {
        LoginDefine.useGroupId = useGroupId;
    }

    /**
     * Turns the animation flag on; nothing in this class turns it off again.
     */
    public static void setUseTransitionAnimation(final int enterAnimation, final int exitAnimation, final int popEnterAnimation, final int popExitAnimation, final boolean reverseTransition) {
        LoginDefine.useTransitionAnimation = true;
        LoginDefine.enterAnimation = enterAnimation;
        LoginDefine.exitAnimation = exitAnimation;
        LoginDefine.popEnterAnimation = popEnterAnimation;
        LoginDefine.popExitAnimation = popExitAnimation;
        LoginDefine.reverseTransition = reverseTransition;
    }
}
