/*
 * Toolbar entry registered under key 18 in ToolbarManager that posts SHOW_MYBOX on the default
 * EventBus, and supplies its drawables, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class MyBoxItem extends ToolbarItem {
    public MyBoxItem() {
        super(18, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_MYBOX);
    }

    /**
     * Toolbar clicks post the same SHOW_MYBOX event as run, so both entry points open the same
     * view. The passed context is not used.
     */
    @Override
    public void onToolbarClick(Context applicationContext) {
        EventBus.getDefault().post(Action.SHOW_MYBOX);
    }

    /**
     * ToolbarManager saves and restores layouts by this name.
     */
    @Override
    public String getName() {
        return "mybox";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_mybox_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_mybox_pressed;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_mybox_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_mybox_pressed_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_mybox";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_mybox;
    }
}
