/*
 * Supplies a toolbar item that opens the translate view: the base onToolbarClick calls run, which
 * posts Action.SHOW_TRANSLATE_VIEW on the default EventBus. The getters give its drawables, name,
 * tag and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class TranslateItem extends ToolbarItem {
    public TranslateItem() {
        // Id 1; not fixed, so it shows only after setEnabled(true).
        super(1, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_TRANSLATE_VIEW);
    }

    /**
     * Returns the short name "trans", while the tag and label use "translate".
     */
    @Override
    public String getName() {return "trans";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_translater;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_translater_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_translater_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_translater_dis;}

    @Override
    public String getTag(){return "toolbar_translate";}

    @Override
    public int getLabelResId(){return R.string.toolbar_translate;}
}
