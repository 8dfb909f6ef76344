/*
 * Supplies a toolbar item that opens settings: the base onToolbarClick calls run, which posts
 * Action.GO_SETTINGS on the default EventBus. The getters give its drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class SettingItem extends ToolbarItem {
    public SettingItem() {
        // Id 15; not fixed, so setEnabled(true) is needed before it is visible.
        super(15, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_SETTINGS);
    }

    @Override
    public String getName() {return "setting";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_setting;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_setting_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_setting_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_setting_dis;}

    @Override
    public String getTag(){return "toolbar_setting";}

    @Override
    public int getLabelResId(){return R.string.toolbar_setting;}
}
