package com.navercorp.android.smartboard.core.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.capture.PanelHarness;
import app.history.SavedAutotextStore;
import app.history.SavedClipboardStore;
import model.TextItem;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPanelTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SavedClipboardStore.class, "instance", null);
        ReflectionHelpers.setStaticField(SavedAutotextStore.class, "instance", null);
    }

    /**
     * A copy in the system clipboard is recorded and listed first, above an older one; tapping it
     * pastes it into the editor, and its delete button drops it from the list and the store.
     */
    @Test
    public void copiedTextIsListedPastedAndDeleted() {
        SavedClipboardStore store = SavedClipboardStore.getInstance();
        store.acquire(RuntimeEnvironment.getApplication());
        store.insertItem(new TextItem("Copied yesterday", 0));
        PanelHarness harness = new PanelHarness();
        // The service's own history, listening from its start.
        ClipboardHistory history = ReflectionHelpers.getField(harness.service, "clipboardHistory");
        ClipboardManager clipboard = (ClipboardManager) harness.service.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "Meet at the station"));

        ClipboardView panel = harness.show(new ClipboardView(harness.service, history, harness.theme, harness.service));
        RecyclerView list = panel.recyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("Meet at the station", label(list, 0).getText().toString());
        assertEquals("Copied yesterday", label(list, 1).getText().toString());

        label(list, 0).performClick();
        assertEquals("Meet at the station", harness.text());

        list.getChildAt(1).findViewById(R.id.row_icon).performClick();
        harness.layout();
        assertEquals(1, history.getCount());
        List<String> stored = new ArrayList<>();
        for (TextItem item : store.getItems()) {
            stored.add(item.getText());
        }
        assertEquals("[Meet at the station]", stored.toString());
    }

    /** The quick-paste popup previews the latest copy on one line and asks for it to be pasted. */
    @Test
    public void quickPastePopupAsksForThePaste() {
        PanelHarness harness = new PanelHarness();
        ClipboardHistory history = new ClipboardHistory(harness.service);
        Actions subscriber = new Actions();
        EventBus.getDefault().register(subscriber);
        View anchor = harness.show(new View(harness.activity));
        ClipboardQuickPastePopup popup = new ClipboardQuickPastePopup(harness.service, history, harness.theme);
        popup.setPreviewText("two\nlines");
        popup.showAsDropDown(anchor);
        assertEquals("two lines", popup.previewText.getText().toString());

        popup.pasteButton.performClick();
        assertTrue(subscriber.posted.contains(Action.CLIPBOARD_PASTE));
        assertFalse(popup.isShowing());
        EventBus.getDefault().unregister(subscriber);
    }

    public static class Actions {
        final List<Action> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(Action action) {
            posted.add(action);
        }
    }

    private static TextView label(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.label);
    }
}
