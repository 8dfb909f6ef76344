/*
 * Popup that pages suggestion results eight at a time through a ViewPager, building one
 * SuggestionGridView from each slice of the list. A header shows the page count text, previous and
 * next buttons, and a close button. Page changes from buttons and from swipes both pass through
 * onPageChanged, which refreshes the header. The ignorePageChange flag marks button-driven
 * changes, so only swipes are logged as swipe actions.
 */
package suggestion.view;

import app.util.DebugLog;
import app.util.GraphicUtil;
import app.util.InputMethodUtils;

import app.crashlog.CrashLogger;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.List;

import ui.binding.PagerLayoutBinding;

public class SuggestionPopup extends PopupWindow {

    /**
     * This is the page size, and also the result count above which the page indicator is shown.
     */
    private static final int COUNT_PER_VIEW = 8;
    private Context context;
    RelativeLayout rootLayout;
    ViewPager viewPager;
    LinearLayout pageIndicator;
    TextView pageCountText;
    private SuggestionPagerAdapter pagerAdapter;
    AppCompatImageButton closeButton;
    AppCompatImageButton previousButton;
    AppCompatImageButton nextButton;
    private List<SuggestionResult> suggestions;
    private Theme theme;
    private String keyword;
    private int currentPage = 0;
    private boolean ignorePageChange = false;
    private PagerLayoutBinding binding;

    public SuggestionPopup(Context context, Theme theme, @NonNull  String keyword, @NonNull List<SuggestionResult> suggestionResults) {
        super(context);
        this.context = context;
        this.setOutsideTouchable(true);
        // The transparent background lets the content's own rounded background show. With clipping
        // off, the popup may extend past the screen edges.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setClippingEnabled(false);
        this.suggestions = suggestionResults;
        this.theme = theme;
        this.keyword = keyword;
        binding = PagerLayoutBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        bindViews();
        // The size is 330 by 196 dp, converted to pixels for the current display density.
        this.setWidth(GraphicUtil.dpToPxInt(330));
        this.setHeight(GraphicUtil.dpToPxInt(196));
        // setupPaging and applyTheme both use views assigned in bindViews, so they must run after
        // it.
        setupPaging();
        applyTheme(theme);
    }

    /**
     * Page numbers here are 1-based. On the last page only previous is enabled, on the first page
     * only next, and otherwise both. For example, page 2 of 3 enables both buttons.
     */
    private void updatePageButtons(int currentPage, int totalPage) {
        if (currentPage == totalPage) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(false);
        } else if (currentPage == 1) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(true);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    private void setupPaging() {
        pagerAdapter = new SuggestionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Up to eight results fit on one page, so the indicator is hidden. Nine results give 2
        // pages, and the header starts at page 1 of 2.
        if (suggestions.size() <= COUNT_PER_VIEW) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            updatePageCount(1, pagerAdapter.getPageCount());
            updatePageButtons(1, pagerAdapter.getPageCount());
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        rootLayout = binding.container;

        viewPager = binding.pager;
        // This fires for swipes and also for the setCurrentItem calls made by the buttons.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SuggestionPopup.this.onPageChanged(position);
            }
        });
        pageIndicator = binding.linearContainer;

        // The binding's generic names map to roles here: the third button is previous, the second
        // is next, and the first is close.
        previousButton = binding.thirdButton;
        previousButton.setOnClickListener(this::onPageButtonClick);
        nextButton = binding.secondButton;
        nextButton.setOnClickListener(this::onPageButtonClick);
        pageCountText = binding.titleText;
        closeButton = binding.firstButton;
        closeButton.setOnClickListener(this::onPageButtonClick);
    }

    private void updatePageCount(int current, int total) {
        // The formatted page string is parsed as HTML, so its markup can style the numbers.
        pageCountText.setText(Html.fromHtml(context.getResources().getString(R.string.hanja_page_number, current, total)));
    }

    private class SuggestionPagerAdapter extends PagerAdapter {
        private int pageCount = 0;

        public SuggestionPagerAdapter() {
            // Float division followed by rounding up counts a partial last page. For 17 results,
            // 17 / 8 = 2.125, which becomes 3 pages.
            pageCount = (int) Math.ceil(suggestions.size() / new Float(COUNT_PER_VIEW));
        }

        public int getPageCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Page p covers indices p*8 up to (p+1)*8, clipped to the list size. With 17 results,
            // page 2 covers only index 16.
            int start = position * COUNT_PER_VIEW;
            int end = start + COUNT_PER_VIEW;
            try {
                if (suggestions.size() < end) {
                    end = suggestions.size();
                }
                List<SuggestionResult> sub = suggestions.subList(start, end);
                // Each page's grid receives only the last grapheme of the keyword, and its
                // selection events carry that value.
                SuggestionGridView gridView = new SuggestionGridView(context, theme, InputMethodUtils.lastGrapheme(keyword), sub);
                container.addView(gridView);
                return gridView;
            } catch (Exception e) {
                CrashLogger.logError("HANJA", CrashLogger.getStackTraceString(e));
                DebugLog.error("HanjaView", CrashLogger.getStackTraceString(e));
                return null;
            }
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    public void onPageButtonClick(View view) {
        if (view.getId() == nextButton.getId()) {
            // The flag wraps setCurrentItem because ViewPager calls onPageSelected within that
            // call. This lets onPageChanged skip logging a swipe.
            ignorePageChange = true;
            Analytics.trackAction("v2_chinese_convert", "v2_paging_tap", "tap");
            viewPager.setCurrentItem(currentPage + 1);
            ignorePageChange = false;

        } else if (view.getId() == previousButton.getId()) {
            ignorePageChange = true;
            Analytics.trackAction("v2_chinese_convert", "v2_paging_tap", "tap");
            viewPager.setCurrentItem(currentPage - 1);
            ignorePageChange = false;
        } else if (view.getId() == closeButton.getId()) {
            Analytics.trackAction("v2_chinese_convert", "v2_chinese_exit", "tap");
            this.dismiss();
        }
    }

    /**
     * position arrives 0-based from the pager and is shifted to 1-based for the header and
     * buttons.
     */
    public void onPageChanged(int position) {
        currentPage = position;
        updatePageCount(position + 1, pagerAdapter.getPageCount());
        updatePageButtons(position + 1, pagerAdapter.getPageCount());
        if (!ignorePageChange) {
            Analytics.trackAction("v2_chinese_convert", "v2_paging_swipe", "tap");
        }
    }

    public void applyTheme(@NonNull Theme theme) {
        // bg_paging_area must be a layer list containing both gradient layers looked up below, or
        // the casts fail.
        LayerDrawable drawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.bg_paging_area);

        GradientDrawable pagingBackground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.pagingBgWhite);
        GradientDrawable pagingForeground = (GradientDrawable) drawable.findDrawableByLayerId(R.id.pagingBgPattern04);
        pagingBackground.setColor(PredefinedColor.COLOR_WHITE_100P);
        pagingForeground.setColor(theme.getColorPattern04());
        // Both layers use the theme's corner radius so that the pattern layer lines up with the
        // white base.
        float radius = theme.getOptionsRadius();
        pagingBackground.setCornerRadius(radius);
        pagingForeground.setCornerRadius(radius);
        rootLayout.setBackground(drawable);
    }
}
