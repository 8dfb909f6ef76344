/*
 * Shows Japanese conversion candidates in a horizontal list, with an expand button that opens the
 * same list in a larger popup. setSuggestions adds three entries built from the unconverted input
 * to the given results and hands the list to a themed adapter. A tap, or selectCurrent after
 * scrollToCurrent moves the selection, passes the chosen entry to the candidate listener, posts
 * RESET_TIMER and logs the position in an analytics bucket. The popup is created lazily and uses
 * the bar's list, height and theme.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import org.greenrobot.eventbus.EventBus;
import suggestion.SuggestionAdapter;
import suggestion.SuggestionPopup;
import suggestion.ThemedSuggestionAdapter;
import app.util.EmptyCheckUtil;
import app.util.KanaWidthConverter;

/**
 * 추천 텍스트 표시 뷰
 *
 */
public class SuggestionBarView extends BaseToolbarView implements ThemedSuggestionAdapter.ThemedItemClickListener, SuggestionAdapter.SuggestionItemClickListener {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * The list handed to the adapter and the expanded popup; clear and onDetachedFromWindow empty
     * it in place.
     */
    List<SuggestionResult> suggestions;
    AppCompatImageView expandButton;

    OnCandidatesListener candidateListener;

    private ThemedSuggestionAdapter adapter;

    private SuggestionPopup expandedPopup;
    /**
     * Height of the expanded popup, applied when the popup is created and on every later
     * setContainerHeight.
     */
    private int containerHeight;

    private Context viewContext;

