package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Stubs;

/** The general page's program info row: the version and the open-source licences of pref_settings_program_info. */
@RunWith(RobolectricTestRunner.class)
public class ProgramInfoActivityTest {

    @Test
    public void programInfoRowShowsTheVersionAndTheOpenSourceLicences() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.pref_tutorial_settings4).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramInfoActivity.class.getName(), next.getComponent().getClassName());

        ProgramInfoActivity info = Robolectric.buildActivity(ProgramInfoActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) info.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals("1.14.0", page.findPreference("program_info_version").getSummary());
        PreferenceCategory licences = (PreferenceCategory) page.getPreferenceScreen().getPreference(1);
        assertEquals(app.getString(R.string.program_info_open_source), licences.getTitle());
        assertTrue(licences.getPreferenceCount() > 0);
    }
}
