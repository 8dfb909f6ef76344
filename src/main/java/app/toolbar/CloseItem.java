/*
 * Supplies a toolbar item that closes the keyboard: a click reaches the base onToolbarClick, which
 * calls run and posts Action.CLOSE_KEYBOARD on the default EventBus.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class CloseItem extends ToolbarItem {
    public CloseItem() {
        // Id 16; not fixed, so it is visible only once enabled.
        super(16, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.CLOSE_KEYBOARD);
    }

    @Override
    public String getName() {return "close";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_close;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_close_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_close_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_close_dis;}

    /**
     * The tag is "toolbar_hide" while getName returns "close", so code matching by tag and code
     * matching by name need different strings.
     */
    @Override
    public String getTag(){return "toolbar_hide";}

    @Override
    public int getLabelResId(){return R.string.toolbar_hide;}
}
