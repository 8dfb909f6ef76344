/*
 * Static helper that writes a ThemeDownloader straight into a ConfigBackupActivity's
 * themeDownloader field during injection.
 */
package com.navercorp.android.smartboard.activity.configbackup;

import com.navercorp.android.smartboard.themev2.settings.ThemeDownloader;

public final class ConfigBackupThemeSetter {

    public static void setThemeDownloader(ConfigBackupActivity instance, ThemeDownloader themeDownloader) {
        instance.themeDownloader = themeDownloader;
    }
}
