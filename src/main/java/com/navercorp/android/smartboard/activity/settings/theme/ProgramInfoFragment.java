/*
 * Preference screen that fills its entries from the pref_settings_program_info XML resource when
 * the fragment creates its preferences.
 */
package com.navercorp.android.smartboard.activity.settings.theme;

import android.os.Bundle;
import androidx.preference.PreferenceFragmentCompat;

import com.navercorp.android.smartboard.R;

public class ProgramInfoFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_settings_program_info);
    }

    /**
     * Adds nothing beyond the superclass; the preferences are loaded in onCreatePreferences.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
