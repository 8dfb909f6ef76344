package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.sticker.bitmap.MyStickerManager;
import app.sticker2.MyStickerFragment;
import prefs.PreferenceStore;
import testsupport.SettingsRows;

/** My stickers: the stickers of the groups made are listed, and a group deleted in edit mode is gone. */
@RunWith(RobolectricTestRunner.class)
public class MyStickerSettingsTest {

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @After
    public void noStickersMade() {
        // the sticker manager lives on across the tests of this run
        MyStickerManager.getInstance().clearSelectedGroups();
        MyStickerManager.getInstance().saveSelectedGroups();
    }

    @Test
    public void madeStickersAreListedAndADeletedGroupIsGone() {
        // two sticker groups made from a face (as the preview screen saves them)
        MyStickerManager stickers = MyStickerManager.getInstance();
        stickers.clearSelectedGroups();
        stickers.selectGroup(1);
        stickers.selectGroup(2);
        stickers.saveSelectedGroups();
        int groupOneStickers = stickers.getGroup(1).getStickerCount();
        int groupTwoStickers = stickers.getGroup(2).getStickerCount();

        MyStickerSettingsActivity screen = SettingsRows.open(R.id.pref_restore_from_cloud, MyStickerSettingsActivity.class);
        ShadowLooper.idleMainLooper();
        MyStickerFragment list = (MyStickerFragment) screen.getSupportFragmentManager().findFragmentByTag("MY_STICKER_FRAGMENT");
        RecyclerView grid = list.getView().findViewById(R.id.item_list);
        assertEquals(groupOneStickers + groupTwoStickers, grid.getAdapter().getItemCount());

        // edit: the groups newest first; the first one (group 2) is checked and deleted
        screen.editButton.performClick();
        ShadowLooper.idleMainLooper();
        MyStickerListFragment edit = (MyStickerListFragment) screen.getSupportFragmentManager().findFragmentByTag("MY_STICKER_FRAGMENT");
        layOut(edit.recyclerView);
        assertEquals(2, edit.recyclerView.getAdapter().getItemCount());
        MyStickerViewHolder first = (MyStickerViewHolder) edit.recyclerView.findViewHolderForAdapterPosition(0);
        first.checkIcon.performClick();
        assertEquals(View.VISIBLE, edit.deleteButton.getVisibility());
        edit.deleteButton.performClick();

        assertEquals(1, edit.recyclerView.getAdapter().getItemCount());
        assertTrue(stickers.isSelected(1));
        assertEquals(1, stickers.getSelectedCount());
        // what the keyboard's sticker panel loads
        assertEquals("1", PreferenceStore.getString("MyStickerManager", ""));
    }
}
