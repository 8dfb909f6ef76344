/*
 * Settings screen that inflates the shared settings page layout, sets up the toolbar with a title
 * resource, and hosts a GPSPermissionFragment as its only content.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.os.Bundle;

import com.navercorp.android.smartboard.R;

public class GPSPermissionActivity extends BaseSettingsActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        initToolbar(2132018208, true, true);
        startFragment(new GPSPermissionFragment());
    }


}
