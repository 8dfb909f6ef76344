/*
 * Toolbar entry registered under key 14 that posts SELECT_ALL on the default EventBus and supplies
 * its icons, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class SelectAllItem extends ToolbarItem {
    public SelectAllItem() {
        super(14, false);
    }
    
    @Override
    public void run() {
        EventBus.getDefault().post(Action.SELECT_ALL);
    }

    @Override
    public String getName() {
        return "selectall";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_selectall;
    }

    /**
     * The pressed state reuses the default drawable, so pressing gives no visual change.
     */
    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_selectall;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_selectall_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_selectall_press_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_selectall";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_selectall;
    }
}
