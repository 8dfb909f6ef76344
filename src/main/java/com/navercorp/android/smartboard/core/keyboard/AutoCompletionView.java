/*
 * Shows up to five word candidates in a toolbar row, with a divider before each slot after the
 * first, and turns taps on them into callbacks and click logs. updateCandidates stores two flags
 * and passes the list to setCandidates. setCandidates picks how many slots to show from the list
 * size and the first result's category, while showCandidate and hideCandidate switch a slot and
 * its divider together. setTheme reads colours into fields that showCandidate uses, then redraws
 * the stored list. A tap sends the candidate at that slot to the OnCandidatesListener, and a long
 * press may open a popup through the OnPopupListener; both index the list kept by the last
 * non-empty setCandidates call.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.AutoResizeTextView;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import com.navercorp.android.smartboard.core.interfaces.OnPopupListener;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.suggest.Result;
import com.navercorp.android.smartboard.utils.CheckUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
    자동완성바
    : 자동완성된 단어를 선택하기 위한 영역
*/

public class AutoCompletionView extends BaseToolbarView {
    /**
     * The position in this list is the slot index 0 to 4, and onClick and onLongClick use the same
     * number to index candidates.
     */
    @BindViews({R.id.autoCompletionTextView01, R.id.autoCompletionTextView02, R.id.autoCompletionTextView03,
            R.id.autoCompletionTextView04, R.id.autoCompletionTextView05})
    List<AutoResizeTextView> autoCompletionTextViews;

    @BindView(R.id.showFunctionButton)
    AppCompatImageView showFunctionButton;

    /**
     * Four dividers serve five slots: divider n-1 sits before slot n, so slot 0 has none.
     */
    @BindViews({R.id.autoCompletionTextView02Line, R.id.autoCompletionTextView03Line,
            R.id.autoCompletionTextView04Line, R.id.autoCompletionTextView05Line})
    List<View> autoCompletionTextViewsLine;

    OnCandidatesListener candidatesListener;
    OnPopupListener popupListener;

    int wordTextColor;
    int mistypingTextColor;

    static int wordDividerColor;

    /**
     * Holds the same list object that was passed in; only a non-empty list replaces it, so an
     * empty update hides the slots but keeps the previous list here.
     */
    List<Result> candidates;

    /**
     * autoCommit is passed unchanged to onCandidate on every tap; showExtraCandidates raises the
     * default case from three visible slots to four.
     */
    private boolean autoCommit = false;
    private boolean showExtraCandidates = false;

    public AutoCompletionView(Context context, Theme theme) {
        super(context, R.layout.layout_toolbar_auto_completion, theme);
    }

    /**
     * Either listener may be null; the tap handlers check before calling them.
     */
    public void setListeners(OnCandidatesListener listener, OnPopupListener popupListener) {
        this.candidatesListener = listener;
        this.popupListener = popupListener;
    }

    @BindDimen(R.dimen.toolbar_height)
    int mHeight;

    /**
     * Besides colouring lines and the close button, this re-runs setCandidates on the stored list
     * so the new text colours reach slots already showing; with no stored list it hides all five
     * slots.
     */
    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        // set background
        setBackgroundColor(Color.TRANSPARENT);
        topLine.setBackgroundColor(theme.getCommonTopLineColor());
        bottomLine.setBackgroundColor(theme.getToolbarBottomLineColor());

        showFunctionButton.setColorFilter(new PorterDuffColorFilter(
                theme.getToolbarCloseButtonColor(), PorterDuff.Mode.SRC_IN));

        // set candidate
        for (View view : autoCompletionTextViewsLine) {
            view.setBackgroundColor(theme.getToolbarWordDividerColor());
        }

        wordTextColor = theme.getToolbarWordTextColor();
        mistypingTextColor = theme.getToolbarMistypingTextColor();

        wordDividerColor = theme.getToolbarWordDividerColor();

