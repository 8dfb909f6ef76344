/*
 * Supplies a toolbar item that switches to another keyboard view: the base onToolbarClick calls
 * run, which posts Action.SHOW_JJAL_KEYBOARD on the default EventBus. The getters give its
 * drawables, name, tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class MemeItem extends ToolbarItem {
    public MemeItem() {
        // Id 8; not fixed, so it is visible only once enabled.
        super(8, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_JJAL_KEYBOARD);
    }

    /**
     * The name "zz" differs from the tag "toolbar_meme", so lookups by name and by tag use
     * different strings.
     */
    @Override
    public String getName() {return "zz";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_zjb;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_zjb_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_zjb_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_zjb_dis;}

    @Override
    public String getTag(){return "toolbar_meme";}

    @Override
    public int getLabelResId(){return R.string.toolbar_meme;}
}
