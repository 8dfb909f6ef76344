/*
 * Process-wide configuration held in public static fields, which the login code reads and the
 * configurator overwrites. The static initializer sets defaults such as a timeout of 10000, socket
 * and read timeouts of 5000, and -1 for the three title image resource ids. Fields it skips keep
 * Java defaults, so logging, B cookie use, orientation locking and transition animation start off,
 * and the six activity classes start null.
 */
package com.nhn.android.login;

import androidx.annotation.Keep;

public class LoginDefine {
    public static String serviceCode;
    public static String clientCode;
    public static boolean loggingEnabled;
    public static boolean useNaverApp;
    public static String urlSchemeFormat;
    public static boolean useBCookie;
    public static boolean useGroupId;
    public static boolean useDefaultIdp;
    public static boolean ssoLoginEnabled;
    public static boolean orientationLocked;
    public static int orientation;
    public static int timeout;
    public static int socketTimeout;
    public static int readTimeout;
    public static int titleImgResId;
    public static int titleImgWidthResId;
    public static int titleImgHeightResId;
    public static long sessionMaxAge;
    public static Class<?> loginActivity;
    public static Class<?> webLoginActivity;
    public static Class<?> otpActivity;
    public static Class<?> joinActivity;
    public static Class<?> idpActivity;
    public static Class<?> resultActivity;
    /**
     * Keep stops a code shrinker from removing or renaming this field.
     */
    @Keep
    public static boolean SHOW_BTN_SNS_LOGIN_FACEBOOK;
    public static boolean reverseTransition;
    public static boolean useTransitionAnimation;
    public static String encoding;
    public static int enterAnimation;
    public static int exitAnimation;
    public static int popEnterAnimation;
    public static int popExitAnimation;

    static {
        LoginDefine.serviceCode = "defaultsvc";
        LoginDefine.clientCode = "001";
        LoginDefine.useNaverApp = true;
        LoginDefine.urlSchemeFormat = "client://%s.android";
        LoginDefine.useGroupId = true;
        LoginDefine.useDefaultIdp = true;
        LoginDefine.ssoLoginEnabled = true;
        LoginDefine.titleImgResId = -1;
        LoginDefine.titleImgWidthResId = -1;
        LoginDefine.titleImgHeightResId = -1;
        LoginDefine.timeout = 10000;
        LoginDefine.socketTimeout = 5000;
        LoginDefine.readTimeout = 5000;
        LoginDefine.sessionMaxAge = 86400L;
        LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK = true;
        LoginDefine.encoding = "UTF-8";
    }
}
