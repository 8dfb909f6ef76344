/*
 * Integer IDs for dialog and in-app browser style resources, resolved through Android's resource
 * system.
 */
package com.naver.common.feature.mobile.uns;

public final class R$style {
    public static final int CommonDialog = 2132082996;
    public static final int CommonDialogButton = 2132082997;
    public static final int InAppBrowserTheme = 2132083002;
    private R$style() {
    }
}
