/*
 * Supplies a toolbar item whose click opens an external app through a deep link when its package
 * is installed, and a web page in the browser when it is not. The remaining methods return the
 * name, tag, label and four icon drawables (normal, pressed, dimmed, disabled) used to draw and
 * identify the item.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import app.util.IntentUtil;
import app.util.ShareUtil;

import android.content.Context;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class BandItem extends ToolbarItem {
    public BandItem() {
        super(21, false);
    }

    /**
     * A click goes through the overridden onToolbarClick below, which does not call run, so
     * clicking does not post Action.GO_BAND; only a direct call to run does.
     */
    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_BAND);
    }

    @Override
    public void onToolbarClick(Context context) {
        // The installed-package check picks the deep link, so the item still does something on
        // devices without that app.
        if (IntentUtil.isPackageInstalled(context, "com.nhn.android.band")) {
            ShareUtil.viewUri(context, "bandapp://band");
        } else {
            ShareUtil.openUrl(context,"https://band.us");
        }
    }
    @Override
    public String getName() {return "band";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_band;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_band_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_band_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_band_dis;}

    @Override
    public String getTag(){return "toolbar_band";}

    @Override
    public int getLabelResId(){return R.string.toolbar_band;}
}
