/*
 * Toolbar entry that, when run, posts SHOW_DRAWING_KEYBOARD on the default EventBus. It also
 * supplies its drawables, label and tag, and ToolbarManager registers it under key 5.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class DrawItem extends ToolbarItem {
    public DrawItem() {
        super(5, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_DRAWING_KEYBOARD);
    }

    /**
     * ToolbarManager stores this name in the saved toolbar layout and parses it back, so changing
     * it stops earlier saved layouts from restoring this item.
     */
    @Override
    public String getName() {
        return "drawing";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_drawing_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_drawing_pressed;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_drawing_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_drawing_pressed_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_draw";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_draw;
    }
}
