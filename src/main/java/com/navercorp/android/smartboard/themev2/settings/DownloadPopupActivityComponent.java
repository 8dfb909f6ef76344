/*
 * Declares the one injection call that Hilt_DownloadPopupActivity's inject() makes on its
 * component.
 */
package com.navercorp.android.smartboard.themev2.settings;

public interface DownloadPopupActivityComponent {
    void inject(DownloadPopupActivity activity);
}
