/*
 * Supplies a toolbar item that moves the cursor left: the base onToolbarClick calls run, which
 * posts Action.CURSOR_LEFT on the default EventBus. The getters give its drawables, name, tag and
 * label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class CursorLeftItem extends ToolbarItem {
    public CursorLeftItem() {
        // Id 10, first of the four cursor ids 10 to 13; not fixed, so it shows only after
        // setEnabled(true).
        super(10, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.CURSOR_LEFT);
    }

    @Override
    public String getName() {return "cursorleft";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_cursorleft;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_cursorleft_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_cursorleft_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_cursorleft_dis;}

    @Override
    public String getTag(){return "toolbar_cursor_left";}

    @Override
    public int getLabelResId(){return R.string.toolbar_cursor_left;}
}
