package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.toolbar.ToolbarManager;

import prefs.PreferenceStore;
import testsupport.Stubs;

/** The advanced settings page: an option changed there is what the keyboard loads when it starts (the number/symbol pad type among them). */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    private Boolean before;
    private Boolean periodBefore;

    @After
    public void giveTheOptionBack() {
        if (before != null) {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceStore.putBoolean(app.getString(R.string.pref_key_auto_space), before);
            OptionsManager.autoSpace = before;
        }
        if (periodBefore != null) {
            OptionsManager.predictiveText = periodBefore;
            PreferenceStore.putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_predictive_text_1), periodBefore);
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

    @Test
    public void numberSymbolTypePickedOnTheAdvancedPageIsLoadedByTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        OptionsManager.loadOptions(app);
        int type = OptionsManager.launchCount;
        Intent open = new Intent(app, MainSettingsActivity.class).putExtra("settings_page", 1);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // the 3x4 phone pad, or the Korean-dependent one when that is already chosen
        int picked = type == 1 ? 0 : 1;
        RecyclerView options = main.findViewById(R.id.m_default_keyboard_mode).findViewById(R.id.overlay);
        options.scrollToPosition(picked);
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 200);
        options.findViewHolderForAdapterPosition(picked).itemView.performClick();

        OptionsManager.launchCount = type;
        OptionsManager.loadOptions(app);
        int loaded = OptionsManager.launchCount;
        PreferenceStore.putInt(app.getString(R.string.pref_key_launch_count), type);
        OptionsManager.launchCount = type;
        assertEquals(picked, loaded);
    }

    @Test
    public void keyOptionTappedInTheKeysListShowsCheckedAndReachesTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        OptionsManager.loadOptions(app);
        periodBefore = OptionsManager.predictiveText;
        Intent open = new Intent(app, MainSettingsActivity.class).putExtra("settings_page", 1);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        RecyclerView keys = main.findViewById(R.id.base_settings_recycler_view);
        CheckedTextView period = null;
        for (int i = 0; i < keys.getChildCount(); i++) {
            CheckedTextView row = keys.getChildAt(i).findViewById(R.id.checked_item);
            assertTrue(row.getHeight() > 0);
            if (row.getText().toString().equals(app.getString(R.string.keyboard_options_adapter_8))) {
                period = row;
            }
        }
        assertEquals(periodBefore, period.isChecked());
        Object look = period.getBackground().getCurrent();
        period.performClick();

        assertEquals(!periodBefore, period.isChecked());
        assertNotSame(look, period.getBackground().getCurrent());
        // what the keyboard's own view reads, also once it loads its options again
        assertEquals(!periodBefore, OptionsManager.predictiveText);
        OptionsManager.loadOptions(app);
        assertEquals(!periodBefore, OptionsManager.predictiveText);
    }

    @Test
    public void settingsStartedAloneByTheSystemReadTheStoredOptionsAndKeepTheToolbar() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        // a new process, as the system's keyboard settings start this screen: nothing loaded the options
        OptionsManager.initialized = false;
        OptionsManager.autoSpace = false;
        OptionsManager.toolbarItems = null;
        ReflectionHelpers.setStaticField(ToolbarManager.class, "instance", null);
        PreferenceStore.putBoolean(app.getString(R.string.pref_key_auto_space), true);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        main.findViewById(R.id.subtitle_text_6).performClick();
        ShadowLooper.idleMainLooper();

        CompoundButton quickPeriod = main.findViewById(R.id.emoji_preview2_switch).findViewById(R.id.toggle);
        assertTrue(quickPeriod.isChecked());
        String toolbar = PreferenceStore.getString("KEY_TOOLBAR_ITEMS", null);
        assertTrue(toolbar, toolbar.startsWith("emoji,"));
    }
}