    public SuggestionBarView(Context context, Theme theme) {
        super(context, R.layout.toolbar_suggestion_bar);
        recyclerView = findViewById(androidx.preference.ktx.R.id.recycler_view);
        expandButton = findViewById(R.id.suggestion_expand);
        expandButton.setOnClickListener(this::onExpandClick);
        findViewById(R.id.toolbar_suggestion_search_btn).setOnClickListener(this::onSearchClick);

        // expandButton must already be found here, because setTheme colours it.
        setTheme(theme);
        viewContext = context;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void onSearchClick(View v) {
        onNaverSearchStart();
    }

    private void onExpandClick(View v) {
        expandSuggestions();
    }

    @Override
    public void onClose() {
        super.onClose();
        dismissExpandedPopup();
    }

    @Override
    public void onItemClick(View v, int position) {
        if (candidateListener != null) {
            EventBus.getDefault().post(Action.RESET_TIMER);
            candidateListener.onJpnCandidate(suggestions.get(position));
            logSuggestionTap(position);
        }
        // The expanded popup closes on every item tap, even when no listener is set.
        dismissExpandedPopup();
    }

    public void selectCurrent() {
        if (candidateListener != null) {
            EventBus.getDefault().post(Action.RESET_TIMER);
            // Needs setSuggestions to have created the adapter first; the adapter's selected index
            // picks the entry.
            candidateListener.onJpnCandidate(suggestions.get(adapter.getSelectedIndex()));
            logSuggestionTap(adapter.getSelectedIndex());
        }
    }

    public void scrollToCurrent() {
        if (EmptyCheckUtil.isListNotEmpty(suggestions)) {
            // Advances the selection; when selectNext returns false the selection goes back to the
            // first entry, so repeated calls cycle through the list.
            if (adapter.selectNext()) {
                recyclerView.smoothScrollToPosition(adapter.getSelectedIndex());
            } else {
                adapter.setSelectedIndex(0);
                recyclerView.smoothScrollToPosition(adapter.getSelectedIndex());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (suggestions != null) suggestions.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        super.onDetachedFromWindow();
    }

    public void onNaverSearchStart() {
        EventBus.getDefault().post(Action.MODE_SEARCH_START);
    }

    protected void expandSuggestions() {
        showExpandedPopup();
        String tag = "jp_sug_expand";
        Analytics.trackAction("v2_main_suggestion", tag, "tap");
    }

    public void setSuggestions(List<SuggestionResult> list, String beforeConvert) {
        // A non-empty list is kept as given and the new entries are inserted into it; null or
        // empty input gets a fresh list.
        suggestions = list;
        if (!EmptyCheckUtil.isListNotEmpty(suggestions)) {
            suggestions = new ArrayList<>();
        }

        // All three added entries span the whole input, from 0 to its length, and carry categories
        // 101, 102 and 103.
        final int keywordLength = beforeConvert.length();
        SuggestionResult roman = new SuggestionResult();
        roman.setPfrom(0);
        roman.setPto(keywordLength);
        roman.setKeyword(beforeConvert);
        roman.setCategory(101);

        SuggestionResult zenHira = new SuggestionResult();
        zenHira.setPfrom(0);
        zenHira.setPto(keywordLength);
        zenHira.setKeyword(KanaWidthConverter.convert(beforeConvert, 65536));
        zenHira.setCategory(102);
        
        SuggestionResult hanHira = new SuggestionResult();
        hanHira.setPfrom(0);
        hanHira.setPto(keywordLength);
        hanHira.setKeyword(KanaWidthConverter.convert(beforeConvert, 8192));
        hanHira.setCategory(103);

        // 0. 입력 원문, 1. 전각히라가나
        suggestions.add(0, zenHira);
        suggestions.add(0, roman);
        // 반각히라가나는 카테고리 7 항목 앞에, 없으면 맨 뒤에 넣는다
        int zenHiraIdx = 2;
        // Example: results [A, B with category 7, C] become [roman, zenHira, A, B, C], and the
        // scan stops at B with index 3, giving [roman, zenHira, A, hanHira, B, C]. With no
        // category 7 entry, the index counts up to the list size and hanHira goes last.
        for (int i = 2; i < suggestions.size(); i++) {
            if (suggestions.get(i).getCategory() == 7) {
                zenHiraIdx = i;
                break;
            }
            zenHiraIdx++;
        }
        suggestions.add(zenHiraIdx, hanHira);

        // The adapter and its click listener are created once; later calls pass in the list and
        // refresh.
        if (adapter == null) {
            adapter = new ThemedSuggestionAdapter(viewContext, suggestions);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setSuggestions(suggestions);
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);

        // Each new result set starts scrolled to the first entry.
        recyclerView.scrollToPosition(0);
    }

    /**
     * Empties the bar.
     */
    public void clear() {
        if (suggestions != null) suggestions.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setContainerHeight(int height) {
        containerHeight = height;
        // A popup that already exists takes the new height at once; otherwise it receives the
        // height when it is created.
        if (expandedPopup != null) {
            expandedPopup.setHeight(containerHeight);
        }
    }

    public void setListener(OnCandidatesListener listener) {
        candidateListener = listener;
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        setBackgroundColor(Color.TRANSPARENT);
        topLine.setBackgroundColor(theme.getColorPattern39());
        bottomLine.setBackgroundColor(theme.getColorPattern39());
        expandButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(), PorterDuff.Mode.SRC_IN));
        if (expandedPopup != null) {
            expandedPopup.applyTheme(theme);
        }
    }

    private void showExpandedPopup() {
        if (expandedPopup == null) {
            // themeItem comes from BaseToolbarView; the bar passes itself as the click listener,
            // so popup taps reach onItemClick.
            expandedPopup = new SuggestionPopup(viewContext, containerHeight, themeItem, this);
        }
        expandedPopup.setSuggestions(suggestions);
        int[] location = new int[2];
        // The popup is placed at this bar's vertical position in its window.
        getLocationInWindow(location);
        expandedPopup.showAt(this, location[1]);
    }

    public void dismissExpandedPopup() {
        if (expandedPopup != null && expandedPopup.isShowing()) {
            expandedPopup.dismiss();
        }
    }

    private void logSuggestionTap(int position) {
        //Jp_sug_#? : #?순서: 01~09 -> 10 -> 11~15 -> 16~20 -> 21~30 -> 31~40 -> 41~50
        String bucket = "";
        // Positions start at 0 and bucket numbers at 1. Example: position 12 gives idx 13 and
        // bucket Jp_sug_11; position 50 or more gives idx over 50, no bucket, and nothing is
        // logged.
        int idx = position + 1;

        if (idx > 0) {
            if (idx < 10) {
                bucket = "Jp_sug_0" + idx;
            } else if (idx == 10) {
                bucket = "Jp_sug_10";
            } else if (idx < 16) {
                bucket = "Jp_sug_11";
            } else if (idx < 21) {
                bucket = "Jp_sug_16";
            } else if (idx < 31) {
                bucket = "Jp_sug_21";
            } else if (idx < 41) {
                bucket = "Jp_sug_31";
            } else if (idx < 51) { //max 41~50
                bucket = "Jp_sug_41";
            }
        }

        if (!TextUtils.isEmpty(bucket)) {
            Analytics.trackAction("v2_main_suggestion", bucket, "tap");
        }
    }
}
