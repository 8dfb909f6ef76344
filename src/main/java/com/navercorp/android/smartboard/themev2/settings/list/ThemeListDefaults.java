/*
 * isEnabled has no condition and always returns true.
 */
package com.navercorp.android.smartboard.themev2.settings.list;

public final class ThemeListDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
