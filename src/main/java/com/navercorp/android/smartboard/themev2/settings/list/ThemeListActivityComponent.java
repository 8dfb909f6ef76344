/*
 * Declares the one injection call that Hilt_ThemeListActivity's inject() makes on its component.
 */
package com.navercorp.android.smartboard.themev2.settings.list;

public interface ThemeListActivityComponent {
    void inject(ThemeListActivity activity);
}
