/*
 * Supplies a toolbar item for Instagram: a click reaches the base onToolbarClick, which calls run
 * to post Action.GO_INSTAGRAM on the default EventBus. The remaining methods return its four icon
 * drawables, name, tag and label string resource.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class InstagramItem extends ToolbarItem {
    public InstagramItem() {
        // Id 25; not fixed, so the item stays hidden until setEnabled(true) is called.
        super(25, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_INSTAGRAM);
    }

    @Override
    public String getName() {
        return "instagram";
    }

    @Override
    public int getIconResId() {
        return R.drawable.navertoolbar_instagram;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.navertoolbar_instagram_sel;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.navertoolbar_instagram_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.navertoolbar_instagram_dis;
    }

    @Override
    public String getTag() {
        return "toolbar_instagram";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_instagram;
    }
}
