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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.history.SavedTextIconStore;
import model.TextItem;

/** My emoticons: one typed on the list's field and done is saved where the keyboard's panel reads it, and listed. */
@RunWith(RobolectricTestRunner.class)
public class MyEmoticonListActivityTest {

    @Test
    public void emoticonTypedAndDoneIsSavedForTheKeyboardAndListed() throws InterruptedException {
        MyEmoticonListActivity screen = Robolectric.buildActivity(MyEmoticonListActivity.class).setup().visible().get();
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
        MyEmoticonListActivity screen = Robolectric.buildActivity(MyEmoticonListActivity.class).setup().visible().get();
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
}
