package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.core.StickerFileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.capture.ContentImageInserter;
import app.capture.PanelHarness;
import app.history.RecentStickerStore;

@RunWith(RobolectricTestRunner.class)
public class StickerPanelTest {

    @After
    public void tearDown() {
        ContentImageInserter.clearInstance();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(RecentStickerStore.class, "instance", null);
    }

    /**
     * With no recent sticker the panel opens on the first pack; a sticker picked from a pack's tab
     * reaches the editor as an image and leads the recent tab.
     */
    @Test
    public void stickerPickedFromAPackReachesTheEditorAndTheRecentTab() throws Exception {
        PanelHarness harness = new PanelHarness();
        // The shipped packs, unpacked as the intro does.
        new StickerFileManager(harness.service).unzip("sticker/stickers.zip", new File(harness.service.getFilesDir(), "sticker"));
        StickerFeatureView panel = harness.show(new StickerFeatureView(harness.service, harness.theme));
        panel.onOpen();
        ViewPager pager = ReflectionHelpers.getField(panel, "pager");
        assertEquals(2, pager.getCurrentItem());

        // The penguin pack's tab, then its second sticker.
        List<View> tabs = ReflectionHelpers.getField(panel, "tabIcons");
        tabs.get(4).performClick();
        harness.layout();
        GridView grid = page(panel, 4);
        grid.getChildAt(1).findViewById(com.navercorp.android.smartboard.R.id.stickerImageView).performClick();

        assertEquals(1, harness.received.size());
        Uri uri = harness.received.get(0).getClip().getItemAt(0).getUri();
        assertTrue(uri.getPath(), uri.getPath().endsWith("sticker/penguin/penguin_02.png"));

        tabs.get(0).performClick();
        harness.layout();
        GridView recent = page(panel, 0);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals("penguin/penguin_02.png", recent.getAdapter().getItem(0));
    }

    private static GridView page(StickerFeatureView panel, int position) {
        SparseArray<StickerView> pages = ReflectionHelpers.getField(panel, "pages");
        return pages.get(position).stickerGrid;
    }
}
