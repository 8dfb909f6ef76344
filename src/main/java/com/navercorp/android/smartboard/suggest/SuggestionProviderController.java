/*
 * Implements the suggestion provider's listener callbacks: it feeds the provider either the text
 * before the cursor or tagger tokens of the Japanese target, then filters and extends the returned
 * candidates before they reach the candidate bar. Text results pass through
 * onSuggestionProviderListenerPostprocessText, where glyph-less emoji are dropped and
 * text-analyzer results or operator candidates are put in front, and then through onSuggest, which
 * may rewrite the composing text, vibrate, add a combined emoji candidate and hand the list to the
 * container view. The native analyzer handle in dataAnalyzerContext is opened by the initialized
 * callback, used by parseDataAnalyzerText and closed by the destroyed callback unless a listed
 * settings code was the last event. The three methods that touch the handle are synchronized on
 * this controller.
 */
package com.navercorp.android.smartboard.suggest;

import com.navercorp.android.smartboard.events.SettingsEvent;

import app.util.EmptyCheckUtil;
import app.util.LunarCalendarUtil;
import app.util.NumericStringValidator;
import app.util.TextUtil;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.FontUtil;
import com.navercorp.android.smartboard.core.EditorProvider;
import cydevik.CydeVikTagger;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.google.gson.Gson;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.composer.Composer2;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.keyboard.KeyboardView2;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.dataanalyzer.result.CalendarResult;
import com.navercorp.search.mobile.library.dataanalyzer.DataAnalyzerInterface;
import com.navercorp.search.mobile.library.dataanalyzer.TouchAnalyzerManager;
import com.navercorp.search.mobile.library.dataanalyzer.result.TextAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;
import com.navercorp.search.mobile.library.suggestion.SuggestionProvider;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


/*
 * SuggestionProvider 리스너 연결부분 및 추천데이터 처리 부분.
 */
public class SuggestionProviderController implements SuggestionProvider.SuggestionProviderListener {
    /**
     * Native text-analyzer handle; 0 means not open. initDataAnalyzer and closeDataAnalyzer test
     * it to stay idempotent, and parseDataAnalyzerText passes it as is.
     */
    private long dataAnalyzerContext = 0;
    /**
     * The field has the same name as the nested interface, and Java resolves a variable before a
     * type, so every NKSConnectInterface.x() call in this class goes to this host object.
     */
    private NKSConnectInterface NKSConnectInterface;

    /**
     * Source of the editor's InputConnection, fetched again at each use because it may be null or
     * change between calls.
     */
    private EditorProvider editorProvider;

    /**
     * Host-side hooks: the controller reads keyboard state (composer, tagger, Japanese target,
     * one-shot byRecomm flag, last settings event) and sends results back through updateCandidate,
     * onJpnSuggest, onVibe and suggestionProviderOpen.
     */
    public interface NKSConnectInterface {
        String getJpnSuggestionTarget();

        boolean getByRecomm();

        void setByRecomm(boolean state);

        CydeVikTagger getCydeVikTagger();

        int getLastSettingsEvent();

        Context getContext();

        void updateCandidate();

        InputContainerView getKeyboardContainerView();

        Composer2 getComposer();

        void onJpnSuggest(SuggestTask mJpnSuggestTask);

        void onVibe();

        void suggestionProviderOpen();
    }

    /**
     * Only stores the two collaborators; the tagger and analyzer are opened later by the
     * initialized callback.
     */
    public SuggestionProviderController(NKSConnectInterface keyboardIMEServiceInterface, EditorProvider editorProvider) {
        this.NKSConnectInterface = keyboardIMEServiceInterface;
        this.editorProvider = editorProvider;
    }

    @Override
    public void onSuggestionProviderListenerDestroyed() {
        // The first two codes post a SettingsEvent, and the third does nothing; all three leave the
        // tagger and analyzer open. Any other code closes both.
        int settingEventCode = this.NKSConnectInterface.getLastSettingsEvent();

        // 설정 메뉴 이벤트 id
        switch (settingEventCode) {
            case 2132018035:
                // intentional no break;
            case 2132018040:
                // The event carries the same settings code, so subscribers can tell which of the
                // two cases fired.
                EventBus.getDefault().post(new SettingsEvent(settingEventCode));
                break;
            case 2132018036:
                break;
            default:
                // Closes the tagger, then the analyzer; closeDataAnalyzer returns early if the
                // handle is already 0, so a repeated destroy is harmless.
                NKSConnectInterface.getCydeVikTagger().close();
                closeDataAnalyzer();
                break;
        }
    }