        setCandidates(candidates);
    }

    /**
     * Example: a six-item list whose first result has category 3 falls to default and shows slots
     * 0 to 2, or slots 0 to 3 when showExtraCandidates is set. Slots past the shown ones are
     * hidden explicitly, so a shorter list clears leftovers from a longer one.
     */
    private void setCandidates(List<Result> resultList) {
        if (CheckUtil.isNotEmpty(resultList)) {
            candidates = resultList;

            int candidateCounts = resultList.size();

            // When the first result has category 104, this branch handles list sizes of 5 and 4
            // and shows every item.
            if (resultList.get(0).getCategory() == 104) {
                switch (candidateCounts) {
                    case 5:
                        showCandidate(0, resultList.get(0));
                        showCandidate(1, resultList.get(1));
                        showCandidate(2, resultList.get(2));
                        showCandidate(3, resultList.get(3));
                        showCandidate(4, resultList.get(4));
                        break;
                    case 4:
                        showCandidate(0, resultList.get(0));
                        showCandidate(1, resultList.get(1));
                        showCandidate(2, resultList.get(2));
                        showCandidate(3, resultList.get(3));
                        hideCandidate(4);
                        break;
                }
            } else {
                switch (candidateCounts) {
                    case 1:
                        showCandidate(0, resultList.get(0));
                        hideCandidate(1);
                        hideCandidate(2);
                        hideCandidate(3);
                        hideCandidate(4);
                        break;
                    case 2:
                        showCandidate(0, resultList.get(0));
                        showCandidate(1, resultList.get(1));
                        hideCandidate(2);
                        hideCandidate(3);
                        hideCandidate(4);
                        break;
                    case 3:
                        showCandidate(0, resultList.get(0));
                        showCandidate(1, resultList.get(1));
                        showCandidate(2, resultList.get(2));
                        hideCandidate(3);
                        hideCandidate(4);
                        break;
                    // Four or more items land here, so outside the 104 branch no more than four
                    // slots are shown.
                    default:
                        if (showExtraCandidates) {
                            showCandidate(0, resultList.get(0));
                            showCandidate(1, resultList.get(1));
                            showCandidate(2, resultList.get(2));
                            showCandidate(3, resultList.get(3));
                            hideCandidate(4);
                        } else {
                            showCandidate(0, resultList.get(0));
                            showCandidate(1, resultList.get(1));
                            showCandidate(2, resultList.get(2));
                            hideCandidate(3);
                            hideCandidate(4);
                        }
                        break;
                }
            }
        } else {
            // A null or empty list hides all slots, but candidates keeps its earlier value.
            hideCandidate(0);
            hideCandidate(1);
            hideCandidate(2);
            hideCandidate(3);
            hideCandidate(4);
        }
    }

    /**
     * Both flags are stored before setCandidates runs because its default case reads
     * showExtraCandidates.
     */
    public void updateCandidates(List<Result> resultList, boolean autoCommit, boolean showExtraCandidates) {
        this.autoCommit = autoCommit;
        this.showExtraCandidates = showExtraCandidates;

        setCandidates(resultList);
    }

    /**
     * The slot and its divider are made visible before the text is checked, so a null candidate or
     * empty text leaves a visible slot holding the text it had before.
     */
    private void showCandidate(int index, Result candidate) {   // 단어 표시
        autoCompletionTextViews.get(index).setVisibility(View.VISIBLE);
        if (index == 1) {
            autoCompletionTextViewsLine.get(0).setVisibility(View.VISIBLE);
        } else if (index == 2) {
            autoCompletionTextViewsLine.get(1).setVisibility(View.VISIBLE);
        } else if (index == 3) {
            autoCompletionTextViewsLine.get(2).setVisibility(View.VISIBLE);
        } else if (index == 4) {
            autoCompletionTextViewsLine.get(3).setVisibility(View.VISIBLE);
        }

        if (candidate == null || TextUtils.isEmpty(candidate.getText())) {
            return;
        }

        AutoResizeTextView autoCompletionTextView = autoCompletionTextViews.get(index);

        // Example: "a:b" shows as "= b" for category 100 and as "b" for categories 99 and 98. "a:"
        // splits to one part (trailing empty parts are dropped), so the full "a:" is shown.
        String[] candidateText = candidate.getText().split(":");

        if (candidate.getCategory() == 100) {
            if (candidateText.length > 1) {
                autoCompletionTextView.setText("= " + candidateText[1]);
            } else {
                autoCompletionTextView.setText(candidate.getText());
            }
        } else if (candidate.getCategory() == 99 || candidate.getCategory() == 98) {
            if (candidateText.length > 1) {
                autoCompletionTextView.setText(candidateText[1]);
            } else {
                autoCompletionTextView.setText(candidate.getText());
            }
        } else {
            autoCompletionTextView.setText(candidate.getText());
        }

        // Category 0 uses the mistyping colour; every other category uses the word colour.
        if (candidate.getCategory() == 0) {
            autoCompletionTextView.setTextColor(mistypingTextColor);
        } else {
            autoCompletionTextView.setTextColor(wordTextColor);
        }

        // Math operators get 19dp text and everything else gets 15dp.
        if (candidate.isMathOperator()) {
            autoCompletionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        } else {
            autoCompletionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    /**
     * Hides the slot and its divider but leaves its text, which the next showCandidate overwrites
     * when the text is non-empty.
     */
    private void hideCandidate(int index) {
        autoCompletionTextViews.get(index).setVisibility(View.GONE);
        if (index == 1) {
            autoCompletionTextViewsLine.get(0).setVisibility(View.GONE);
        } else if (index == 2) {
            autoCompletionTextViewsLine.get(1).setVisibility(View.GONE);
        } else if (index == 3) {
            autoCompletionTextViewsLine.get(2).setVisibility(View.GONE);
        } else if (index == 4) {
            autoCompletionTextViewsLine.get(3).setVisibility(View.GONE);
        }
    }

    /**
     * Passes Action.TOGGLE_MODE to EventBus.a().d and logs the tap on the exit control.
     */
    @OnClick(R.id.showFunctionButton)
    public void onShowFeatureToolbar() {
        EventBus.a().d(Action.TOGGLE_MODE);
        AceClientHelper.sendClick(Screen.v2_main_suggestion, Category.v2_suggestion_exit, LogAction.tap);
    }

    /**
     * Slot 0 with a category-0 result takes an early path: it goes to the listener and is logged
     * as a correction at position 0. If no listener is set, it returns without sending or logging
     * anything. Any other slot-0 result keeps selectPosition at 0 and follows the common path
     * below.
     */
    @OnClick({R.id.autoCompletionTextView01, R.id.autoCompletionTextView02, R.id.autoCompletionTextView03,
            R.id.autoCompletionTextView04, R.id.autoCompletionTextView05})
    public void onClick(View view) {
        int selectPosition = 0;

        switch (view.getId()) {
            case R.id.autoCompletionTextView01:
                if (CheckUtil.isNotEmpty(candidates)) {
                    Result result = candidates.get(0);
                    if (result.getCategory() == 0) {
                        if (candidatesListener != null) {
                            candidatesListener.onCandidate(result, autoCommit);
                            logCandidateTap(0, 0);
                        }
                        return;
                    }
                }
                break;
            case R.id.autoCompletionTextView02:
                selectPosition = 1;
                break;
            case R.id.autoCompletionTextView03:
                selectPosition = 2;
                break;
            case R.id.autoCompletionTextView04:
                selectPosition = 3;
                break;
            case R.id.autoCompletionTextView05:
                selectPosition = 4;
                break;
        }

        // Bounds check against the stored list; for example, tapping slot 3 with three stored
        // items does nothing. Here the candidate is logged even when no listener is set.
        if (selectPosition < candidates.size()) {
            Result candidate = candidates.get(selectPosition);
            if (candidate != null) {
                if (candidatesListener != null) {
                    candidatesListener.onCandidate(candidate, autoCommit);
                }
                logCandidateTap(candidate.getCategory(), selectPosition);
            }
        }
    }

    /**
     * Slot 0 has no case and keeps selectPosition 0. The method returns true whatever happens, so
     * Android treats the long press as consumed.
     */
    @OnLongClick({R.id.autoCompletionTextView01, R.id.autoCompletionTextView02, R.id.autoCompletionTextView03,
            R.id.autoCompletionTextView04, R.id.autoCompletionTextView05})
    public boolean onLongClick(View view) {
        int selectPosition = 0;

        switch (view.getId()) {
            case R.id.autoCompletionTextView02:
                selectPosition = 1;
                break;
            case R.id.autoCompletionTextView03:
                selectPosition = 2;
                break;
            case R.id.autoCompletionTextView04:
                selectPosition = 3;
                break;
            case R.id.autoCompletionTextView05:
                selectPosition = 4;
                break;
        }

        if (selectPosition < candidates.size()) {
            Result candidate = candidates.get(selectPosition);

            if (candidate != null) {
                // A popup is offered for categories above 1 other than 5, and never for
                // text-analyzer results or math operators.
                if (candidate.getCategory() > 1 && candidate.getCategory() != 5
                        && !candidate.isTextAnalyzerResult() && !candidate.isMathOperator()) {
                    if (popupListener != null) {
                        // The long press is logged only when a popup listener exists to show the
                        // popup.
                        AceClientHelper.sendClick(Screen.v2_popup_suggestion, Category.v2_remove_try, LogAction.longpress);
                        popupListener.showPopup(candidate, 1);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Passes Action.MODE_SEARCH_START to EventBus.a().d.
     */
    @OnClick(R.id.naverButton)
    public void onNaverSearchStart() {
        EventBus.a().d(Action.MODE_SEARCH_START);
    }

    /**
     * Maps slot positions 0 to 4 to their tap actions; any other value gives null, though
     * logCandidateTap rejects such positions before calling this.
     */
    private LogAction getLogAction(int position) {
        switch (position) {
            case 0:
                return LogAction.tap_0;
            case 1:
                return LogAction.tap_1;
            case 2:
                return LogAction.tap_2;
            case 3:
                return LogAction.tap_3;
            case 4:
                return LogAction.tap_4;
        }
        return null;
    }

    /**
     * Sends an indexed click for categories -1 to 5; other categories, such as 98, 99, 100 or 104,
     * are not logged.
     */
    private void logCandidateTap(int category, int position) {
        if (position < 0 || position > 4) {
            return;
        }

        switch (category) {
            case -1:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_word, getLogAction(position));
                break;
            case 0:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_correction, getLogAction(position));
                break;
            case 1:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_forcecorrection, getLogAction(position));
                break;
            case 2:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_emoji, getLogAction(position));
                break;
            case 3:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_userstudy, getLogAction(position));
                break;
            case 4:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_recommend, getLogAction(position));
                break;
            case 5:
                AceClientHelper.sendIndexedClick(Screen.v2_main_suggestion, Category.sug_selectcorrection, getLogAction(position));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Because candidates is the caller's own list object, this empties that list too, and any
        // later tap finds size 0 and does nothing.
        if (candidates != null) {
            candidates.clear();
        }
        super.onDetachedFromWindow();
    }
}
