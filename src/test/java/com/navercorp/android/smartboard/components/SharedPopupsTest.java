package com.navercorp.android.smartboard.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollListAdapter;
import com.navercorp.android.smartboard.components.popup.ColoredPopup;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPopupsTest {

    @Test
    public void toastPopupHighlightsTheQuotedKeyInThemeColoursAndGoesAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        shadowOf(Looper.getMainLooper()).idle();

        ColoredPopup popup = ColoredPopup.show(anchor, activity, "Saved 'abc'", "'abc'");
        assertTrue(popup.isShowing());

        Theme theme = app.theme.ThemeManager.getInstance().getCurrentTheme(activity);
        TextView text = popup.getContentView().findViewById(R.id.colored_popup);
        assertEquals(theme.getColorPattern32(), text.getCurrentTextColor());
        Spanned shown = (Spanned) text.getText();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("abc", shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());
        assertEquals(theme.getColorPattern33(), spans[0].getForegroundColor());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(popup.isShowing());
    }

    @Test
    public void scrollListRebuildsFromItsAdapterAndMarksTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollList list = new HorizontalScrollList(activity, null);
        int[] count = {3};
        HorizontalScrollListAdapter adapter = new HorizontalScrollListAdapter() {
            @Override
            public View getView(ViewGroup parent, int position) {
                View item = attachedViews.get(position);
                if (item == null) {
                    item = new TextView(parent.getContext());
                    attachedViews.put(position, item);
                }
                return item;
            }

            @Override
            public int getCount() {
                return count[0];
            }
        };
        list.setAdapter(adapter);
        LinearLayout items = (LinearLayout) list.getChildAt(0);
        assertEquals(3, items.getChildCount());

        count[0] = 5;
        adapter.notifyDataSetChanged();
        assertEquals(5, items.getChildCount());

        adapter.setSelection(2);
        assertTrue(items.getChildAt(2).isSelected());
        assertFalse(items.getChildAt(0).isSelected());
        assertTrue(adapter.findViewByPosition(2).isSelected());
    }

    @Test
    public void scrollListTakesASecondAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollList list = new HorizontalScrollList(activity, null);
        for (int n = 2; n <= 4; n += 2) {
            int count = n;
            list.setAdapter(new HorizontalScrollListAdapter() {
                @Override
                public View getView(ViewGroup parent, int position) {
                    return new TextView(parent.getContext());
                }

                @Override
                public int getCount() {
                    return count;
                }
            });
        }
        assertEquals(1, list.getChildCount());
        assertEquals(4, ((LinearLayout) list.getChildAt(0)).getChildCount());
    }
}
