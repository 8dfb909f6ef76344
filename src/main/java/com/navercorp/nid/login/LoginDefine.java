package com.navercorp.nid.login;

import android.content.pm.ActivityInfo;

/**
 * Process-wide settings of the sign-in SDK. LoginHelper sets the service code and the cookie
 * option when the app starts; the login screens read the rest.
 */
public class LoginDefine {
    /** Service code sent with every sign-in request. */
    public static String SVC = "defaultsvc";
    /** Client version sent with the service code. */
    public static String VERSION = "001";
    public static boolean DEVELOPER_VERSION = false;
    public static final String ENCODE_MODE_URL = "UTF-8";
    /** Whether the browser id cookie (NNB) belongs to the cookies the SDK hands out. */
    public static boolean MANAGING_NNB = false;
    /** Request timeout in milliseconds. */
    public static int TIMEOUT = 10000;
    /** Seconds after which a present login cookie is refreshed by ssoLogin. */
    public static long COOKIE_REFRESH_TIME = 60 * 60;
    public static boolean USE_SSO_LOGIN = true;
    public static boolean USE_GROUP_ID = true;
    public static boolean SHOW_TITLE_BACKBTN = true;
    public static boolean TURN_ON_TRANSITION = false;
    public static boolean IS_TRANSITION_WEBVIEW = false;
    public static int FORWARD_ENTER_ANIMATION_RES_ID = 0;
    public static int FORWARD_EXIT_ANIMATION_RES_ID = 0;
    public static int BACK_ENTER_ANIMATION_RES_ID = 0;
    public static int BACK_EXIT_ANIMATION_RES_ID = 0;
    public static boolean ORIENTATION_LOCK = false;
    public static int ORIENTATION_LOCK_DIRECTION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** Value of the "ckey" parameter added to links opened from the web view. */
    public static String LINK_URL_CKEY = "";
}
