package com.navercorp.nid.login;

/**
 * How the app configured the login screens. This app keeps the simple-login accounts itself and
 * gives the screens no title image of its own.
 */
public final class NLoginConfigurator {
    private static int titleImgResId = -1;
    private static int titleImgWidthResId = -1;
    private static int titleImgHeightResId = -1;

    private NLoginConfigurator() {
    }

    /** Whether the accounts are kept by another app that signs for this one. */
    public static boolean isOtherSigningApp() {
        return false;
    }

    public static int getTitleImgResId() {
        return titleImgResId;
    }

    public static int getTitleImgWidthResId() {
        return titleImgWidthResId;
    }

    public static int getTitleImgHeightResId() {
        return titleImgHeightResId;
    }
}
