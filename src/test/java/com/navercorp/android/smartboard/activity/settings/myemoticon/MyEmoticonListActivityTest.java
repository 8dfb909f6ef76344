package com.navercorp.android.smartboard.activity.settings.myemoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.history.SavedTextIconStore;
import model.TextItem;
import testsupport.SettingsRows;

/** My emoticons: one typed on the list's field and done is saved where the keyboard's panel reads it, and listed; reordered and deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyEmoticonListActivityTest {

    @Test
    public void emoticonTypedAndDoneIsSavedForTheKeyboardAndListed() throws InterruptedException {
        MyEmoticonListActivity screen = SettingsRows.open(R.id.pref_password_manager, MyEmoticonListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.list_2);
        int before = list.getAdapter().getItemCount();

        EditText field = screen.findViewById(R.id.textClearButton);
        field.requestFocus();
        field.setText("(^_^)/");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (long end = System.currentTimeMillis() + 5_000; list.getAdapter().getItemCount() == before && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        boolean saved = false;
        for (TextItem item : SavedTextIconStore.getInstance().getItems()) {
            saved |= "(^_^)/".equals(item.getText());
        }
        assertTrue(saved);
        assertTrue(list.getAdapter().getItemCount() > before);
    }

    @Test
    public void emoticonSelectedInEditModeIsDeletedFromTheKeyboardsStore() {
        SavedTextIconStore store = SavedTextIconStore.getInstance();
        store.acquire(RuntimeEnvironment.getApplication());
        store.insertItem(new TextItem("(T_T)"));
        MyEmoticonListActivity screen = SettingsRows.open(R.id.pref_password_manager, MyEmoticonListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.list_2);
        int before = list.getAdapter().getItemCount();

        // edit mode, the emoticon tapped, then delete
        screen.findViewById(R.id.action_text_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("(T_T)".contentEquals(((TextView) row.findViewById(R.id.message_2)).getText())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.footer_text_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean kept = false;
        for (TextItem item : store.getItems()) {
            kept |= "(T_T)".equals(item.getText());
        }
        store.release();
        assertFalse(kept);
        assertEquals(before - 1, list.getAdapter().getItemCount());
    }

    private static List<String> stored() {
        List<String> texts = new ArrayList<>();
        for (TextItem item : SavedTextIconStore.getInstance().getItems()) {
            texts.add(item.getText());
        }
        return texts;
    }

    @Test
    public void emoticonDraggedInEditModeTakesTheOthersPlaceInTheKeyboardsOrder() throws Exception {
        SavedTextIconStore store = SavedTextIconStore.getInstance();
        store.acquire(RuntimeEnvironment.getApplication());
        store.insertItem(new TextItem("(o_o)"));
        store.insertItem(new TextItem("(>_<)"));
        MyEmoticonListActivity screen = SettingsRows.open(R.id.pref_password_manager, MyEmoticonListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.list_2);
        int firstAt = stored().indexOf("(o_o)");
        int secondAt = stored().indexOf("(>_<)");

        Field field = MyEmoticonListActivity.class.getDeclaredField("dragCallback");
        field.setAccessible(true);
        MyEmoticonDragCallback callback = (MyEmoticonDragCallback) field.get(screen);
        // the list shows the store's order; both rows on screen at once
        list.scrollToPosition(secondAt);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(firstAt);
        assertEquals("(o_o)", ((TextView) dragged.itemView.findViewById(R.id.message_2)).getText().toString());
        // the list's rows move only in edit mode
        assertEquals(0, callback.getMovementFlags(list, dragged));
        screen.findViewById(R.id.action_text_2).performClick();
        list.scrollToPosition(secondAt);
        shadowOf(Looper.getMainLooper()).idle();
        dragged = list.findViewHolderForAdapterPosition(firstAt);
        assertTrue(callback.getMovementFlags(list, dragged) != 0);
        assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(secondAt)));
        for (long end = System.currentTimeMillis() + 5_000; stored().indexOf("(o_o)") == firstAt && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> order = stored();
        store.release();

        assertEquals(secondAt, order.indexOf("(o_o)"));
        assertEquals(firstAt, order.indexOf("(>_<)"));
    }
}
