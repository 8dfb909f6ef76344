package app.text;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.capture.PanelHarness;
import app.history.RecentTexticonStore;
import app.history.SavedTextIconStore;
import model.TextItem;

@RunWith(RobolectricTestRunner.class)
public class TexticonPanelTest {
    private PanelHarness harness;

    @Before
    public void setUp() {
        // The stores are process-wide singletons; each test has an application of its own.
        ReflectionHelpers.setStaticField(RecentTexticonStore.class, "instance", null);
        ReflectionHelpers.setStaticField(SavedTextIconStore.class, "instance", null);
        harness = new PanelHarness();
    }

    /** The list of the page shown. */
    private RecyclerView page(TextIconView panel) {
        harness.layout();
        SparseArray<TexticonItemListView> pages = ReflectionHelpers.getField(panel.pager.getAdapter(), "views");
        return pages.get(panel.pager.getCurrentItem()).recyclerView;
    }

    /** A category tab, a texticon tapped and committed, then listed on the recent page. */
    @Test
    public void pickedTexticonIsCommittedAndListedAsRecent() {
        TextIconView panel = harness.show(new TextIconView(harness.service, harness.theme, harness.service));
        TexticonTabAdapter tabs = ReflectionHelpers.getField(panel, "iconAdapter");
        // Tab 2 is the first category.
        tabs.getView(2).performClick();
        assertEquals(2, panel.pager.getCurrentItem());
        page(panel).getChildAt(1).performClick();
        assertEquals("(*^▽^*)", harness.text());

        tabs.getView(0).performClick();
        RecyclerView recent = page(panel);
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.getChildAt(0).performClick();
        assertEquals("(*^▽^*)(*^▽^*)", harness.text());
    }

    /** The user's own texticons (saved in settings) show on the MY page and commit their text. */
    @Test
    public void myTexticonIsCommitted() {
        SavedTextIconStore store = SavedTextIconStore.getInstance();
        store.acquire(harness.service);
        store.insertItem(new TextItem("(my own)"));
        TextIconView panel = harness.show(new TextIconView(harness.service, harness.theme, harness.service));
        panel.pager.setCurrentItem(1);
        page(panel).getChildAt(0).performClick();
        assertEquals("(my own)", harness.text());
    }
}
