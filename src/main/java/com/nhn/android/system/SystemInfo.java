/*
 * Answers device questions from Build: whether the model matches a name or a list, ignoring case,
 * and where SDK_INT falls relative to named Android releases. It also reports whether WebEngine
 * currently has the Naver web view type. isExcludedDevice combines the model checks over fixed
 * lists of model names. The build values are read anew on every call.
 */
package com.nhn.android.system;

import android.os.Build;

import com.nhn.webkit.WebEngine;

public class SystemInfo {

    public static boolean overrideFlag = false;

    public static final String[] SHW_M180_MODELS = {"SHW-M180S", "SHW-M180L", "SHW-M180K", "SHW-M180W"};

    public static boolean isModel(String target) {
        // Both sides are lowercased, so shv-e210s matches SHV-E210S; a null target throws
        // NullPointerException.
        return android.os.Build.MODEL.toLowerCase().equals(target.toLowerCase());
    }


    public static boolean isModelIn(String[] candidate) {
        for (String model : candidate) {
            // Returns at the first case-insensitive match; an empty array gives false.
            if (android.os.Build.MODEL.toLowerCase().equals(model.toLowerCase()))
                return true;
        }

        return false;
    }

    public static boolean isPreJellyBean() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLegacyApi() {
        // Both bounds are exclusive: true for API levels 8 through 17, after Eclair MR1 (7) and
        // before Jelly Bean MR2 (18).
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombOrLaterCompat() {
        // Same test as isHoneycombOrLater.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isIceCreamSandwichOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * API Level 17 (4.2)
     */
    public static boolean isBeforeJellyBeanMr1() {
        // True only for API level 16 and lower.
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isBeforeKitKat() {
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isNaverWebView() {
        // Reads WebEngine.webViewType on each call, so the answer follows any later change to that
        // field.
        return (WebEngine.webViewType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW);
    }

    /**
     * Returns true if the current device model is one of the excluded models.
     */
    public static boolean isExcludedDevice() {
        final String[] SHV210_EXCLUDED = {"SHV-E210S", "SHV-E210K", "SHV-E210L"};
        final String[] SHV300_EXCLUDED = {"SHV-E300S", "SHV-E300K", "SHV-E300L"};
        final String[] SHV_330_EXCLUDED = {"SHV-E330S", "SHV-E330K", "SHV-E330L"};
        final String[] LGF240_EXCLUDED = {"LG-F240S", "LG-F240K", "LG-F240L"};
        // Compared through isModel as a single name, unlike the array lists.
        final String M_440_EXCLUDED = "SHW-M440S";

        boolean isM250 = isModelIn(new String[]{"SHV-E250S", "SHV-E250K", "SHV-E250L", "SHV-E250LM"});
        boolean isSM900 = isModelIn(new String[]{"SM-N900S", "SM-N900K", "SM-N900L"});


        // Both array lookups above run before this line; the remaining checks short-circuit and
        // stop at the first match.
        return isM250
                || isSM900
                || isModel(M_440_EXCLUDED)
                || isModelIn(SHV210_EXCLUDED)
                || isModelIn(SHV300_EXCLUDED)
                || isModelIn(SHV_330_EXCLUDED)
                || isModelIn(LGF240_EXCLUDED);
    }

    public static boolean isKitKatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // 롤리팝 이전
    public static boolean isBeforeLollipop() {
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    // 롤리팝 MR1 이후
    public static boolean isLollipopMr1OrLater() {
        // True for API level 22 and above.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }


}
