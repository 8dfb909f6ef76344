/*
 * Supplies a toolbar item that moves the cursor right: the base onToolbarClick calls run, which
 * posts Action.CURSOR_RIGHT on the default EventBus. The getters give its drawables, name, tag and
 * label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class CursorRightItem extends ToolbarItem {
    public CursorRightItem() {
        // Id 11, between the left (10) and up (12) cursor items; not fixed, so it shows only after
        // setEnabled(true).
        super(11, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.CURSOR_RIGHT);
    }

    @Override
    public String getName() {return "cursorright";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_cursorright;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_cursorright_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_cursorright_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_cursorright_dis;}

    @Override
    public String getTag(){return "toolbar_cursor_right";}

    @Override
    public int getLabelResId(){return R.string.toolbar_cursor_right;}
}
