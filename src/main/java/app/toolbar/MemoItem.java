/*
 * Supplies a toolbar item that opens the autotext view: the base onToolbarClick calls run, which
 * posts Action.SHOW_AUTOTEXT_VIEW on the default EventBus. The getters give its drawables, name,
 * tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class MemoItem extends ToolbarItem {
    public MemoItem() {
        // Id 0; not fixed, so it is hidden until enabled.
        super(0, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_AUTOTEXT_VIEW);
    }

    @Override
    public String getName() {return "memo";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_memo;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_memo_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_memo_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_memo_dis;}

    /**
     * The tag and label use "autotext" while getName returns "memo"; match each by its own string.
     */
    @Override
    public String getTag(){return "toolbar_autotext";}

    @Override
    public int getLabelResId(){return R.string.toolbar_autotext;}
}
