/*
 * Toolbar entry registered under key 3 that posts SHOW_SPELLCHECK_VIEW on the default EventBus. It
 * also supplies its icons, label and tag, plus the name "spellchecker" under which ToolbarManager
 * saves it in the layout string.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class SpellCheckItem extends ToolbarItem {
    public SpellCheckItem() {
        super(3, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_SPELLCHECK_VIEW);
    }

    @Override
    public String getName() {
        return "spellchecker";
    }

    @Override
    public int getIconResId() {
        return R.drawable.toolbar_icon_spellchecker_default;
    }

    @Override
    public int getPressedIconResId() {
        return R.drawable.toolbar_icon_spellchecker_pressed;
    }

    @Override
    public int getDimmedIconResId() {
        return R.drawable.toolbar_icon_spellchecker_dim;
    }

    @Override
    public int getDisabledIconResId() {
        return R.drawable.toolbar_icon_spellchecker_pressed_dim;
    }

    @Override
    public String getTag() {
        return "toolbar_spellchecker";
    }

    @Override
    public int getLabelResId() {
        return R.string.toolbar_spellchecker;
    }
}
