/*
 * Horizontal toolbar of Japanese suggestion candidates. setSuggestions adds three entries built
 * from the composed text (categories 101, 102 and 103) to the suggestion list and hands it to a
 * JpnToolbarCandidateAdapter in a horizontal RecyclerView. A tap, or commitCurrentCandidate,
 * passes the chosen SuggestionResult to the OnCandidatesListener, posts RESET_TIMER and logs a
 * position bucket. The more button opens a JpnCandidateDetailPopup, created on first use and given
 * the same candidates list. commitCurrentCandidate and scrollToSelected need setSuggestions to
 * have created the adapter first.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.jp.JpnCandidateAdapter;
import com.navercorp.android.smartboard.core.jp.JpnCandidateDetailPopup;
import com.navercorp.android.smartboard.core.jp.JpnToolbarCandidateAdapter;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

import util.ListUtils;
import util.StringUtils;

public class JpnAutoCompletionView extends BaseToolbarView implements JpnToolbarCandidateAdapter.ItemClickListener, JpnCandidateAdapter.ItemClickListener {
    OnCandidatesListener listener;
    @BindView(R.id.recyclerCandidates)
    RecyclerView recyclerView;
    @BindView(R.id.buttonJpnCandidateMore)
    AppCompatImageView moreDetailButton;
    List<SuggestionResult> candidates;
    private Context context;
    private JpnCandidateDetailPopup detailPopup;
    private JpnToolbarCandidateAdapter candidateAdapter;
    private LinearLayoutManager layoutManager;
    private int containerHeight;

    /**
     * ButterKnife.bind must come before setTheme, which tints moreDetailButton and colours the
     * toolbar lines.
     */
    public JpnAutoCompletionView(Context context, Theme theme) {
        super(context, R.layout.layout_japanese_autocompletion_view);
        ButterKnife.bind(this);
        setTheme(theme);
        this.context = context;
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    private void dismissDetailPopup() {
        JpnCandidateDetailPopup detailPopup = this.detailPopup;
        if (detailPopup == null || !detailPopup.isShowing()) {
            return;
        }
        this.detailPopup.dismiss();
    }

    /**
     * Turns the zero-based position into a one-based bucket name. Positions 1 to 9 give
     * "Jp_sug_0N" and 10 gives "Jp_sug_10". 11–15, 16–20, 21–30, 31–40 and 41–50 map to the lower
     * bound of their range. For example, position 12 becomes 13 and logs "Jp_sug_11". Beyond 50,
     * nothing is logged.
     */
    private void sendSuggestionLog(int position) {
        String action = "";
        final int pos = position + 1;
        if (pos > 0) {
            if (pos < 10) {
                action = "Jp_sug_0" + pos;
            } else if (pos == 10) {
                action = "Jp_sug_10";
            } else if (pos < 16) {
                action = "Jp_sug_11";
            } else if (pos < 21) {
                action = "Jp_sug_16";
            } else if (pos < 31) {
                action = "Jp_sug_21";
            } else if (pos < 41) {
                action = "Jp_sug_31";
            } else if (pos < 51) {
                action = "Jp_sug_41";
            }
        }
        if (!TextUtils.isEmpty(action)) {
            AnalyticsLogger.log("v2_main_suggestion", action, "tap");
        }
    }

    /**
     * The popup takes containerHeight only when first created; later changes reach it through
     * setContainerHeight. The view's window y position tells the popup where to place itself.
     */
    private void showDetailPopup() {
        if (this.detailPopup == null) {
            this.detailPopup = new JpnCandidateDetailPopup(this.context, this.containerHeight, this.themeItem, this);
        }
        detailPopup.setSuggestions(candidates);
        int[] position = new int[2];
        getLocationInWindow(position);

        detailPopup.showPopup(this, position[1]);
    }

    @OnClick({R.id.inputNaverSearch})
    public void onNaverSearchStart() {
        EventBus.getDefault().post(Action.MODE_SEARCH_START);
    }

    /**
     * composed must be non-null. A null or empty suggestions list is replaced by a new list, while
     * a non-empty one is modified in place by the insertions below.
     */
    public void setSuggestions(List<SuggestionResult> suggestions, String composed) {
        this.candidates = suggestions;
        if (!ListUtils.isNotEmpty(suggestions)) {
            this.candidates = new ArrayList<>();
        }

        int compLength = composed.length();
        SuggestionResult compSuggestion = new SuggestionResult();
        compSuggestion.setPfrom(0);
        compSuggestion.setPto(compLength);
        compSuggestion.setKeyword(composed);
        compSuggestion.setCategory(101);

        SuggestionResult compULSuggestion = new SuggestionResult();
        compULSuggestion.setPfrom(0);
        compULSuggestion.setPto(compLength);
        // The two converted variants come from StringUtils.convert called with different flag
        // values on the same composed text.
        compULSuggestion.setKeyword(StringUtils.convert(composed, 65536));
        compULSuggestion.setCategory(102);

        SuggestionResult compLLSuggestion = new SuggestionResult();
        compLLSuggestion.setPfrom(0);
        compLLSuggestion.setPto(compLength);
        compLLSuggestion.setKeyword(StringUtils.convert(composed, 8192));
        compLLSuggestion.setCategory(103);

        this.candidates.add(0, compULSuggestion);
        this.candidates.add(0, compSuggestion);

        // the third composed entry goes right before the first category 7 result
        int index = 2;
        // Example: categories [101, 102, 5, 5, 7] stop the scan at index 4, giving [101, 102, 5,
        // 5, 103, 7]. With no category 7 entry, the scan runs to the end and the entry is appended
        // last.
        for (int i = 2; i < this.candidates.size() && this.candidates.get(i).getCategory() != 7; i++) {
            index++;
        }
        this.candidates.add(index, compLLSuggestion);

        // The adapter is created on the first call; later calls update its data. setAdapter and
        // the scroll back to the start run every time.
        if (this.candidateAdapter == null) {
            this.candidateAdapter = new JpnToolbarCandidateAdapter(this.context, this.candidates);
            this.candidateAdapter.setClickListener(this);
        } else {
            this.candidateAdapter.setSuggestions(this.candidates);
            this.candidateAdapter.notifyDataSetChanged();
        }
        this.recyclerView.setAdapter(this.candidateAdapter);
        this.recyclerView.scrollToPosition(0);
    }

    @OnClick({R.id.buttonJpnCandidateMore})
    protected void onClickMoreDetail() {
        showDetailPopup();
        AnalyticsLogger.log("v2_main_suggestion", "jp_sug_expand", "tap");
    }

    @Override
    public void onClose() {
        super.onClose();
        dismissDetailPopup();
    }

    /**
     * Serves both adapters' click interfaces. position indexes candidates, including the three
     * composed entries. Without a listener nothing is committed, but an open detail popup is still
     * dismissed.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (this.listener != null) {
            EventBus.getDefault().post(Action.RESET_TIMER);
            this.listener.onJpnCandidate(this.candidates.get(position));
            sendSuggestionLog(position);
        }
        JpnCandidateDetailPopup jpnCandidateDetailPopup = this.detailPopup;
        if (jpnCandidateDetailPopup == null || !jpnCandidateDetailPopup.isShowing()) {
            return;
        }
        this.detailPopup.dismiss();
    }

    /**
     * Commits whichever candidate the adapter currently marks as selected, with the same timer
     * reset and logging as a tap.
     */
    public void commitCurrentCandidate() {
        if (this.listener != null) {
            EventBus.getDefault().post(Action.RESET_TIMER);
            this.listener.onJpnCandidate(this.candidates.get(candidateAdapter.getSelectedIndex()));
            sendSuggestionLog(candidateAdapter.getSelectedIndex());
        }
    }

    /**
     * Moves the selection forward and scrolls to it; when selectNext returns false, the selection
     * wraps back to index 0.
     */
    public void scrollToSelected() {
        if (ListUtils.isNotEmpty(candidates)) {
            if (this.candidateAdapter.selectNext()) {
                this.recyclerView.smoothScrollToPosition(this.candidateAdapter.getSelectedIndex());
            } else {
                this.candidateAdapter.setSelectedIndex(0);
                this.recyclerView.smoothScrollToPosition(this.candidateAdapter.getSelectedIndex());
            }
        }
    }

    /**
     * Empties the candidates list and refreshes the adapter before detaching, so nothing from the
     * old list is shown when the view is next attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (this.candidates != null) {
            this.candidates.clear();
        }
        JpnToolbarCandidateAdapter jpnToolbarCandidateAdapter = this.candidateAdapter;
        if (jpnToolbarCandidateAdapter != null) {
            jpnToolbarCandidateAdapter.notifyDataSetChanged();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Also resizes a popup that already exists; a popup not yet created picks up the new value
     * when showDetailPopup creates it.
     */
    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
        JpnCandidateDetailPopup jpnCandidateDetailPopup = this.detailPopup;
        if (jpnCandidateDetailPopup != null) {
            jpnCandidateDetailPopup.setHeight(containerHeight);
        }
    }

    public void setListener(OnCandidatesListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        setBackgroundColor(Color.TRANSPARENT);

        this.topLine.setBackgroundColor(theme.getColorPattern39());
        this.bottomLine.setBackgroundColor(theme.getColorPattern39());
        this.moreDetailButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern41(), PorterDuff.Mode.SRC_IN));

        if (this.detailPopup != null) {
            this.detailPopup.applyTheme(theme);
        }
    }
}
