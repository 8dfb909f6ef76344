/*
 * Supplies a toolbar item for Facebook: the base onToolbarClick calls run, which posts
 * Action.GO_FACEBOOK on the default EventBus. The getters give its drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class FacebookItem extends ToolbarItem {
    public FacebookItem() {
        // Id 23; not fixed, so the item stays hidden until setEnabled(true) is called.
        super(23, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_FACEBOOK);
    }

    @Override
    public String getName() {return "facebook";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_facebook;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_facebook_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_facebook_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_facebook_dis;}

    @Override
    public String getTag(){return "toolbar_facebook";}

    @Override
    public int getLabelResId(){return R.string.toolbar_facebook;}
}
