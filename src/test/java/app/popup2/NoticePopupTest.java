package app.popup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.core.OptionsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticePopupTest {

    private static View anchorIn(Activity activity) {
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        OptionsManager.createDisplayHelper(activity);
        return anchor;
    }

    @Test
    public void noticeShowsAfterTheDelayItsLinkOpensSettingsAndItClosesByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = anchorIn(activity);

        NoticePopup popup = new NoticePopup(activity);
        popup.showDelayed(anchor, Gravity.CENTER, 0, 0, 500);
        assertFalse(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(popup.isShowing());

        ViewPager pager = popup.getContentView().findViewById(R.id.screen_pager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView image = pager.findViewById(R.id.pagerImageView);
        assertNotNull(image.getDrawable());

        popup.getContentView().findViewById(R.id.link_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("settings_page", -1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12000));
        assertFalse(popup.isShowing());
    }

    @Test
    public void cancelClosesTheNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = anchorIn(activity);

        NoticePopup popup = new NoticePopup(activity);
        popup.showDelayed(anchor, Gravity.CENTER, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.cancel_button).performClick();
        assertFalse(popup.isShowing());
    }
}
