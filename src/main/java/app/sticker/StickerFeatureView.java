/*
 * Shows the sticker board: a ViewPager of StickerView pages, a scrolling row of tab icons below
 * it, and a button that returns to the letter keyboard. The constructor creates a StickerManager,
 * builds the tabs (recent, text, then one per pack name), and attaches an adapter whose page count
 * comes from the manager. Page changes first put every icon in its unselected look, then highlight
 * the current tab and scroll it into view. setTheme rebuilds the color filters and re-themes the
 * tabs and every cached page.
 */
package app.sticker;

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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import com.bumptech.glide.Glide;

import app.popup2.HighlightPopupWindow;

import app.util.EmptyCheckUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerFeatureView extends BaseFeatureView implements View.OnClickListener {
    /**
     * Colors taken from the theme in setTheme and turned into the filters below.
     */
    private int normalColor;
    private int focusColor;
    private int selectedColor;

    /**
     * Static, so all instances share them, and each setTheme call replaces them for every
     * instance.
     */
    private static PorterDuffColorFilter selectedFilter;
    private static PorterDuffColorFilter focusFilter;
    private static PorterDuffColorFilter normalFilter;

    AppCompatImageView keyboardButton;

    /**
     * recent tab
     */
    AppCompatImageView firstTab;

    /**
     * text tab
     */
    AppCompatImageView secondTab;

    /**
     * all tab icons, in tab order
     */
    List<AppCompatImageView> tabIcons;
    
    /**
     * onClick picks a name by the tab's index in tabIcons and logs nothing for indexes at or past
     * the array length; entry 2 is also used directly for the text tab.
     */
    String[] stickerActions = {
            "v2_use_sticker_recent",
            "cat_mysticker",
            "v2_use_sticker_text",
            "v2_use_sticker_character",
            "v2_use_sticker_penguin",
            "v2_use_sticker_junis",
            "v2_use_sticker_pick",
            "v2_use_sticker_kin",
            "v2_use_sticker_blogc",
            "v2_use_sticker_pholar",
            "v2_use_sticker_nemo",
            "v2_use_sticker_happybean",
            "v2_remove_recent",
    };

    /**
     * 이모티콘보드 전체 페이지
     */
    ViewPager pager;
    private StickerPagerAdapter pagerAdapter;

    /**
     * tabIcons를 스크롤하는 layout
     */
    HorizontalScrollView tabScroll;

    ViewStub bottomStub;
    LinearLayout bottomLayout;
    ViewGroup rootLayout;

    View divider1, divider2, divider3;

    /**
     * pager에 들어가는 페이지 컨텐츠
     */
    private SparseArray<StickerView> pages = new SparseArray<>();

    private StickerManager presenter;
    
    private HighlightPopupWindow popup;

    public StickerFeatureView(Context context, Theme themeItem) {
        super(context, R.layout.v2_container_emoticonboard, themeItem);

        presenter = new StickerManager(context);
        // Registers this view as the manager's listener.
        presenter.setListener(this);

        this.context = context;
        this.themeItem = themeItem;
        // Adds the tabs into bottomLayout, so compositeBottomMenu must already have inflated it.
        createTabIcons();

        pagerAdapter = new StickerPagerAdapter();
        // Set after the tabs exist, because page changes index into tabIcons.
        pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initViewItems(ViewGroup layout) {
        pager = (ViewPager)layout.findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Every page change, whether from a swipe or a tab click, passes through
                // onPageChanged.
                onPageChanged(position);
            }
        });

        tabScroll = (HorizontalScrollView)layout.findViewById(R.id.tabScroll);
        bottomStub = (ViewStub)layout.findViewById(R.id.bottomStub);
        rootLayout = (ViewGroup)layout.findViewById(R.id.rootLayout);
        divider1 = layout.findViewById(R.id.divider1);
        divider2 = layout.findViewById(R.id.divider2);
        divider3 = layout.findViewById(R.id.divider3);

        keyboardButton = (AppCompatImageView)layout.findViewById(R.id.keyboard);
        keyboardButton.setOnClickListener(v -> {
            onKeyboard();
        });
    }

    @Override
    public void compositeBottomMenu(){
        // Replaces the stub with the bottom bar; the inflated LinearLayout becomes the container
        // that createTabIcons fills.
        this.bottomStub.setLayoutResource(R.layout.v2_bottom_keyboardboard);
        bottomLayout = (LinearLayout)this.bottomStub.inflate();
    }

    /**
     * Highlights the tab at position. Tabs 0 and 1 get the focus color filter, and tab 0 also gets
     * its focused image; pack tabs drop the grayscale filter and the 0.7 alpha set by resetIcons.
     * Expects resetIcons to have run first.
     */
    private void setFocus(final int position) {
        final ImageView view = tabIcons.get(position);
        if (position == 0) {
            view.setColorFilter(focusFilter);
            view.setImageResource(R.drawable.icon_sticker_recent_2);
        } else if (position == 1) {
            view.setColorFilter(focusFilter);
        } else {
            view.setAlpha(1f);
            view.setColorFilter(null);
        }

        // Keeps a margin of one tab width around the focused tab. Example: scrollX 100, width 300
        // and tab width 50. A tab at left 120 scrolls to 70, and a tab at right 380 (430 > 400)
        // scrolls to 130.
        int scrollX = tabScroll.getScrollX();
        int width = tabScroll.getWidth();
        int right = width + scrollX;

        int tabWidth = view.getWidth();
        if (view.getLeft() - tabWidth < scrollX) {
            int x = view.getLeft() - tabWidth;
            // Clamps at 0, so a tab near the start scrolls to the very beginning instead of a
            // negative offset.
            tabScroll.smoothScrollTo(x <= 0 ? 0 : x, 0);
        } else if (view.getRight() + tabWidth > right) {
            tabScroll.smoothScrollTo(view.getRight() + tabWidth - width, 0);
        }
    }

    /**
     * The order of tabIcons matches pager positions: 0 is recent, 1 is text, and the packs follow
     * in getPackNames order.
     */
    private void createTabIcons() {
        final LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tabIcons = EmptyCheckUtil.clearList(tabIcons);

        firstTab = (AppCompatImageView)inflater.inflate(R.layout.gif_tab_recent, bottomLayout, false);
        firstTab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        firstTab.setOnClickListener(this);
        bottomLayout.addView(firstTab);
        tabIcons.add(firstTab);

        secondTab = (AppCompatImageView)inflater.inflate(R.layout.gif_tab_text, bottomLayout, false);
        secondTab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        secondTab.setOnClickListener(this);
        bottomLayout.addView(secondTab);
        tabIcons.add(secondTab);

        for (String packName : presenter.getPackNames()) {
            AppCompatImageView tabIcon = (AppCompatImageView)inflater.inflate(R.layout.gif_tab, bottomLayout, false);
            tabIcon.setOnClickListener(this);
            bottomLayout.addView(tabIcon);
            tabIcons.add(tabIcon);
            // A pack icon is loaded from files/sticker/<packName>_on.png only when that file
            // exists; otherwise the tab keeps the image from its layout.
            File stickerIcon = new File(context.getFilesDir() + "/sticker/" + packName + "_on.png");
            if (stickerIcon.exists()) {
                Glide.with(context).load(stickerIcon)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(tabIcon);
            }
        }
    }

    /**
     * Puts every tab in its unselected look: the two fixed tabs get the selected color filter, and
     * tab 0 also gets its unfocused image, while pack tabs get a zero-saturation matrix, which
     * renders them grayscale, and 0.7 alpha.
     */
    private void resetIcons() {
        int index = 0;
        for (AppCompatImageView i : tabIcons) {
            if (index == 0) {
                i.setColorFilter(selectedFilter);
                i.setImageResource(R.drawable.icon_sticker_recent_1);
            } else if (index == 1) {
                i.setColorFilter(selectedFilter);
            } else {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                i.setColorFilter(cf);
                i.setAlpha(0.7f);
            }
            index++;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Chooses the starting page once the view is on screen.
        initFocusPageIndex();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        // Each time the board opens, the launch count decides whether the highlight popup appears.
        checkPopupOnOpen();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Closing the board also hides a popup that is still showing.
        dismissPopup();
    }

    public void onKeyboard() {
        Analytics.trackAction("v2_toolbar_sticker", "v2_sticker_exit_keyboard", "tap");

        // The letter keyboard is shown by posting an action on the EventBus.
        EventBus.getDefault().post(Action.SHOW_LETTERS);
    }

    private void onPopupDismiss() {
        // Dismissing the popup counts as one launch, which moves checkPopupOnOpen toward no longer
        // showing it.
        OptionsManager.incrementLaunchCount(context);
    }

    private void showPopup() {
        popup = new HighlightPopupWindow(getContext(), themeItem);

        popup.setOnDismissListener(() -> {
            onPopupDismiss();
        });

        // Anchored above the keyboard button and closes on its own.
        popup.showAboveAutoDismiss(this, keyboardButton);
    }

    private void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Count 0 always shows the popup. At count 1 the popup shows only if pack 1 is empty;
     * otherwise the count goes to 2 without a popup. At count 2 or higher nothing happens.
     */
    private void checkPopupOnOpen() {
        int launchCount = OptionsManager.getLaunchCount(context);

        if (launchCount < 1) {
            showPopup();
        } else if (launchCount == 1) {
            StickerRepository.StickerPack pack = presenter.getPack(1);
            if (pack.getSize() == 0) {
                showPopup();
            } else {
                OptionsManager.incrementLaunchCount(context);
            }
        }
    }

    @Override
    public void setTheme(Theme themeItem) {
        super.setTheme(themeItem);

        // Custom themes use the 60 percent alpha variant of pattern 50 for selected tabs; other
        // themes use the opaque color.
        selectedColor = ThemeType.isCustomTheme(themeItem.getId()) ? themeItem.getColorPattern50Alpha60() : themeItem.getColorPattern50();
        focusColor = themeItem.getColorPattern52();
        normalColor = themeItem.getColorPattern50();

        selectedFilter = new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        focusFilter = new PorterDuffColorFilter(focusColor, PorterDuff.Mode.SRC_IN);
        normalFilter = new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_IN);

        rootLayout.setBackgroundColor(themeItem.getColorPattern46());
        divider1.setBackgroundColor(themeItem.getColorPattern47());
        divider2.setBackgroundColor(themeItem.getColorPattern47());
        divider3.setBackgroundColor(themeItem.getColorPattern47());
        keyboardButton.setColorFilter(normalFilter);

        // Skipped while no tab icons exist; otherwise the unselected looks are reapplied with the
        // new filters and the current page's tab is highlighted again.
        if (EmptyCheckUtil.isListNotEmpty(tabIcons)) {
            resetIcons();
            setFocus(pager.getCurrentItem());
        }

        // Only cached pages are re-themed; pages created later receive themeItem from
        // instantiateItem.
        if (EmptyCheckUtil.isSparseArrayNotEmpty(pages)) {
            for (int index = 0;index < pages.size(); index++) {
                int key = pages.keyAt(index);
                StickerView page = pages.get(key);
                if (page != null) {
                    page.setTheme(themeItem);
                }
            }
        }
    }

    public void onPageChanged(int position) {
        resetIcons();
        setFocus(position);
        // The recent page is refreshed each time it is selected, so it shows stickers used since
        // it was last visible.
        if (position == 0) {
            StickerView view = pages.get(position);
            if (view != null) {
                view.refresh();
            }
        }
    }

    public void refreshCurrentPage() {
        if (pager != null) {
            // Does nothing if the current page has not been built yet.
            StickerView view = pages.get(pager.getCurrentItem());
            if (view != null) {
                view.refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the view with the text tab id goes straight to page 2 with action entry 2,
        // before the index lookup.
        if (v.getId() == R.id.tab_sticker_text) {
            Analytics.trackAction("v2_toolbar_sticker", stickerActions[2], "tap"); //텍스트
            pager.setCurrentItem(2);
            return;
        }

        // indexOf returns -1 for a view that is not a tab icon, and the check below rejects it.
        int index = tabIcons.indexOf(v);
        // Ignores views that are not tab icons. The action is only logged for tabs that have an
        // entry in stickerActions.
        if (index < 0 || index >= tabIcons.size()) {
            return;
        }

        if (index < stickerActions.length) {
            Analytics.trackAction("v2_toolbar_sticker", stickerActions[index], "tap");
        }
        pager.setCurrentItem(index);
    }

    public StickerManager getPresenter() {
        return presenter;
    }

    @Override
    public void initFocusPageIndex() {
        // Acts only while the pager is still on page 0: if there are stickers, the recent tab is
        // highlighted; if not, the board opens on page 2.
        if (pager.getCurrentItem() == 0) {
            if (presenter.hasStickers()) {
                resetIcons();
                setFocus(0);
            } else {
                pager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void setBottomPadding(){
    }

    /**
     * Serves cached StickerView pages; the page count comes from the manager, not from the number
     * of tabs.
     */
    private class StickerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return presenter.getPackCount();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StickerView page = pages.get(position);
            if (page == null) {
                // The pack is resolved from the position, so position order has to match the pack
                // order.
                page = new StickerView(context, themeItem, presenter, StickerRepository.findPackId(position));
                pages.put(position, page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page stays in pages and is added back by
            // instantiateItem.
            container.removeView((View)object);
        }
    }
}