    // SuggestionProviderListener callback 구현
    @Override
    public void onSuggestionProviderListenerInitialized(boolean success) {
        // The tagger is opened only when a stored language type other than -1 exists.
        if (KeyboardManager.getStoredLanguageType(NKSConnectInterface.getContext()) != -1) {
            this.NKSConnectInterface.getCydeVikTagger().open(this.NKSConnectInterface.getContext());
        }
        // Runs on every initialized callback; a second call returns early because the handle is
        // already non-zero.
        initDataAnalyzer(); // TEXT ANALYZER 데이터분석 라이브러리 모듈입니다.
    }

    @Override
    public void onSuggestionProviderListenerRemoved(SuggestionResult suggestionResult, boolean success) {
        // The candidate bar is refreshed only when the provider reports the removal succeeded.
        if (success) {
            this.NKSConnectInterface.updateCandidate();
        }
    }

    @Override
    public void onSuggestionProviderListenerReset(boolean success) {
        // After a successful reset the host reopens the provider; a failed reset leaves it as is.
        if (success) {
            this.NKSConnectInterface.suggestionProviderOpen();
        }
    }

    @Override
    public void onSuggestionProviderListenerReduced(boolean success) {
        // Posts the same fixed settings code whether or not the reduction succeeded.
        EventBus.getDefault().post(new SettingsEvent(2132018039));
    }

    @Override
    public String onSuggestionProviderListenerObtainText() {
        InputContainerView inputContainerView = this.NKSConnectInterface.getKeyboardContainerView();

        // In search mode the search keyword's last character is returned and the editor is never
        // queried.
        if (inputContainerView.isSearchMode()) {
            return inputContainerView.getSearchKeywordLastChar();
        }

        InputConnection ic = editorProvider.getInputConnection();

        String textBeforeCursor = null;
        if (ic != null) {
            CharSequence charSequence = null;

            // The extracted text is used only for its length, which sizes getTextBeforeCursor so
            // the whole text before the cursor is requested; if the field holds 7 characters, up
            // to 7 are read.
            ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);

            if (et != null) {
                charSequence = et.text;

                if (charSequence != null) {
                    charSequence = ic.getTextBeforeCursor(charSequence.length(), 0); // 커서 앞쪽 텍스트 모두 사용하여 인식한다.
                }
            }

            if (charSequence != null) {
                textBeforeCursor = charSequence.toString();
            }
        }

