package compat;

import android.os.Build;

/**
 * Which WebView features the running Android version has, by API level.
 */
public class SdkFeatures {

    /** The Chromium WebView (API 19 on) keeps no webview.db that could be corrupt. */
    public static boolean isWebViewDbCheckUnneeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isDisplayZoomControlsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Plugins (Flash) are gone from API 18 on. */
    public static boolean isPluginStateSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isMediaPlaybackGestureUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** The classic WebView's page cache settings are gone from API 19 on. */
    public static boolean isPageCacheDeprecated() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTextZoomSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** WebView.setEmbeddedTitleBar exists only before API 16. */
    public static boolean isEmbeddedTitleBarSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }
}
