/*
 * Toolbar entry registered under key 7 that posts SHOW_TEXTICON_KEYBOARD on the default EventBus.
 * It reuses the emoticon drawables and tag, while its saved name is "texticon".
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class TextIconItem extends ToolbarItem {
    public TextIconItem() {
        super(7, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_TEXTICON_KEYBOARD);
    }

    @Override
    public String getName() {
        return "texticon";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_emoticon_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_emoticon_pressed;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_emoticon_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_emoticon_pressed_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_emoticon";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_texticon;
    }

    /**
     * The override always reports the item as available, regardless of any state the base class
     * keeps.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
