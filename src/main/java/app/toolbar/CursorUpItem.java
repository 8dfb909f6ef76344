/*
 * Supplies a toolbar item that moves the cursor up: the base onToolbarClick calls run, which posts
 * Action.CURSOR_UP on the default EventBus. The getters give its drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class CursorUpItem extends ToolbarItem {
    public CursorUpItem() {
        // Id 12 sits between the right (11) and down (13) cursor items; not fixed, so it is hidden
        // until enabled.
        super(12, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.CURSOR_UP);
    }

    @Override
    public String getName() {return "cursorup";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_cursorup;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_cursorup_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_cursorup_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_cursorup_dis;}

    @Override
    public String getTag(){return "toolbar_cursor_up";}

    @Override
    public int getLabelResId(){return R.string.toolbar_cursor_up;}
}