        if (textBeforeCursor != null) {
            // When the host's byRecomm flag is set, a trailing space is appended; null comes back
            // if there is no connection, no extracted text or nothing before the cursor.
            return textBeforeCursor + (this.NKSConnectInterface.getByRecomm() ? " " : "");
        }
        return null;
    }

    @Override
    public ArrayList<HashMap<String, String>> onSuggestionProviderListenerObtainTerms() {
        String lastString = null;
        String lastTerms = null;
        String curTerms;
        ArrayList<HashMap<String, String>> baEjsResult = null;
        // Cap on the combined token count; preceding tokens only fill the room the target's own
        // tokens leave.
        final int numberOfTerms = 10;

        InputConnection ic = editorProvider.getInputConnection();

        if (ic != null) {
            CharSequence charSequence = null;

            ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
            if (et != null) {
                charSequence = et.text;

                if (charSequence != null) {
                    charSequence = ic.getTextBeforeCursor(charSequence.length(), 0);
                }
            }

            if (charSequence != null) {
                lastString = charSequence.toString();
            }
        }

        if (EmptyCheckUtil.isStringNotEmpty(lastString)) {
            // Keeps only the text after the last line break, punctuation mark, quote or space; for
            // "今日は、東京" the segment becomes "東京".
            int lastIndex = TextUtil.lastIndexOfAny(lastString, "\n", "、", "。", ".", ",", "?", "!", "\"", "'", " ");
            if (lastIndex >= 0) {
                lastString = lastString.substring(lastIndex + 1);
            }

            // A match at index 0, or none at all, leaves lastTerms empty; for segment "明日東京" and
            // target "東京", lastIndex is 2 and lastTerms is "明日".
            lastIndex = lastString.lastIndexOf(this.NKSConnectInterface.getJpnSuggestionTarget());
            if (lastIndex > 0) {
                lastTerms = lastString.substring(0, lastIndex);
            } else {
                lastTerms = "";
            }

            // Both branches set curTerms to the target, so only lastTerms depends on the editor
            // text.
            curTerms = this.NKSConnectInterface.getJpnSuggestionTarget();
        } else {
            curTerms = this.NKSConnectInterface.getJpnSuggestionTarget();
        }

        if (NKSConnectInterface.getCydeVikTagger().isOpen()) { // CydeVik
            baEjsResult = NKSConnectInterface.getCydeVikTagger().tokenize(curTerms);

            if (EmptyCheckUtil.isListNotEmpty(baEjsResult)) {
                for (HashMap<String, String> item : baEjsResult) {
                    // Target tokens are marked "0" and prepended context tokens "1", letting the
                    // consumer tell the two apart.
                    item.put("selected", "0");
                }

                if (baEjsResult.size() < numberOfTerms) {
                    // Slots left for context tokens: 3 target tokens leave 7.
                    int insertIndex = numberOfTerms - baEjsResult.size();

                    if (EmptyCheckUtil.isStringNotEmpty(lastTerms)) {
                        ArrayList<HashMap<String, String>> lastResult = NKSConnectInterface.getCydeVikTagger().tokenize(lastTerms);
                        if (EmptyCheckUtil.isListNotEmpty(lastResult)) {
                            HashMap<String, String> lastTerm = lastResult.get(lastResult.size() - 1);
                            // The last context token's "pto" is where the target starts, so adding
                            // it shifts target positions into the coordinates of lastTerms +
                            // target. Integer.valueOf throws if the value is missing or not
                            // numeric.
                            int offset = Integer.valueOf(lastTerm.get("pto"));

                            for (HashMap<String, String> term : baEjsResult) {
                                int pfrom = Integer.valueOf(term.get("pfrom"));
                                int pto = Integer.valueOf(term.get("pto"));
                                term.put("pfrom", String.valueOf(pfrom + offset));
                                term.put("pto", String.valueOf(pto + offset));
                            }

                            int remainLastIndex;
                            // Keeps only the last insertIndex context tokens: 9 context tokens
                            // with 7 slots gives remainLastIndex 2, so indices 8 down to 2 (7
                            // tokens) are taken.
                            if (lastResult.size() > insertIndex) {
                                remainLastIndex = lastResult.size() - insertIndex;
                            } else {
                                remainLastIndex = 0;
                            }

                            // Walking backward while inserting at 0 keeps the context tokens in
                            // their original order ahead of the target tokens.
                            for (int i = lastResult.size() - 1; i >= remainLastIndex; i--) {
                                HashMap<String, String> term = lastResult.get(i);
                                term.put("selected", "1");
                                baEjsResult.add(0, term);
                            }
                        }
                    }
                }
            }
        }
        return baEjsResult;
    }

    @Override
    public void onSuggestionProviderListenerRecommendedText(String text, ArrayList<? extends SuggestionResult> suggestionResults) {
        // byRecomm is captured into the task and then cleared, so it applies to a single result.
        SuggestTask task = new SuggestTask(text, (ArrayList<SuggestionResult>) suggestionResults, NKSConnectInterface.getByRecomm());
        NKSConnectInterface.setByRecomm(false);
        onSuggest(task);
    }

    @Override
    public void onSuggestionProviderListenerRecommendedTerms(ArrayList<HashMap<String, String>> terms, ArrayList<? extends SuggestionResult> suggestionResults) {
        // Japanese term results bypass onSuggest: they go to the host, tagged with the current
        // target and byRecomm false.
        SuggestTask task = new SuggestTask(this.NKSConnectInterface.getJpnSuggestionTarget(), (ArrayList<SuggestionResult>) suggestionResults, false);
        this.NKSConnectInterface.onJpnSuggest(task);
    }

    @Override
    public void onSuggestionProviderListenerRecommendedHanja(String text, ArrayList<SuggestionResult> suggestionResults) {
        // Hanja candidates go to a popup on the container view, not to the candidate bar.
        NKSConnectInterface.getKeyboardContainerView().showSuggestionPopup(text, suggestionResults);
    }

    @Override
    public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessTerms(ArrayList<HashMap<String, String>> baEjsResult, ArrayList<SuggestionResult> suggestionResults) {
        // Term results are returned unchanged.
        return suggestionResults;
    }

    @Override
    public ArrayList<? extends SuggestionResult> onSuggestionProviderListenerPostprocessText(String lastString, ArrayList<SuggestionResult> suggestionResults) {
        // A null list is returned as null without any analysis.
        if (suggestionResults != null) {
            Iterator<SuggestionResult> iter = suggestionResults.iterator();
            while (iter.hasNext()) {
                SuggestionResult cur = iter.next();

                if (SuggestUtil.isEmojiSuggest(cur)) {
                    // 폰트에 Glyph 가 없는 이모지는 제외한다.
                    if (!FontUtil.hasGlyph2(cur.getKeyword())) {
                        // Removal goes through the iterator so the loop over the same list stays
                        // valid.
                        iter.remove();
                    }
                }
            }

            // TextAnalyzer 는 × ÷ 기호를 처리하지 못하므로 * / 로 바꿔서 넘긴다.
            if (EmptyCheckUtil.isStringNotEmpty(lastString)) {
                // Only the last line of the text is analyzed.
                int index = lastString.lastIndexOf("\n");
                if (index != -1) {
                    lastString = lastString.substring(index + 1);
                }

                // TextAnalyzer 로 날짜, 수식, 단위를 처리합니다.
                if (EmptyCheckUtil.isStringNotEmpty(lastString)) {
                    String replaced = TextUtil.replaceChars(lastString, "×÷", "*/");
                    ArrayList<TextAnalyzerResult> analyzerResults = parseDataAnalyzerText(replaced);

                    if (EmptyCheckUtil.isListNotEmpty(analyzerResults)) {
                        // Analyzer output is inserted at the front of the existing list and that
                        // list is returned.
                        return processAnalyzerResults(suggestionResults, analyzerResults); // 두개 리스트 합쳐진다.
                    } else {
                        // 숫자 인식 처리
                        index = replaced.lastIndexOf(" ");
                        if (index != -1) {
                            replaced = TextUtil.substringAfterLast(replaced, " ");
                        }

                        if (NumericStringValidator.isValidNumber(replaced)) {
                            SuggestionResult math = new SuggestionResult();
                            math.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                            math.setKeyword("+");
                            // The operators take indices 0 to 3 so they lead the list in the order
                            // + - × ÷.
                            suggestionResults.add(0, math);

                            math = new SuggestionResult();
                            math.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                            math.setKeyword("-");
                            suggestionResults.add(1, math);

                            math = new SuggestionResult();
                            math.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                            math.setKeyword("×");
                            suggestionResults.add(2, math);

                            math = new SuggestionResult();
                            math.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                            math.setKeyword("÷");
                            suggestionResults.add(3, math);
                        }
                    }
                }
            }
        }
        return suggestionResults;
    }

    /**
     * Prepares one text-suggestion task for display. It scans up to 10 kept candidates, applying
     * or dropping conversion and misfit entries and collecting emoji and text-flow data, then
     * filters math entries and updates the view.
     */
    private void onSuggest(SuggestTask suggestTask) {
        InputContainerView inputContainerView = NKSConnectInterface.getKeyboardContainerView();

        DebugLog.debug(SuggestionProviderController.class.getSimpleName(), "onSuggestion" + suggestTask.toString());

        // A null or empty result list is still passed to the view, then the method returns.
        if (!EmptyCheckUtil.isListNotEmpty(suggestTask.getResults())) {
            inputContainerView.updateCandidate(suggestTask.getResults(), suggestTask.isByRecomm(), false);
            return;
        }

        Composer2 composer = NKSConnectInterface.getComposer();

        TouchAnalyzerManager manager = TouchAnalyzerManager.getInstance();

        // Pairs from removeCommonPrefix for primitive candidates, later given to
        // guessNextTextFlows.
        ArrayList<ArrayList<String>> patternStrings = new ArrayList<>();

        String mutText = suggestTask.getInputString();

        if (suggestTask.getResults() != null) {
            Iterator<SuggestionResult> iter = suggestTask.getResults().iterator();
            String strEmojiSuggest = "";
            // calibratedCount counts candidates kept so far; index4Append is the list position of
            // the last emoji candidate, or -1.
            int calibratedCount = 0;
            int index4Append = -1;

            while (iter.hasNext()) {
                SuggestionResult cur = iter.next();
                int nextCount = calibratedCount + 1;

                int pfrom = cur.getPfrom();
                int pto = cur.getPto();

                int inputStringLength = mutText.length();

                // Read on every pass because a conversion earlier in the loop can change the
                // composer text.
                String composingText = composer.getText();
                int composingTextLastPos = -1;
                if (EmptyCheckUtil.isStringNotEmpty(composingText)) {
                    // Last position of the composing text in the input string, -1 when nothing is
                    // composing; the misfit and conversion checks compare it with each candidate's
                    // span.
                    composingTextLastPos = mutText.lastIndexOf(composingText);
                }

                // 조합 중인 텍스트를 후보어로 바꾸고, 이 후보어는 목록에서 뺀다.
                if (SuggestUtil.isMisfitToConvert(cur) && OptionsManager.hapticFeedback && OptionsManager.showToolbar && !composer.isEmpty()) {
                    // Bounds guard so substring(pfrom, pto) cannot throw on a span outside the
                    // input.
                    if (pfrom >= 0 && pto <= inputStringLength) {
                        String firstText = mutText.substring(pfrom, pto);
                        // Converts only when the composing text begins inside the candidate's
                        // span.
                        if (EmptyCheckUtil.isStringNotEmpty(firstText) && composingTextLastPos >= pfrom && composingTextLastPos <= pto) {
                            InputConnection ic = editorProvider.getInputConnection();
                            if (ic != null) {
                                ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
                                if (et != null && et.text != null) {
                                    // Composer and editor are updated in one batch; for composing
                                    // "teh", a span covering "teh" and keyword "the", both end up
                                    // with "the" and the cursor after it.
                                    ic.beginBatchEdit();

                                    composer.setText(composingText.replace(firstText, cur.getKeyword()));

                                    ic.setComposingText(composer.getText(), 1);
                                    ic.endBatchEdit();
                                }
                            }
                        }
                    }
                    iter.remove();
                } else {
                    calibratedCount = nextCount;
                }

                // 조합 중인 텍스트에 오인식 후보어가 있으면 진동으로 알린다.
                if (SuggestUtil.isMisfit(cur)) {
                    // Vibrates only if haptics are on, the strength is non-zero and the composing
                    // text begins within the misfit span.
                    if (OptionsManager.hapticFeedback && OptionsManager.vibrationStrength != 0
                            && composingTextLastPos >= pfrom && composingTextLastPos <= pto) {
                        NKSConnectInterface.onVibe();
                    }
                }

                if (SuggestUtil.isEmojiSuggest(cur)) {
                    // Kept candidates precede this one, so calibratedCount - 1 is its index: the
                    // third kept item sits at index 2. A later emoji overwrites the value.
                    index4Append = calibratedCount - 1;
                    if (pfrom >= 0 && pto <= inputStringLength) {
                        // The input span the emoji covers; a span outside the input cancels the
                        // combined candidate.
                        strEmojiSuggest = mutText.substring(pfrom, pto);
                    } else {
                        index4Append = -1;
                    }
                }

                // Without haptics, misfit candidates are dropped and the decrement undoes the
                // count added above.
                if (SuggestUtil.isMisfit(cur) && !OptionsManager.hapticFeedback) {
                    --calibratedCount;
                    iter.remove();
                }

                // Primitive candidates are collected only while error correction is active and the
                // touch analyzer holds references.
                if (KeyboardView2.errorCorrectionActive && manager != null && manager.getRefCount() > 0
                        && SuggestUtil.isPrimitiveSuggest(cur) && pfrom >= 0 && pto <= inputStringLength) {
                    String firstText = mutText.substring(pfrom, pto);
                    if (EmptyCheckUtil.isStringNotEmpty(firstText)) {
                        patternStrings.add(manager.removeCommonPrefix(firstText, cur.getKeyword()));
                    }
                }

                // 후보어는 10개까지만 처리한다.
                if (calibratedCount >= 10) {
                    break;
                }
            }

            // 이모지 추천 뒤에 입력 텍스트와 이모지를 합친 후보어를 추가한다.
            if (-1 != index4Append) {
                // Adds, right after the emoji, a candidate made of the covered input text followed
                // by the emoji, with the same span; span "hi" and emoji E give keyword "hiE".
                SuggestionResult cur = suggestTask.getResults().get(index4Append);
                SuggestionResult instance = new SuggestionResult();
                instance.setCategory(SuggestUtil.SUGGEST_EMOJI);
                instance.setKeyword(strEmojiSuggest + cur.getKeyword());
                instance.setPfrom(cur.getPfrom());
                instance.setPto(cur.getPto());
                suggestTask.getResults().add(index4Append + 1, instance);
            }
        }

        if (EmptyCheckUtil.isListNotEmpty(suggestTask.getResults())) {
            List<SuggestionResult> suggestionResultList = suggestTask.getResults();
            // When the list starts with an operator and also holds a user-category candidate,
            // every math entry (operators and math/unit) is left out of a new list; the task's
            // list is not changed.
            if (SuggestUtil.isMathOperator(suggestionResultList.get(0)) && SuggestUtil.isContainedType(suggestionResultList, SuggestUtil.SUGGEST_USER)) {
                List<SuggestionResult> filteredSuggestionResultList = new ArrayList<SuggestionResult>();
                for (SuggestionResult suggestionResult : suggestionResultList) {
                    if (SuggestUtil.isMath(suggestionResult)) { // skip Textflow-Result
                        continue;
                    }

                    filteredSuggestionResultList.add(suggestionResult);
                }

                suggestionResultList = filteredSuggestionResultList;
            }

            // Always false at this call site.
            boolean handleUnderbarForFromLeftPrimitiveBidataHandler = false;
            inputContainerView.updateCandidate(suggestionResultList, suggestTask.isByRecomm(), handleUnderbarForFromLeftPrimitiveBidataHandler);

            // text flow 를 이용하여 다음 입력으로 추가될 수 있는 문자를 추론한다.
            if (patternStrings.size() > 0) {
                // patternStrings is filled only when manager is non-null, so manager is safe to
                // use here.
                ArrayList<TouchAnalyzerTextFlowResult> results = manager.guessNextTextFlows(patternStrings);
                setInferencedChars(results);
            }
        }
    }

    /**
     * Opens the native analyzer once; a zero return leaves the handle at 0. The unit module and
     * default converters are set up before the handle is stored.
     */
    private synchronized void initDataAnalyzer() {
        if (dataAnalyzerContext != 0) {
            return;
        }

        long context = DataAnalyzerInterface.openTextAnalyzer();

        if (context == 0) {
            return;
        }

        DataAnalyzerInterface.openTextAnalyzerUnit(context);
        DataAnalyzerInterface.insertTextAnalyzerUnitConverterDefault(context);

        dataAnalyzerContext = context;
    }

    /**
     * Closes and resets the handle to 0 so a later initDataAnalyzer opens a new one.
     */
    private synchronized void closeDataAnalyzer() {
        if (dataAnalyzerContext == 0) {
            return;
        }

        DataAnalyzerInterface.closeTextAnalyzer(dataAnalyzerContext);

        dataAnalyzerContext = 0;
    }

    /**
     * Synchronized with open and close, so the handle cannot be closed during a parse; the current
     * value is passed even when it is 0.
     */
    public synchronized ArrayList<TextAnalyzerResult> parseDataAnalyzerText(String text) {
        return DataAnalyzerInterface.parseTextAnalyzer(dataAnalyzerContext,
                text, 11);
    }

    /**
     * Inserts new candidates at the front in analyzer order, counter tracking the next slot. A
     * null list is replaced by a new one, and a null analyzer list returns the input unchanged.
     */
    private ArrayList<SuggestionResult> processAnalyzerResults(
            ArrayList<SuggestionResult> suggestionResults,
            ArrayList<TextAnalyzerResult> analyzerResults) {
        if (null == analyzerResults) {
            return suggestionResults;
        }

        if (null == suggestionResults) {
            suggestionResults = new ArrayList<SuggestionResult>();
        }

        SuggestionResult suggestionResult;
        int counter = 0;
        for (TextAnalyzerResult analyzerResult : analyzerResults) {
            switch (analyzerResult.getType()) {
                // Type 1 adds the four operators and then the formatted value: five entries at the
                // front.
                case 1:
                    // math operator
                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                    suggestionResult.setKeyword("+");
                    suggestionResults.add(counter++, suggestionResult);

                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                    suggestionResult.setKeyword("-");
                    suggestionResults.add(counter++, suggestionResult);

                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                    suggestionResult.setKeyword("×");
                    suggestionResults.add(counter++, suggestionResult);

                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OPERATOR);
                    suggestionResult.setKeyword("÷");
                    suggestionResults.add(counter++, suggestionResult);

                    // result from data analyzer
                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OR_UNIT);
                    suggestionResult.setKeyword(TextUtil.formatResult(analyzerResult));
                    suggestionResults.add(counter++, suggestionResult);
                    break;
                case 2: {
                    // date
                    CalendarResult calendarResult = new Gson().fromJson(analyzerResult.getValueT(), CalendarResult.class);

                    // 년도가 없으면 올해로 처리
                    int year = TextUtils.isEmpty(calendarResult.getYear()) ? DateUtil.getCurrentYear() : Integer.parseInt(calendarResult.getYear());
                    int month = Integer.parseInt(calendarResult.getMonth());
                    int day = Integer.parseInt(calendarResult.getDay());

                    if (!"chinese".equals(calendarResult.getType())) { // solar calendar
                        String formattedMonth = calendarResult.getMonth();
                        String formattedDay = calendarResult.getDay();
                        // Pads to two digits for "yyyyMMdd": month "3" and day "7" become "03" and
                        // "07".
                        if (month < 10) {
                            formattedMonth = "0" + formattedMonth;
                        }
                        if (day < 10) {
                            formattedDay = "0" + formattedDay;
                        }

                        String date = year + formattedMonth + formattedDay;
                        suggestionResult = new SuggestionResult();
                        suggestionResult.setCategory(SuggestUtil.SUGGEST_DAY_OF_THE_WEEK);
                        // Keyword combines the analyzed text with the Korean weekday of that solar
                        // date.
                        suggestionResult.setKeyword(TextUtil.formatWithText(analyzerResult, DateUtil.getKoreanWeekday(date, "yyyyMMdd")));
                        suggestionResults.add(counter++, suggestionResult);

                        // Adds the lunar equivalent when the lookup gives non-empty text.
                        String lunar = LunarCalendarUtil.getInstance().getSolarText(year, month, day);
                        if (!TextUtils.isEmpty(lunar)) {
                            suggestionResult = new SuggestionResult();
                            suggestionResult.setCategory(SuggestUtil.SUGGEST_CALENDAR);
                            suggestionResult.setKeyword(TextUtil.formatWithText(analyzerResult, lunar));
                            suggestionResults.add(counter++, suggestionResult);
                        }
                    } else { // lunar calendar
                        // A "chinese" date is lunar input: the non-leap reading is added, and a
                        // leap-month reading too when that month has one.
                        boolean notLeapMonth = false;
                        String lunar = LunarCalendarUtil.getInstance().getLunarText(year, month, day, notLeapMonth);
                        if (!TextUtils.isEmpty(lunar)) {
                            suggestionResult = new SuggestionResult();
                            suggestionResult.setCategory(SuggestUtil.SUGGEST_CALENDAR);
                            suggestionResult.setKeyword(TextUtil.formatWithText(analyzerResult, lunar));
                            suggestionResults.add(counter++, suggestionResult);
                        }

                        boolean leapMonth = true;
                        if (LunarCalendarUtil.getInstance().isLeapMonth(year, month)) {
                            lunar = LunarCalendarUtil.getInstance().getLunarText(year, month, day, leapMonth);
                            if (!TextUtils.isEmpty(lunar)) {
                                suggestionResult = new SuggestionResult();
                                suggestionResult.setCategory(SuggestUtil.SUGGEST_CALENDAR);
                                suggestionResult.setKeyword(TextUtil.formatWithText(analyzerResult, lunar));
                                suggestionResults.add(counter++, suggestionResult);
                            }
                        }
                    }
                }
                break;
                // Any other type adds only the formatted value, with no operators.
                default:
                    // result from data analyzer
                    suggestionResult = new SuggestionResult();
                    suggestionResult.setCategory(SuggestUtil.SUGGEST_MATH_OR_UNIT);
                    suggestionResult.setKeyword(TextUtil.formatResult(analyzerResult));
                    suggestionResults.add(counter++, suggestionResult);
                    break;
            }
        }

        return suggestionResults;
    }

    private void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> results) {
        InputContainerView inputContainerView = NKSConnectInterface.getKeyboardContainerView();

        // A null result leaves the inferred characters on the view unchanged.
        if (null != results) {
            inputContainerView.setInferencedChars(results);
        }
    }
}
