/*
 * Supplies a toolbar item whose click opens an external app by deep link when its package is
 * installed, or a web page otherwise. Unlike most items, its run does nothing.
 */
package app.toolbar;

import app.util.IntentUtil;
import app.util.ShareUtil;

import android.content.Context;

import com.navercorp.android.smartboard.R;

public class VliveItem extends ToolbarItem {
    public VliveItem() {
        // Id 20; not fixed, so it shows only once enabled.
        super(20, false);    }

    /**
     * Empty body, so a direct call to run has no effect; clicks are handled entirely by
     * onToolbarClick.
     */
    @Override
    public void run() {
    }

    @Override
    public void onToolbarClick(Context context) {
        // The installed-package check chooses between the deep link and the browser address.
        if (IntentUtil.isPackageInstalled(context, "co.benx.weverse")) {
            ShareUtil.viewUri(context, "weverse://main");
        } else {
            ShareUtil.openUrl(context, "https://weverse.io/");
        }
    }

    @Override
    public String getName() {return "vlive";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_vlive;}

    /**
     * Returns the same drawable as the normal icon, so pressing does not change the picture.
     */
    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_vlive;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_vlive_dim;}

    /**
     * Reuses the dimmed drawable, so disabled and dimmed look alike.
     */
    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_vlive_dim;}

    @Override
    public String getTag() {return "toolbar_vlive";}

    @Override
    public int getLabelResId() {return R.string.toolbar_vlive;}
}
