/*
 * Supplies a toolbar item that switches to the emoticon keyboard: the base onToolbarClick calls
 * run, which posts Action.SHOW_EMOTICON_KEYBOARD on the default EventBus. The getters give its
 * drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class EmojiItem extends ToolbarItem {
    public EmojiItem() {
        // Id 6; not fixed, so it is visible only after setEnabled(true).
        super(6, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_EMOTICON_KEYBOARD);
    }

    @Override
    public String getName() {return "emoji";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_emoji;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_emoji_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_emoji_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_emoji_dis;}

    @Override
    public String getTag(){return "toolbar_emoji";}

    @Override
    public int getLabelResId(){return R.string.toolbar_emoji;}
}
