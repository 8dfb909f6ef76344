package com.navercorp.android.smartboard.activity.settings.autotext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.history.SavedAutotextStore;
import model.TextItem;

/** Saved phrases: a phrase added on the list screen lands in the store the keyboard's phrase panel reads. */
@RunWith(RobolectricTestRunner.class)
public class AutoTextListActivityTest {

    @Test
    public void phraseAddedOnTheListIsSavedForTheKeyboard() {
        AutoTextListActivity screen = Robolectric.buildActivity(AutoTextListActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view_2);
        int addRow = list.getAdapter().getItemCount() - 2;
        list.scrollToPosition(addRow);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(addRow).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.action_edit_text)).setText("See you at the station");
        screen.findViewById(R.id.noticePager).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean saved = false;
        for (TextItem item : SavedAutotextStore.getInstance().getItems()) {
            saved |= "See you at the station".equals(item.getText());
        }
        assertTrue(saved);
    }
}
