package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.PreferenceStore;
import testsupport.Stubs;

/** The advanced settings page: an option changed there is what the keyboard loads when it starts. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    private Boolean before;

    @After
    public void giveTheOptionBack() {
        if (before != null) {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceStore.putBoolean(app.getString(R.string.pref_key_auto_space), before);
            OptionsManager.autoSpace = before;
        }
    }

    @Test
    public void optionSwitchedOnTheAdvancedPageIsLoadedByTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        OptionsManager.loadOptions(app);
        before = OptionsManager.autoSpace;
        Intent open = new Intent(app, MainSettingsActivity.class).putExtra("settings_page", 1);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        View quickPeriod = main.findViewById(R.id.emoji_preview2_switch);
        quickPeriod.findViewById(R.id.toggle).performClick();

        // what the keyboard service reads in its onCreate
        OptionsManager.autoSpace = before;
        OptionsManager.loadOptions(app);
        assertEquals(!before, OptionsManager.autoSpace);
    }
}
