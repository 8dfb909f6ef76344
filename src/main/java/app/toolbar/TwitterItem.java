/*
 * Supplies a toolbar item for Twitter: the base onToolbarClick calls run, which posts
 * Action.GO_TWITTER on the default EventBus. The getters give its drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class TwitterItem extends ToolbarItem {
    public TwitterItem() {
        // Id 24; not fixed, so it stays hidden until setEnabled(true) is called.
        super(24, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_TWITTER);
    }

    @Override
    public String getName() {return "twitter";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_twitter;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_twitter_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_twitter_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_twitter_dis;}

    @Override
    public String getTag(){return "toolbar_twitter";}

    @Override
    public int getLabelResId(){return R.string.toolbar_twitter;}
}
