package com.navercorp.android.smartboard.activity.settings.myemoticon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
