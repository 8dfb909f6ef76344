/*
 * Declares the single injection call that Hilt_ThemeSettingsFragment's inject() casts its
 * component to.
 */
package com.navercorp.android.smartboard.themev2.settings;

public interface ThemeSettingsFragmentComponent {
    void inject(ThemeSettingsFragment fragment);
}
