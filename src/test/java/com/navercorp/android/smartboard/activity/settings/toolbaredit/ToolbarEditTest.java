package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSlot;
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

    /**
     * The settings' toolbar page, as the intro opens the settings after loading the options; a
     * fresh process's toolbar manager is made after that, from the stored toolbar (the singleton
     * outlives earlier tests).
     */
    private MainSettingsActivity openToolbarPage() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        OptionsManager.loadOptions(app);
        ToolbarManager.getInstance().loadFromPreferences();
        Intent open = new Intent(app, MainSettingsActivity.class).putExtra("settings_page", 3);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        savedToolbar = OptionsManager.getToolbarItems();
        return main;
    }

    @Test
    public void featureTakenOffInEditModeIsSavedForTheKeyboardToolbar() {
        MainSettingsActivity main = openToolbarPage();
        ToolbarManager toolbar = ToolbarManager.getInstance();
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

    @Test
    public void availableFeatureDraggedOntoAnEmptySlotIsSavedForTheKeyboardToolbar() throws Exception {
        MainSettingsActivity main = openToolbarPage();
        ToolbarManager toolbar = ToolbarManager.getInstance();

        // in edit mode a tap takes the first feature off, which leaves an empty slot on page one
        shadowOf(main).clickMenuItem(R.id.menu_settings_toggle_edit_mode);
        ViewPager pager = main.findViewById(R.id.pager);
        pager.getChildAt(0).findViewById(R.id.cl_tb_item_00).performClick();
        ShadowLooper.idleMainLooper();
        int empty = 0;
        while (toolbar.getItemAt(0, empty) != null && toolbar.getItemAt(0, empty).getCode() != 100) {
            empty++;
        }

        // a feature of the list below that is not on the toolbar yet
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View cell = null;
        ToolbarItem added = null;
        for (int i = 0; i < list.getChildCount() && cell == null; i++) {
            View container = list.getChildAt(i).findViewById(R.id.containerToolbarEdit);
            if (container == null || container.getTag() == null) continue;
            ToolbarItem item = toolbar.findItemType(Integer.parseInt(container.getTag().toString()));
            if (!item.isVisible() && item.isAvailable()) {
                cell = container;
                added = item;
            }
        }
        assertTrue(cell != null);

        // a long press starts the drag out of the list
        long down = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(250);
        cell.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_MOVE, 6, 6, 0));
        View slot = pager.getChildAt(0).findViewById(new int[]{R.id.cl_tb_item_00, R.id.cl_tb_item_01,
                R.id.cl_tb_item_02, R.id.cl_tb_item_03, R.id.cl_tb_item_04, R.id.cl_tb_item_05}[empty]);
        // what the system hands the slots: the drag's start, then the drop on the empty slot
        slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setLocalState(added.getId()).build());
        slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(added.getId()).build());
        shadowOf(main).clickMenuItem(R.id.menu_settings_toggle_edit_mode);

        toolbar.loadFromPreferences();
        ToolbarSlot placed = toolbar.getItemAt(0, empty);
        assertTrue(OptionsManager.getToolbarItems(), placed != null && placed.getCode() == added.getId());
    }
}
