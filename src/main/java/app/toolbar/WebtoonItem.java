/*
 * Supplies a toolbar item whose click opens an external app through a deep link when that app's
 * package is installed, and a web page in the browser when it is not. The remaining methods return
 * its name, tag, label and four icon drawables used for normal, pressed, dimmed and disabled
 * states.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import app.util.IntentUtil;
import app.util.ShareUtil;

import android.content.Context;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class WebtoonItem extends ToolbarItem {
    public WebtoonItem() {
        // Id 19; not fixed, so it is visible only after setEnabled(true).
        super(19, false);    }

    /**
     * A click goes through the overridden onToolbarClick below, which does not call run, so
     * Action.GO_WEBTOON is posted only on a direct call to run.
     */
    @Override
    public void run() {
        EventBus.getDefault().post(Action.GO_WEBTOON);
    }

    @Override
    public void onToolbarClick(Context context) {
        // The installed-package check decides between the deep link and the browser address, so
        // the item works without the app.
        if(IntentUtil.isPackageInstalled(context, "com.nhn.android.webtoon")) {
            ShareUtil.viewUri(context, "webtoonkr://default?version=1");
        } else {
            ShareUtil.openUrl(context,"https://m.comic.naver.com");
        }
    }
    @Override
    public String getName() {return "webtoon";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_webtoon;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_webtoon_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_webtoon_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_webtoon_dis;}

    @Override
    public String getTag(){return "toolbar_webtoon";}

    @Override
    public int getLabelResId(){return R.string.toolbar_webtoon;}
}
