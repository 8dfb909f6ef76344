/*
 * Shows a popup of hanja suggestions for a query, split into pages of eight, each page a
 * HanjaGridView hosted in a ViewPager. The constructor inflates the layout, binds views, sizes the
 * window, builds the pager through setupPager and then applies the theme; setupPager and
 * applyTheme both need the bound views. Every page change, by swipe or by the prev and next
 * buttons, arrives at onPageSelected, which stores currentPage and refreshes the page label and
 * button states. ignoreSwipeTracking makes button-driven changes log a tap event rather than a
 * swipe event.
 */
package com.navercorp.android.smartboard.core.hanja;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;
import app.crashlog.CrashLogger;

import java.util.List;

import analytics.AnalyticsLogger;
import x4.ColorUtils;
import x4.Logger;
import x4.TextUtils2;

public class HanjaPopup extends PopupWindow {
    /**
     * Zero-based index of the shown page, set only in onPageSelected; the prev and next buttons
     * step relative to it.
     */
    private int currentPage = 0;
    /**
     * True only while a button's setCurrentItem runs, covering the page-selected callback
     * ViewPager fires inside that call.
     */
    private boolean ignoreSwipeTracking = false;
    private Context context;
    private List<SuggestionResult> suggestions;
    private Theme theme;
    private String query;
    @BindView(R.id.background_chinese) RelativeLayout background;
    @BindView(R.id.pager_candidate) ViewPager viewPager;
    @BindView(R.id.layout_pagination) LinearLayout paginationLayout;
    @BindView(R.id.btn_prev) AppCompatImageButton prevBtn;
    @BindView(R.id.btn_next) AppCompatImageButton nextBtn;
    @BindView(R.id.txt_pagination_info) TextView paginationInfo;
    @BindView(R.id.btn_close) AppCompatImageButton cancelButton;
    private CandidatePagerAdapter pagerAdapter;

    public HanjaPopup(Context context, Theme theme, @NonNull String query, @NonNull List<SuggestionResult> suggestions) {
        super(context);

        this.context = context;

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // make popup background transparent
        // Disabling clipping lets the window be placed partly beyond the screen edges.
        setClippingEnabled(false);

        this.suggestions = suggestions;
        this.theme = theme;
        this.query = query;

        final View view = LayoutInflater.from(context).inflate(R.layout.popup_hanja, null);
        setContentView(view);

        ButterKnife.bind(this, view);

        setWidth(ColorUtils.dpToPx(330));
        setHeight(ColorUtils.dpToPx(196));

        this.setupPager();

        this.applyTheme(this.theme);
    }

    /**
     * page is one-based; with three pages, page 1 disables prev, page 2 enables both, page 3
     * disables next. page == total is tested first, so one page would leave prev enabled, but
     * setupPager calls this only with two or more pages.
     */
    private void updateButtons(int page, int total) {
        if (page == total) {
            this.prevBtn.setEnabled(true);
            this.nextBtn.setEnabled(false);
        }
        else if (page == 1) {
            this.prevBtn.setEnabled(false);
            this.nextBtn.setEnabled(true);
        }
        else {
            this.prevBtn.setEnabled(true);
            this.nextBtn.setEnabled(true);
        }
    }

    private void setupPager() {
        this.pagerAdapter = new CandidatePagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);

