/*
 * Supplies a toolbar item that opens the clipboard view: a click reaches the base onToolbarClick,
 * which calls run to post Action.SHOW_CLIPBOARD_VIEW on the default EventBus. The other methods
 * return the drawables, name, tag and label used to draw and identify it.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class ClipboardItem extends ToolbarItem {
    public ClipboardItem() {
        // Id 2 is what getId returns; fixed is false, so the item is visible only after
        // setEnabled(true).
        super(2, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_CLIPBOARD_VIEW);
    }

    @Override
    public String getName() {return "clipboard";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_clipboard;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_clipboard_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_clipboard_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_clipboard_dis;}

    @Override
    public String getTag(){return "toolbar_clipboard";}

    @Override
    public int getLabelResId(){return R.string.toolbar_clipboard;}
}
