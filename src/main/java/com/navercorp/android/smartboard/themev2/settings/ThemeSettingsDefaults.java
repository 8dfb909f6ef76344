/*
 * isEnabled has no condition and always returns true.
 */
package com.navercorp.android.smartboard.themev2.settings;

public final class ThemeSettingsDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
