package com.navercorp.android.smartboard.activity.settings;

import android.os.Bundle;

public class GPSPermissionActivity extends BaseSettingsActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs before this screen sets its layout, title bar and permission content.
        super.onCreate(savedInstanceState);
        setContentView(2131623974);
        initToolbar(2132018208, true, true);
        startFragment(new GPSPermissionFragment());
    }


}
