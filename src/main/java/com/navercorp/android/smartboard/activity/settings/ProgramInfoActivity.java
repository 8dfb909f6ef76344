package com.navercorp.android.smartboard.activity.settings;

import android.os.Bundle;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.theme.ProgramInfoFragment;

/**
 * Program information, opened from the general settings page: the entries of
 * pref_settings_program_info shown by ProgramInfoFragment.
 */
public class ProgramInfoActivity extends BaseSettingsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        initToolbar(R.string.settings_general_program_info, true, true);
        if (savedInstanceState == null) {
            startFragment(new ProgramInfoFragment());
        }
    }
}
