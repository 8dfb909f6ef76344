/*
 * Supplies a toolbar item whose click opens an external app by deep link when its package is
 * installed, or a web page when it is not. The remaining methods return its name, tag, label and
 * four icon drawables (normal, pressed, dimmed, disabled).
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import app.util.IntentUtil;
import app.util.ShareUtil;

import android.content.Context;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class VibeItem extends ToolbarItem {
    public VibeItem() {
        // Id 22; not fixed, so it is visible only after setEnabled(true).
        super(22, false);
    }

    /**
     * A click goes through the overridden onToolbarClick below, which does not call run, so
     * Action.GO_VIBE is posted only when run is invoked directly.
     */
    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_VIBE);
    }

    @Override
    public void onToolbarClick(Context context) {
        // The installed-package check picks the deep link, so devices without the app still get
        // the web page.
        if(IntentUtil.isPackageInstalled(context, "com.naver.vibe")) {
            ShareUtil.viewUri(context, "vibe://action/go?to=main&tab=today");
        } else {
            ShareUtil.openUrl(context, "https://vibe.naver.com");
        }
    }

    @Override
    public String getName() {return "vibe";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_vibe;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_vibe_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_vibe_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_vibe_dis;}

    @Override
    public String getTag(){return "toolbar_vibe";}

    @Override
    public int getLabelResId(){return R.string.toolbar_vibe;}
}
