package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Stubs;

/** The main settings screen and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    @Test
    public void themeTabShowsTheThemeSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        Intent open = new Intent(app, MainSettingsActivity.class);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().get();
        main.findViewById(R.id.info_text_2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2);
        assertTrue(String.valueOf(shown), shown instanceof ThemeSettingsFragment);
        assertTrue(shown.isVisible());
    }
}
