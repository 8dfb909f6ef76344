/*
 * Supplies ViewPager pages for the texticon picker, one TexticonItemListView per tab. Pages are
 * cached in a SparseArray by position, so each is built once and reused when the pager
 * re-instantiates it. Page 0 loads recents, page 1 the user's saved texticons, and later pages the
 * built-in category that StringTable.findResourceId(position - 2) returns. updatePage reloads a
 * shown page when needed, and applyTheme pushes the current theme to every cached page.
 */
package app.text;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

import app.theme.ThemeManager;
import app.util.DebugLog;

/**
 * 텍스트아이콘 탭 페이지 뷰 아답터.
 */
public class TexticonPagerAdapter extends PagerAdapter {
    private static final String TAG = "k";


    @Override
    public int getCount() {
        return model.getTabCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    TexticonContract model;
    Context context;
    Theme theme;
    private SparseArray<TexticonItemListView> views = new SparseArray<>();

    public TexticonPagerAdapter(Context context, TexticonContract model, Theme theme) {
        this.model = model;
        this.context = context;
        this.theme = theme;
    }

    /**
     * 해당 포지션의 View에 모델 로딩
     */
    private void loadItems(int position, TexticonItemListView view) {
        // Fixed mapping: 0 to recents (type -1), 1 to saved texticons (type -2), and 2 onward to
        // categories, so position 4 looks up findResourceId(2).
        if (position == 0) {
            DebugLog.debug(TAG, "get Recents Candidates");
            view.setItems(model.getRecents());
            view.setType(-1);
        } else if (position == 1) {
            DebugLog.debug(TAG, "get MyEmoticons");
            view.setItems(model.getMyTexticons());
            view.setType(-2);
        } else {
            int tabNameId = StringTable.findResourceId(position - 2);
            // For these ids the page is left as it is, without loading or setting a type.
            if (tabNameId == -1 || tabNameId == -2)
                return;

            String[] textIcons = model.getTexticons(tabNameId);
            view.setItems(textIcons);
            view.setType(tabNameId);
        }
    }

    public void updatePage(int position) {
        TexticonItemListView texticonItemListView = views.get(position);
        if (texticonItemListView != null) {

            // Recent and saved pages are reloaded on every update because their stores change as
            // texticons are used or saved. Category pages reload only when empty, for example
            // after destroyItem refreshed them.
            if (texticonItemListView.getItemCount() <= 0 || position == 0 || position == 1) {
                loadItems(position, texticonItemListView);
            }
            texticonItemListView.invalidate();
            DebugLog.debug(TAG, "update(int position) TexticonItemListView texticonItemListView");
        }
    }

    /**
     * 테마가 변경되면 모든 탭 페이지의 테마를 변경해야 한다.
     */
    public void applyTheme() {
        theme = ThemeManager.getInstance().getCurrentTheme(context);
        SparseArray<TexticonItemListView> views = this.views;
        // Runs over the tab count, but only pages already created receive the theme. Later pages
        // get it from the theme field when instantiated.
        for (int i = 0; i < getCount(); i++) {
            if (views == null) break;
            TexticonItemListView itemListView = views.get(i);
            if (itemListView != null) itemListView.setTheme(theme);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The cached view is emptied, not discarded, so a later instantiateItem reuses it and
        // loads its items again.
        TexticonItemListView texticonItemListView = views.get(position);
        if (texticonItemListView != null) texticonItemListView.refresh();
        container.removeView((View) view);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        TexticonItemListView texticonItemListView = views.get(position);
        if (texticonItemListView == null) {
            texticonItemListView = new TexticonItemListView(context, theme, model);
            views.put(position, texticonItemListView);
        } else {
            DebugLog.debug(TAG, "clear texticonItemListView");
        }
        loadItems(position, texticonItemListView);

        container.addView(texticonItemListView);

        return(texticonItemListView);
    }
}