        // Eight or fewer suggestions fit on one page, so the pagination row is hidden; nine give
        // two pages and start the label at 1 of 2.
        if(suggestions.size() <= 8) {
            this.paginationLayout.setVisibility(View.GONE);
        }
        else {
            this.updatePageInfo(1, pagerAdapter.getPageCount());
            this.updateButtons(1, pagerAdapter.getPageCount());
            this.paginationLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnPageChange(value = R.id.pager_candidate, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        currentPage = position;

        // ViewPager positions are zero-based while the label and button logic use one-based pages.
        int page = position + 1;
        updatePageInfo(page, pagerAdapter.getPageCount());
        updateButtons(page, pagerAdapter.getPageCount());

        if (!ignoreSwipeTracking) {
            AnalyticsLogger.sendEvent("v2_chinese_convert", "v2_paging_swipe", "tap");
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_prev, R.id.btn_close})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            this.ignoreSwipeTracking = true;
            AnalyticsLogger.sendEvent("v2_chinese_convert", "v2_paging_tap", "tap");
            // The next button is disabled on the last page, and ViewPager also clamps the target
            // index to its page range.
            viewPager.setCurrentItem(currentPage + 1);
            this.ignoreSwipeTracking = false;
        }
        else if (view.getId() == R.id.btn_prev) {
            this.ignoreSwipeTracking = true;
            AnalyticsLogger.sendEvent("v2_chinese_convert", "v2_paging_tap", "tap");
            viewPager.setCurrentItem(currentPage - 1);
            this.ignoreSwipeTracking = false;
        }
        else if (view.getId() == R.id.btn_close) {
            AnalyticsLogger.sendEvent("v2_chinese_convert", "v2_chinese_exit", "tap");
            this.dismiss();
        }
    }

    private void updatePageInfo(int page, int total) {
        // The template is filled with page and total and then parsed as HTML, so it may carry
        // markup.
        String pageInfo = context.getResources().getString(R.string.hanja_pager_template, page, total);
        this.paginationInfo.setText(Html.fromHtml(pageInfo));
    }

    public void applyTheme(@NonNull final Theme theme) {
        LayerDrawable drawable = (LayerDrawable)ContextCompat.getDrawable(this.context, R.drawable.border_hint);
        // Both layers are looked up by id in the border_hint layer list and cast to
        // GradientDrawable; the fill is always white while the border takes
        // theme.getColorPattern04().
        GradientDrawable bgSolidLayer = (GradientDrawable) drawable.findDrawableByLayerId(R.id.background_chinese);
        GradientDrawable bgBorderLayer = (GradientDrawable) drawable.findDrawableByLayerId(R.id.border_hint_layer);

        bgSolidLayer.setColor(PredefinedColor.COLOR_WHITE_100P);
        bgBorderLayer.setColor(theme.getColorPattern04());

        // Both layers share the theme's options radius so the fill and border corners line up.
        final float radiusPx = theme.getOptionsRadius();

        bgSolidLayer.setCornerRadius(radiusPx);
        bgBorderLayer.setCornerRadius(radiusPx);

        this.background.setBackground(drawable);
    }

    private class CandidatePagerAdapter extends PagerAdapter {
        private static final int MAX_CANDIDATE_COUNT = 8;
        private int pageCount = 0;

        public CandidatePagerAdapter() {
            // Pages = ceil(size / 8) computed in float; 17 suggestions give 17 / 8.0 = 2.125,
            // rounded up to 3, and an empty list gives 0.
            this.pageCount = (int) Math.ceil(suggestions.size() / new Float(MAX_CANDIDATE_COUNT));
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 17 suggestions, position 2 gives start 16 and end 24, clamped to 17, so the
            // last page holds one item; subList returns a view onto suggestions, not a copy.
            final int start = position * MAX_CANDIDATE_COUNT;
            int end = start + MAX_CANDIDATE_COUNT;

            try {
                end = (suggestions.size() < end) ? suggestions.size() : end;
                List<SuggestionResult> suggestionsPerWindow = suggestions.subList(start, end);
                final HanjaGridView gridView = new HanjaGridView(context, theme, TextUtils2.normalize(query), suggestionsPerWindow);
                container.addView(gridView);
                return gridView;
            }
            catch (Exception e) {
                CrashLogger.logError("HANJA", CrashLogger.getStackTraceString(e));
                Logger.error("HanjaView", CrashLogger.getStackTraceString(e));
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, since isViewFromObject compares the
            // two by identity.
            container.removeView((View)object);
        }

        public int getPageCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
