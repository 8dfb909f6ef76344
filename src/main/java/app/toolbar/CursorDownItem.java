/*
 * Supplies a toolbar item that moves the cursor down: the base onToolbarClick calls run, which
 * posts Action.CURSOR_DOWN on the default EventBus. The getters give its drawables, name, tag and
 * label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class CursorDownItem extends ToolbarItem {
    public CursorDownItem() {
        // Id 13 follows the other cursor items (left 10, right 11, up 12); not fixed, so it shows
        // only after setEnabled(true).
        super(13, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.CURSOR_DOWN);
    }

    @Override
    public String getName() {return "cursordown";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_cursordown;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_cursordown_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_cursordown_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_cursordown_dis;}

    @Override
    public String getTag(){return "toolbar_cursor_down";}

    @Override
    public int getLabelResId(){return R.string.toolbar_cursor_down;}
}
