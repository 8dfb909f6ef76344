/*
 * Supplies the pages of a texticon ViewPager. Each page is a TexticonItemListView created on first
 * request, cached in a SparseArray by position, and filled from the presenter according to its
 * position. Cached views outlive destroyItem, so instantiateItem, refreshItem and
 * applyCurrentTheme all work on whatever views the cache holds.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;

public class TexticonSetsPagerAdapter extends PagerAdapter {
    private static final String TAG = "TexticonSetsPagerAdapter";

    /**
     * Keyed by page position. Entries are added in instantiateItem and never removed here, so a
     * page that is instantiated again gets its earlier view back.
     */
    private SparseArray<TexticonItemListView> itemViews = new SparseArray<>();
    TexticonContract.Presenter presenter;
    Context context;
    Theme theme;

    public TexticonSetsPagerAdapter(Context context, TexticonContract.Presenter presenter, Theme theme) {
        this.presenter = presenter;
        this.context = context;
        this.theme = theme;
    }

    /**
     * Positions with no cached view are skipped. The new theme is also stored, so views created
     * later start with it.
     */
    public void applyCurrentTheme() {
        theme = ThemeManager.getInstance().getCurrentTheme(context);
        for(int position=0;position<getCount();position++) {
            if(itemViews == null) return;
            final TexticonItemListView texticonItemListView = itemViews.get(position);
            if(texticonItemListView != null){
                texticonItemListView.setTheme(theme);
            }
        }
    }

    @Override
    public int getCount() {
        return presenter.getSetsCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TexticonItemListView texticonItemListView = itemViews.get(position);
        if(texticonItemListView == null) {
            texticonItemListView = new TexticonItemListView(context, theme);
            itemViews.put(position, texticonItemListView);
        }else{
            DebugLogger.debug(TAG, "clear texticonItemListView");
        }
        // Items are reloaded even for a reused view, so a page that returns shows current data.
        loadItems(position, texticonItemListView);
        container.addView(texticonItemListView);
        return texticonItemListView;
    }

    // Page 0 shows recents (type -1), page 1 shows my emoticons (type -2), the rest are texticon sets
    private void loadItems(int position, TexticonItemListView texticonItemListView) {
        if (position == 0) {
            DebugLogger.debug(TAG, "get Recents Candidates");
            texticonItemListView.setItems(presenter.getRecentsCandidates());
            texticonItemListView.setType(-1);
        } else if (position == 1) {
            DebugLogger.debug(TAG, "get MyEmoticons");
            texticonItemListView.setItems(presenter.getMyEmoticons());
            texticonItemListView.setType(-2);
        } else {

            // Set pages start at position 2, so position 5 asks for set index 3. If findType
            // answers -1 or -2, nothing is loaded and the view keeps its earlier items.
            int type = TexticonSets.findType(position - 2);
            if(type == -1 || type == -2) {
                return;
            }
            texticonItemListView.setItems(presenter.getTexticonSet(type));
            texticonItemListView.setType(type);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        TexticonItemListView texticonItemListView = itemViews.get(position);
        if(texticonItemListView != null){
            // The view stays in itemViews after release so that instantiateItem can reuse it.
            texticonItemListView.release();
        }

        container.removeView((View) object);
    }

    public void refreshItem(int position){
        TexticonItemListView texticonItemListView = itemViews.get(position);
        if(texticonItemListView != null){
            // Pages 0 and 1 are always reloaded. Set pages are reloaded only when they hold no
            // items; otherwise they are just redrawn.
            if(texticonItemListView.getItemCount() <= 0 || position == 0 || position == 1){
                loadItems(position, texticonItemListView);
            }
            texticonItemListView.invalidate();
            DebugLogger.debug(TAG, "update(int position) TexticonItemListView texticonItemListView");
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches a
        // page to its view.
        return view == object;
    }
}
