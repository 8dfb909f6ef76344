package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.toolbar.ToolbarManager;
import testsupport.Stubs;

/** Toolbar editing on the settings' toolbar page: what is taken off the toolbar stays off. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarEditTest {

    private String savedToolbar;

    @After
    public void restoreTheToolbar() {
        // the toolbar manager lives on across the tests of this run
        if (savedToolbar != null) {
            OptionsManager.setToolbarItems(savedToolbar);
            ToolbarManager.getInstance().loadFromPreferences();
        }
    }

    @Test
    public void featureTakenOffInEditModeIsSavedForTheKeyboardToolbar() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        // the intro loads the options before it opens the settings
        OptionsManager.loadOptions(app);
        Intent open = new Intent(app, MainSettingsActivity.class).putExtra("settings_page", 3);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        ToolbarManager toolbar = ToolbarManager.getInstance();
        savedToolbar = OptionsManager.getToolbarItems();
        int first = toolbar.getItemAt(0, 0).getCode();
        assertTrue(toolbar.hasItemOnFirstPage(first));

        shadowOf(main).clickMenuItem(R.id.menu_settings_toggle_edit_mode);
        ViewPager pager = main.findViewById(R.id.pager);
        View page = pager.getChildAt(0);
        page.findViewById(R.id.cl_tb_item_00).performClick();
        shadowOf(main).clickMenuItem(R.id.menu_settings_toggle_edit_mode);

        // what the keyboard's toolbar loads: the stored toolbar, now without the first feature
        toolbar.loadFromPreferences();
        assertFalse(OptionsManager.getToolbarItems(), toolbar.hasItemOnFirstPage(first));
    }
}
