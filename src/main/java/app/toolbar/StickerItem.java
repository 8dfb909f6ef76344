package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

/**
 * Registered under code 9. run() posts SHOW_STICKER_KEYBOARD.
 */
public class StickerItem extends ToolbarItem {
    public StickerItem() {
        super(9, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_STICKER_KEYBOARD);
    }

    @Override
    public String getName() {
        return "stk";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_stk_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_stk_pressed;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_stk_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_stk_pressed_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_sticker";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_sticker;
    }
}
