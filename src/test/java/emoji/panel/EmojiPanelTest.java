package emoji.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.capture.PanelHarness;
import app.history.RecentEmojiStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmojiFontPaint.class)
public class EmojiPanelTest {
    private PanelHarness harness;

    @Before
    public void setUp() {
        // The store is a process-wide singleton; each test has an application of its own.
        ReflectionHelpers.setStaticField(RecentEmojiStore.class, "instance", null);
        harness = new PanelHarness();
    }

    private static GridView page(EmojiFeatureView panel) {
        android.util.SparseArray<EmojiGridView> pages = ReflectionHelpers.getField(panel, "pageViews");
        return pages.get(panel.pager.getCurrentItem()).gridView;
    }

    /** Opening the emoji key's panel, a category tab, an emoji tapped, and the recent page. */
    @Test
    public void pickedEmojiIsCommittedAndListedAsRecent() {
        EmojiFeatureView panel = harness.show(new EmojiFeatureView(harness.service, new WhiteTheme()));
        panel.initFocusPageIndex();
        // Nothing used yet: the panel opens on the first category.
        assertEquals(1, panel.pager.getCurrentItem());

        panel.footerContainer.findViewById(R.id.iv_footer_emj_ctg_food).performClick();
        harness.layout();
        assertEquals(3, panel.pager.getCurrentItem());
        GridView food = page(panel);
        String emoji = (String) food.getAdapter().getItem(0);
        food.getChildAt(0).performClick();
        assertEquals(emoji, harness.text());

        panel.footerContainer.findViewById(R.id.iv_footer_emj_ctg_recent).performClick();
        harness.layout();
        assertEquals(0, panel.pager.getCurrentItem());
        GridView recent = page(panel);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals(emoji, recent.getAdapter().getItem(0));
    }

    /** A long press on a toned emoji opens the skin tone popup; releasing commits the tone held. */
    @Test
    public void skinTonePopupCommitsTheChosenVariant() {
        EmojiFeatureView panel = harness.show(new EmojiFeatureView(harness.service, new WhiteTheme()));
        panel.initFocusPageIndex();
        harness.layout();
        GridView people = page(panel);
        int position = -1;
        for (int i = 0; i < people.getAdapter().getCount() && position < 0; i++) {
            if (SkinTonePopup.hasSkinToneModifier((String) people.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue("a toned emoji among the people", position >= 0);
        String toned = (String) people.getAdapter().getItem(position);
        people.setSelection(position);
        harness.layout();

        assertTrue(people.getChildAt(position - people.getFirstVisiblePosition()).performLongClick());
        assertTrue(EmojiGridView.skinToneMode);
        ShadowLooper.idleMainLooper();
        // The finger moves onto the third tone of the popup and lifts there.
        SkinTonePopup popup = ReflectionHelpers.getField(people.getParent().getParent(), "skinTonePopup");
        View third = popup.getContentView().findViewById(R.id.popup_skin_tone_3);
        ViewGroup tones = popup.getContentView().findViewById(R.id.popup_skin_tone_container);
        assertEquals("the darkest tone is offered last", toned.replace(SkinTonePopup.skinToneFirst, "\uD83C\uDFFF"),
                ((TextView) tones.getChildAt(tones.getChildCount() - 1)).getText().toString());
        int[] at = new int[2];
        third.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        people.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                at[0] + third.getWidth() / 2f, at[1] + third.getHeight() / 2f, 0));
        people.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        assertEquals(toned.replace(SkinTonePopup.skinToneFirst, "\uD83C\uDFFC"), harness.text());
        assertTrue(!EmojiGridView.skinToneMode);
    }
}
