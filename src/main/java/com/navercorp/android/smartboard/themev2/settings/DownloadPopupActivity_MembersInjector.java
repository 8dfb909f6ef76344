package com.navercorp.android.smartboard.themev2.settings;

public final class DownloadPopupActivity_MembersInjector
{
    /**
     * Writes the field directly, so themeDownloader must be visible within this package.
     */
    public static void injectThemeDownloader(DownloadPopupActivity downloadPopupActivity, ThemeDownloader themeDownloader) {
        downloadPopupActivity.themeDownloader = themeDownloader;
    }
}
