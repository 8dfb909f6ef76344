/*
 * Supplies a toolbar item for YouTube: the base onToolbarClick calls run, which posts
 * Action.GO_YOUTUBE on the default EventBus. The getters give its drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class YoutubeItem extends ToolbarItem {
    public YoutubeItem() {
        // Id 26; not fixed, so it stays hidden until setEnabled(true) is called.
        super(26, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_YOUTUBE);
    }

    @Override
    public String getName() {return "youtube";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_youtube;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_youtube_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_youtube_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_youtube_dis;}

    @Override
    public String getTag(){return "toolbar_youtube";}

    @Override
    public int getLabelResId(){return R.string.toolbar_youtube;}
}
