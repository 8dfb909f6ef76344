package com.navercorp.android.smartboard.activity.settings.autotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.history.SavedAutotextStore;
import model.TextItem;
import testsupport.SettingsRows;

/** Saved phrases: added, edited, reordered and deleted on the list screen, in the store the keyboard's phrase panel reads. */
@RunWith(RobolectricTestRunner.class)
public class AutoTextListActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AutoTextListActivity open() {
        AutoTextListActivity screen = SettingsRows.open(R.id.pref_reset_settings, AutoTextListActivity.class);
        idle();
        return screen;
    }

    /** The add row tapped, the phrase typed, then save. */
    private static void add(AutoTextListActivity screen, String phrase) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        int addRow = list.getAdapter().getItemCount() - 2;
        list.scrollToPosition(addRow);
        idle();
        list.findViewHolderForAdapterPosition(addRow).itemView.performClick();
        idle();
        ((EditText) screen.findViewById(R.id.action_edit_text)).setText(phrase);
        screen.findViewById(R.id.noticePager).performClick();
        idle();
    }

    private static List<String> stored() {
        List<String> texts = new ArrayList<>();
        for (TextItem item : SavedAutotextStore.getInstance().getItems()) {
            texts.add(item.getText());
        }
        return texts;
    }

    private static AutoTextListAdapter.AutoTextViewHolder row(RecyclerView list, String phrase) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof AutoTextListAdapter.AutoTextViewHolder
                    && phrase.contentEquals(((AutoTextListAdapter.AutoTextViewHolder) holder).getBinding().subtitleText.getText())) {
                return (AutoTextListAdapter.AutoTextViewHolder) holder;
            }
        }
        throw new AssertionError(phrase + " is not listed");
    }

    @Test
    public void phraseAddedOnTheListIsSavedForTheKeyboard() {
        add(open(), "See you at the station");
        assertTrue(stored().contains("See you at the station"));
    }

    @Test
    public void phraseTappedAndChangedIsUpdatedForTheKeyboard() {
        AutoTextListActivity screen = open();
        add(screen, "Running late");
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        row(list, "Running late").itemView.performClick();
        idle();
        EditText text = screen.findViewById(R.id.action_edit_text);
        assertEquals("Running late", text.getText().toString());
        text.setText("Running ten minutes late");
        screen.findViewById(R.id.noticePager).performClick();
        idle();

        assertTrue(stored().contains("Running ten minutes late"));
        assertFalse(stored().contains("Running late"));
    }

    @Test
    public void phraseDraggedOntoAnotherTakesItsPlaceInTheKeyboardsOrder() throws Exception {
        // phrases left by earlier tests in this JVM would shift the list's positions against the store's
        SavedAutotextStore.getInstance().deleteItems(SavedAutotextStore.getInstance().getItems());
        AutoTextListActivity screen = open();
        add(screen, "First phrase");
        add(screen, "Second phrase");
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        int firstAt = stored().indexOf("First phrase");
        int secondAt = stored().indexOf("Second phrase");

        // the drag handle held, as the row's move icon reports it, then the row moved by the list's touch helper
        Field field = AutoTextListActivity.class.getDeclaredField("itemTouchHelperCallback");
        field.setAccessible(true);
        AutoTextItemMoveCallback callback = (AutoTextItemMoveCallback) field.get(screen);
        callback.setDraggable(true);
        // the list shows the store's order; both rows on screen at once
        list.scrollToPosition(secondAt);
        idle();
        AutoTextListAdapter.AutoTextViewHolder dragged = (AutoTextListAdapter.AutoTextViewHolder) list.findViewHolderForAdapterPosition(firstAt);
        RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(secondAt);
        assertEquals("First phrase", dragged.getBinding().subtitleText.getText().toString());
        assertTrue(callback.onMove(list, dragged, target));
        for (long end = System.currentTimeMillis() + 5_000; stored().indexOf("First phrase") == firstAt && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }

        assertEquals(secondAt, stored().indexOf("First phrase"));
        assertEquals(firstAt, stored().indexOf("Second phrase"));
    }

    @Test
    public void phraseSelectedInEditModeIsDeletedForTheKeyboard() {
        AutoTextListActivity screen = open();
        add(screen, "Delete me");
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        screen.findViewById(R.id.summary_text).performClick();
        idle();
        row(list, "Delete me").itemView.performClick();
        idle();
        screen.findViewById(R.id.description_text).performClick();
        idle();

        assertFalse(stored().contains("Delete me"));
    }
}
