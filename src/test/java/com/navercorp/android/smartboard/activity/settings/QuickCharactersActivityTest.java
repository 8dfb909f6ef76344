package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.EditText;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Stubs;

/** Quick characters, opened from the general settings page: a slot typed there reaches the keyboard's quick-character key. */
@RunWith(RobolectricTestRunner.class)
public class QuickCharactersActivityTest {

    private final SparseArray<String> previous = OptionsManager.emojiMap;
    private final boolean loaded = OptionsManager.initialized;

    @After
    public void restoreTheMap() {
        // the options' map lives on across the tests of this run
        OptionsManager.emojiMap = previous;
        OptionsManager.initialized = loaded;
    }

    @Test
    public void characterTypedInASlotIsStoredForTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        // a process that opened the settings without the keyboard having loaded its options
        OptionsManager.emojiMap = null;
        OptionsManager.initialized = false;
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.pref_tutorial_settings2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickCharactersActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<QuickCharactersActivity> quick = Robolectric.buildActivity(QuickCharactersActivity.class, next).setup();
        ((EditText) quick.get().findViewById(R.id.zip_input)).setText("★");
        quick.pause();

        // what the keyboard loads for its quick-character popup
        OptionsManager.loadOptions(app);
        assertEquals("★", OptionsManager.emojiMap.get(5));
    }
}
