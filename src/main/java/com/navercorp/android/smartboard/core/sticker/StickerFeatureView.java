/*
 * Shows the sticker keyboard panel: a ViewPager of StickerGridView pages and a scrolling row of
 * tab icons kept in step with it. Position 0 is the recent tab, 1 the my-sticker tab, and each
 * later position one sticker pack named by the presenter. Tab clicks move the pager, and every
 * page selection resets all icons with tabResetAction and then highlights the chosen one through
 * setFocus, which also scrolls the tab row. Theme colours become static colour filters shared by
 * every instance, so the static reset action can use them. Grids are built lazily by the pager
 * adapter and cached by position for reuse, theming and refresh, and opening the panel may show a
 * notice popup about my stickers, limited by a stored counter.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Action;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.ViewCollections;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.coach.MyStickerNoticePopup;
import com.navercorp.android.smartboard.core.ClickTracker;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.io.File;
import java.util.List;

import image.ImageLoader;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

import util.ListUtils;

public class StickerFeatureView extends BaseFeatureView implements View.OnClickListener {

    /**
     * Static so the static tabResetAction can read them; a setTheme call on any instance replaces
     * them for all instances, and they stay null until setTheme first runs.
     */
    private static PorterDuffColorFilter normalColorFilter;
    private static PorterDuffColorFilter focusColorFilter;
    private static PorterDuffColorFilter keyboardColorFilter;

    /**
     * Restores an icon's unfocused look by list index: the recent tab gets the normal filter and
     * its unselected drawable, the my-sticker tab only the normal filter, and each pack tab is
     * desaturated to grey at 70% opacity. setFocus undoes exactly these changes for the selected
     * index.
     */
    static final Action<ImageView> tabResetAction = (view, index) -> {
        if (index == 0) {
            view.setColorFilter(normalColorFilter);
            view.setImageResource(R.drawable.a8_sticker_recent_icon_btn_b_v2);
        } else if (index == 1) {
            view.setColorFilter(normalColorFilter);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setAlpha(0.7f);
        }
    };

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_scroll_view)
    HorizontalScrollView tabScrollView;

    @BindView(R.id.contents_menu_view_stub)
    ViewStub contentsMenuViewStub;
    /**
     * Inflated from contentsMenuViewStub by compositeBottomMenu; initTabs adds icons to it, so it
     * must be set before initTabs runs.
     */
    LinearLayout contentsMenuLayout;
    AppCompatImageView recentTabIcon;
    AppCompatImageView myStickerTabIcon;
    /**
     * Tab icons in pager order; an icon's index is also its page position and its index into
     * tabLogKeys.
     */
    List<AppCompatImageView> tabIcons;

    @BindView(R.id.sticker_bottom_layout)
    ViewGroup stickerBottomLayout;
    @BindView(R.id.menu_top_line)
    View menuTopLine;
    @BindView(R.id.menu_bottom_line)
    View menuBottomLine;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.sticker_keyboard)
    AppCompatImageView keyboardUp;

    private int normalColor;
    private int focusColor;
    private int keyboardColor;

    private MyStickerNoticePopup noticePopup;

    private StickerPagerAdapter pagerAdapter;

    /**
     * Grid pages cached by pager position; entries are only ever added, so a page the pager
     * destroys is reused when it returns and still receives theme changes.
     */
    private SparseArray<StickerGridView> gridViews = new SparseArray<>();
    private StickerPresenter presenter;

    /**
     * Analytics keys indexed by tab position, as read in onClick.
     */
    String[] tabLogKeys = {"v2_use_sticker_recent", "cat_mysticker", "v2_use_sticker_"
            + "text", "v2_use_sticker_character", "v2_use_sticker_penguin", "v2_use_sticker_junis", "v2_use_sticker_pick", "v2_use_sticker_kin", "v2_use_sticker_blogc",
            "v2_use_sticker_pholar", "v2_use_sticker_nemo", "v2_use_sticker_happybean", "v2_remove_recent"};


    /**
     * The presenter is created first because initTabs asks it for pack names, and the adapter is
     * set last because its page count and pages come from the presenter.
     */
    public StickerFeatureView(@NonNull Context context, Theme themeItem) {
        super(context, R.layout.sticker_feature_view_v2, themeItem);
        presenter = new StickerPresenter(context);
        presenter.setView(this);
        this.context = context;
        this.themeItem = themeItem;

        initTabs();

        pagerAdapter = new StickerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private void dismissNoticePopup() {
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }
    }
    private void initTabs() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tabIcons = ListUtils.ensureList(tabIcons);

        recentTabIcon = (AppCompatImageView) inflater.inflate(R.layout.sticker_recent_tab_icon_v2, contentsMenuLayout, false);
        recentTabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        recentTabIcon.setOnClickListener(this);
        contentsMenuLayout.addView(recentTabIcon);
        tabIcons.add(recentTabIcon);

        myStickerTabIcon = (AppCompatImageView) inflater.inflate(R.layout.sticker_mysticker_tab_icon_v2, contentsMenuLayout, false);
        myStickerTabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        myStickerTabIcon.setOnClickListener(this);
        contentsMenuLayout.addView(myStickerTabIcon);
        tabIcons.add(myStickerTabIcon);

        // One tab per pack, in presenter order, after the two fixed tabs, so the first pack lands
        // at position 2.
        for (String pack : presenter.getStickerPackNames()){
            AppCompatImageView icon = (AppCompatImageView) inflater.inflate(R.layout.sticker_tab_icon_v2, contentsMenuLayout, false);
            icon.setOnClickListener(this);
            contentsMenuLayout.addView(icon);
            tabIcons.add(icon);

            // Uses the file in filesDir/sticker named after the pack with _on.png as the icon when
            // present; otherwise the icon keeps what the sticker_tab_icon_v2 layout gives it.
            final File on = new File(context.getFilesDir()+"/sticker/"+pack+"_on.png");
            if (on.exists()) {
                ImageLoader.with(context).load(on).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(icon);
            }
        }
    }

    @Override
    public void compositeBottomMenu() {
        contentsMenuViewStub.setLayoutResource(R.layout.sticker_fixed_menu_layout);
        contentsMenuLayout = (LinearLayout) contentsMenuViewStub.inflate();
    }

    public StickerPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initFocusPageIndex() {
        // Only acts while the pager is still on page 0. Staying on 0 fires no page-selected
        // callback, so icons are reset and focused here; with no recent stickers it jumps to page
        // 2, the first pack tab, whose selection callback sets the focus.
        if (viewPager.getCurrentItem() == 0) {
            if (presenter.hasRecentStickers()) {
                ViewCollections.run(tabIcons, tabResetAction);
                setFocus(0);
            } else {
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initFocusPageIndex();
    }

    @Override
    public void setBottomPadding() {
    }

    @Override
    public void setTheme(Theme themeItem) {
        super.setTheme(themeItem);
        // Custom themes use getColorPattern50Alpha60 for unfocused icons instead of
        // getColorPattern50, which the keyboard button uses in every theme.
        normalColor = ThemeType.isCustomTheme(themeItem.getId()) ? themeItem.getColorPattern50Alpha60() : themeItem.getColorPattern50();
        focusColor = themeItem.getColorPattern52();
        keyboardColor = themeItem.getColorPattern50();
        normalColorFilter = new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        focusColorFilter = new PorterDuffColorFilter(focusColor, PorterDuff.Mode.SRC_IN);
        keyboardColorFilter = new PorterDuffColorFilter(keyboardColor, PorterDuff.Mode.SRC_IN);

        stickerBottomLayout.setBackgroundColor(themeItem.getColorPattern46());
        menuTopLine.setBackgroundColor(themeItem.getColorPattern47());
        menuBottomLine.setBackgroundColor(themeItem.getColorPattern47());
        leftLine.setBackgroundColor(themeItem.getColorPattern47());
        keyboardUp.setColorFilter(keyboardColorFilter);
        // Icons and grids may not exist yet when this runs, hence the guards; existing icons are
        // reset and the current page refocused with the new filters.
        if (ListUtils.hasItems(tabIcons)) {
            ViewCollections.run(tabIcons, tabResetAction);
            setFocus(viewPager.getCurrentItem());
        }
        if (ListUtils.hasEntries(gridViews)) {
            for (int i=0;i<gridViews.size();i++) {
                int key = gridViews.keyAt(i);
                StickerGridView gridView = gridViews.get(key);
                if (gridView != null) {
                    gridView.setTheme(themeItem);
                }
            }
        }
    }

    private void onNoticeDismiss() {
        ClickTracker.increaseNoticeCount(context);
    }

    /**
     * A stored count of 0 shows the popup; at 1 it shows again only while the my-sticker group is
     * empty, otherwise the count is bumped silently; at 2 or more nothing happens. Example: first
     * open at 0, dismiss makes 1; next open with saved my stickers makes 2 without a popup.
     */
    private void showNoticeIfNeeded() {
        int clickCount = ClickTracker.getNoticeCount(context);
        if (clickCount < 1) {
            showNoticePopup();
        } else if (clickCount == 1) {
            // 1: 마이스티커 탭
            if (presenter.getGroup(1).size() == 0) {
                showNoticePopup();
            } else {
                ClickTracker.increaseNoticeCount(context);
            }
        }
    }

    private void showNoticePopup() {
        noticePopup = new MyStickerNoticePopup(getContext(), themeItem);
        // Each dismissal advances the stored count, which moves showNoticeIfNeeded to its next
        // stage.
        noticePopup.setOnDismissListener(() -> {
            onNoticeDismiss();
        });
        noticePopup.show(this, keyboardUp);
    }

    @Override
    public void onClick(View view) {
        // The recent icon is matched by id; every other icon by its position in tabIcons.
        if (view.getId() == R.id.tab_recent) {
            AnalyticsLogger.sendEvent("v2_toolbar_sticker", tabLogKeys[0], "tap");
            viewPager.setCurrentItem(0);
        } else {
            int index = tabIcons.indexOf(view);
            // indexOf gives -1 for a view not in the list, which this check ignores.
            if (index >= 0 && index < tabIcons.size()) {
                AnalyticsLogger.sendEvent("v2_toolbar_sticker", tabLogKeys[index], "tap");
                viewPager.setCurrentItem(index);
            }
        }
    }

    @OnClick(R.id.sticker_keyboard)
    public void onKeyboard() {
        AnalyticsLogger.sendEvent("v2_toolbar_sticker", "v2_sticker_exit_keyboard", "tap");
        // Only posts SHOW_LETTERS on the default EventBus; this view changes nothing itself.
        EventBus.getDefault().post(com.navercorp.android.smartboard.common.Action.SHOW_LETTERS);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        showNoticeIfNeeded();
    }

    @Override
    public void onClose() {
        super.onClose();
        dismissNoticePopup();
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Every icon is reset first so only the new page's icon keeps the focused look.
        ViewCollections.run(tabIcons, tabResetAction);
        setFocus(position);

        // 0: 최근 탭
        if (position == 0) {
            // The recent grid is reloaded on selection so stickers tapped on other pages, which
            // the grids add to recents, appear; its cached grid may not exist yet, hence the null
            // check.
            StickerGridView gridView = gridViews.get(position);
            if (gridView != null) {
                gridView.refresh();
            }
        }
    }

    /**
     * Applies the focused look for the index, then scrolls the tab row so the icon keeps one icon
     * width of space from either visible edge.
     */
    private void setFocus(int index) {
        ImageView focusedView = tabIcons.get(index);
        // 0: 최근 탭, 1: 마이스티커 탭
        if (index == 0) {
            focusedView.setColorFilter(focusColorFilter);
            focusedView.setImageResource(R.drawable.a8_sticker_recent_icon_selected_btn_b_v2);
        } else if (index == 1) {
            focusedView.setColorFilter(focusColorFilter);
        } else {
            focusedView.setAlpha(1f);
            focusedView.setColorFilter(null);
        }
        int currentScrollXPos = tabScrollView.getScrollX();
        int currentScrollEndXPos = currentScrollXPos + tabScrollView.getWidth();

        final int margin = focusedView.getWidth(); // 탭이 화면 좌/우측 끝에서 탭 너비 이내에 있으면 스크롤되도록 하기 위한 것.

        // Example with 60 px icons and a 400 px wide row: scrolled to 200, an icon at left 100
        // gives 40 < 200, so the row scrolls to 40, and any result at or below 0 scrolls to 0.
        // Scrolled to 0, an icon spanning 380 to 440 gives 500 > 400, so it scrolls to 500 - 400 =
        // 100.
        if ((focusedView.getLeft() - margin) < currentScrollXPos) {
            int smoothX = focusedView.getLeft() - margin <= 0 ? 0 : focusedView.getLeft() - margin;
            tabScrollView.smoothScrollTo(smoothX, 0);
        } else if ((focusedView.getRight() + margin) > currentScrollEndXPos) {
            tabScrollView.smoothScrollTo(focusedView.getRight() + margin - tabScrollView.getWidth(), 0);
        }
    }

    public void refreshCurrentGrid() {
        // viewPager is nulled when the bindings are cleared, making this a no-op afterwards.
        if (viewPager != null) {
            final int currentItem = viewPager.getCurrentItem();
            StickerGridView gridView = gridViews.get(currentItem);
            if (gridView != null) {
                gridView.refresh();
            }
        }
    }

    private class StickerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page positions share their numbering with tabIcons, so this count and the icon list
            // are read with the same index.
            return presenter.getTabCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the cached grid for this position or builds one for the category
            // StickerCategory.fromPosition returns; the grid itself is the key object handed back
            // to the pager.
            StickerGridView gridView = gridViews.get(position);
            if (gridView == null) {
                gridView = new StickerGridView(context, themeItem, presenter, StickerCategory.fromPosition(position));
                gridViews.put(position, gridView);
            }
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page but keeps it in gridViews for reuse.
            container.removeView((View) object);
        }

    }

}
