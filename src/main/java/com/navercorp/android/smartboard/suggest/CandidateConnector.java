/*
 * Applies a suggestion the user picked to the focused text field through the editor's
 * InputConnection, while keeping the owner's Composer2 in step. onCandidate branches on the kind
 * of suggestion (shortcut, math operator, text analysis, ordinary word). onCandidateAdditional
 * replaces a word range, and onJpnCandidate converts part of the composing word. Each uses the
 * result's pfrom and pto and reads the field with getExtractedText when it needs positions. All
 * three end by asking the owner, through NKSConnectInterface, to refresh the candidate list.
 */
package com.navercorp.android.smartboard.suggest;

import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.TextUtil;

import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;

import com.navercorp.android.smartboard.core.composer.Composer2;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import com.navercorp.android.smartboard.core.EditorProvider;

import java.util.regex.Pattern;

import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;

public class CandidateConnector implements OnCandidatesListener {
    private static final String TAG = CandidateConnector.class.getSimpleName();

    /**
     * Callbacks into the owner: the shared composer, the Japanese-candidate flag, candidate
     * refresh, the setByRecomm flag, and removal of a suggestion word.
     */
    public interface NKSConnectInterface {
        Composer2 getComposer();
        void setJpnCandidateState(boolean state);
        void updateCandidate();
        void setByRecomm(boolean state);
        void removeSuggestionWord(SuggestionResult result);
    }

    private NKSConnectInterface connect;
    private EditorProvider editorProvider;

    public CandidateConnector(NKSConnectInterface connect, EditorProvider editorProvider) {
        this.editorProvider = editorProvider;
        this.connect = connect;
    }

    @Override
    public void updateCandidate() {
        connect.updateCandidate();
    }

    @Override
    public void onCandidate(@NonNull SuggestionResult result, boolean isSuggestUpdate) {

        // If there is no connection, no extracted text or an empty field, nothing is edited, but
        // setByRecomm(true) and the refresh still run.
        InputConnection inputConnection = editorProvider.getInputConnection();

        if (inputConnection != null) {
            Composer2 composer = connect.getComposer();
            ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
            if (extractedText != null) {
                String fieldText = (extractedText.text != null) ? extractedText.text.toString() : null;

                if (EmptyCheckUtil.isStringNotEmpty(fieldText)) {
                    // Shortcut: if a word is composing, the keyword replaces it as composing text
                    // and is then committed. If none is, pfrom..pto is selected so that commitText
                    // overwrites that range.
                    if (SuggestUtil.isShortcut(result)) {
                        // 단축어 실행
                        if (!composer.getText().isEmpty()) {
                            inputConnection.beginBatchEdit();
                            composer.setText(result.getKeyword());
                            inputConnection.setComposingText(composer.getText(), 1);
                            inputConnection.endBatchEdit();
                            composer.commit();
                            inputConnection.finishComposingText();
                        } else {
                            inputConnection.setSelection(result.getPfrom(), result.getPto());
                            inputConnection.commitText(result.getKeyword(), 1);
                        }
                    } else if (SuggestUtil.isMathOperator(result)) {
                        // Operator keywords are committed at the cursor, without using pfrom or
                        // pto.
                        inputConnection.commitText(result.getKeyword(), 1);
                    } else if (SuggestUtil.isTextAnalyzerResult(result)) {
                        // The keyword has the form "pattern:value". × and ÷ in the field become *
                        // and / so an ASCII pattern can match, and the last match starting at or
                        // before the cursor is used. Example: keyword "3*4:12" on field "3×4" with
                        // the cursor at 3 gives index 0; the default branch then puts the cursor
                        // at 3 and commits "=12", leaving "3×4=12".
                        String[] params = result.getKeyword().split(":");
                        String str = TextUtil.replaceChars(fieldText, "×÷", "*/");
                        int patternIndex = str.lastIndexOf(params[0], extractedText.selectionStart);
                        // With no match, or no value after the colon, nothing is written.
                        // Composing text is committed first so the selections below act on plain
                        // field text.
                        if (patternIndex != -1 && params.length > 1) {
                            composer.commit();
                            inputConnection.finishComposingText();
                            // Day-of-week results keep the pattern and add the value after a
                            // space. Calendar results replace the pattern with the value. All
                            // others add "=value" after the pattern.
                            if (SuggestUtil.isDayOfTheWeek(result)) {
                                inputConnection.setSelection(patternIndex, patternIndex + params[0].length());
                                inputConnection.commitText(params[0] + " " + params[1], 1);
                            } else if (SuggestUtil.isCalendarSuggest(result)) {
                                inputConnection.setSelection(patternIndex, patternIndex + params[0].length());
                                inputConnection.commitText(params[1], 1);
                            } else {
                                inputConnection.setSelection(patternIndex + params[0].length(), patternIndex + params[0].length());
                                inputConnection.commitText("=" + params[1], 1);
                            }
                        }
                    } else {
                        // This changes the result object itself, so the leading space stays on it
                        // after this call.
                        if (isSuggestUpdate) {
                            result.setKeyword(" " + result.getKeyword());
                        }
                        int pfrom = result.getPfrom();
                        int pto = result.getPto();
                        int len = fieldText.length();
                        String composingWord = composer.getText();
                        int composingWordIndex = 0;
                        if (EmptyCheckUtil.isStringNotEmpty(composingWord)) {
                            // Index of the composing word's last occurrence at or before the
                            // cursor, or -1 if there is none. It decides whether the replaced
                            // range holds the composing word.
                            composingWordIndex = fieldText.lastIndexOf(composingWord, extractedText.selectionStart);
                        } else {
                            composingWordIndex = -1;
                        }

                        if (pfrom >= 0 && pto <= len) {

                            String suggestion = fieldText.substring(pfrom, pto);
                            if (EmptyCheckUtil.isStringNotEmpty(suggestion)) {
                                // The cursor shifts by the length difference between the range
                                // text and the keyword. Example: replacing "helo" at 0..4 with
                                // "hello" gives a diff of -1, so a cursor at 10 moves to 11. This
                                // assumes the cursor lies after the range.
                                int diff = suggestion.length() - result.getKeyword().length();
                                int newStart = extractedText.selectionStart - diff;
                                int newEnd = extractedText.selectionEnd - diff;

                                // The composing word starts inside the range. In one batch, the
                                // range becomes the composing region, is emptied, and the keyword
                                // is committed; then the composer is committed too.
                                if (composingWordIndex >= pfrom && composingWordIndex <= pto) {
                                    composer.setText(result.getKeyword());
                                    inputConnection.beginBatchEdit();
                                    inputConnection.setComposingRegion(pfrom, pto);
                                    inputConnection.setComposingText("", 1);
                                    inputConnection.finishComposingText();
                                    inputConnection.commitText(composer.getText(), 1);
                                    inputConnection.finishComposingText();
                                    inputConnection.endBatchEdit();
                                    composer.commit();
                                } else {
                                    // Otherwise the composing text is committed, the range is
                                    // overwritten, and the shifted cursor is restored.
                                    inputConnection.finishComposingText();
                                    inputConnection.setSelection(pfrom, pto);
                                    inputConnection.commitText(result.getKeyword(), 1);
                                    inputConnection.setSelection(newStart, newEnd);
                                    // Turns the composing word back into composing text. Its
                                    // committed copy just before the cursor is deleted and set
                                    // again as composing, so typing can go on with it. This relies
                                    // on the word ending at the cursor.
                                    if (EmptyCheckUtil.isStringNotEmpty(composingWord)) {
                                        composer.setText(composingWord);

                                        inputConnection.beginBatchEdit();
                                        inputConnection.deleteSurroundingText(composingWord.length(), 0);
                                        inputConnection.setComposingText(composingWord, 1);
                                        inputConnection.endBatchEdit();
                                    }
                                }
                            } else {
                                // An empty range (pfrom equal to pto) means a plain insert at the
                                // cursor.
                                inputConnection.commitText(result.getKeyword(), 1);
                            }
                        } else {
                            // Range outside the field: the keyword is set as composing text and
                            // then committed at the cursor.
                            inputConnection.beginBatchEdit();
                            composer.setText(result.getKeyword());
                            inputConnection.setComposingText(composer.getText(), 1);
                            inputConnection.endBatchEdit();
                            composer.commit();
                            inputConnection.finishComposingText();
                        }
                    }
                }
            }
        }
        // Runs on every path, including those that made no edit.
        connect.setByRecomm(true);
        updateCandidate();
        DebugLog.debug(TAG, "onCandidate - getExtractedText");
    }

    /**
     * Replaces the pfrom..pto range with the keyword like onCandidate's ordinary-word branch, but
     * it does not restore the cursor or call setByRecomm. It looks for the composing word anywhere
     * in the field, not only before the cursor. editorProvider.resetState follows every branch
     * except the empty-range insert.
     */
    public void onCandidateAdditional(@NonNull SuggestionResult result) {
        InputConnection inputConnection = editorProvider.getInputConnection();
        if (inputConnection != null) {
            ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
            if (extractedText != null) {
                String fieldText = (extractedText.text != null) ? extractedText.text.toString() : null;
                if (EmptyCheckUtil.isStringNotEmpty(fieldText)) {
                    int pfrom = result.getPfrom();
                    int pto = result.getPto();
                    int len = fieldText.length();

                    Composer2 composer = connect.getComposer();
                    String composingWord = composer.getText();
                    int composingWordIndex = EmptyCheckUtil.isStringNotEmpty(composingWord) ? fieldText.lastIndexOf(composingWord) : -1;
                    if (pfrom >= 0 && pto <= len) {
                        String wordToBeReplaced = fieldText.substring(pfrom, pto);
                        if (!EmptyCheckUtil.isStringNotEmpty(wordToBeReplaced)) {
                            inputConnection.commitText(result.getKeyword(), 1);
                        } else {
                            // Here the composer also takes the keyword. Both branches write the
                            // same field text, but only this one updates the composer.
                            if (composingWordIndex >= pfrom && composingWordIndex <= pto) {
                                composer.setText(result.getKeyword());
                                inputConnection.beginBatchEdit();
                                inputConnection.finishComposingText();
                                inputConnection.setSelection(pfrom, pto);
                                inputConnection.commitText(composer.getText(), 1);
                                inputConnection.finishComposingText();
                                inputConnection.endBatchEdit();
                                editorProvider.resetState();
                            } else {
                                inputConnection.beginBatchEdit();
                                inputConnection.finishComposingText();
                                inputConnection.setSelection(pfrom, pto);
                                inputConnection.commitText(result.getKeyword(), 1);
                                inputConnection.endBatchEdit();
                                editorProvider.resetState();
                            }
                        }
                    } else {
                        // Range outside the field: the keyword is committed at the cursor.
                        inputConnection.beginBatchEdit();
                        composer.setText(result.getKeyword());
                        inputConnection.finishComposingText();
                        inputConnection.commitText(composer.getText(), 1);
                        inputConnection.finishComposingText();
                        inputConnection.endBatchEdit();
                        editorProvider.resetState();
                    }
                }
            }
        }
        updateCandidate();
        DebugLog.debug(TAG, "onCandidateAdditional - getExtractedText");
    }

    @Override
    public void onJpnCandidate(@NonNull SuggestionResult suggestionResult) {
        int start = suggestionResult.getPfrom();
        int end = suggestionResult.getPto();
        Composer2 composer = connect.getComposer();
        String composingWord = composer.getText();
        int composingWordLength = composingWord.length();

        if (!TextUtils.isEmpty(composingWord)) {
            String replacingWord;
            InputConnection inputConnection = editorProvider.getInputConnection();
            // pfrom and pto index into the composing word, not into the field. Example: composing
            // "abcd" with start 1, end 3 and keyword "X" gives "aXd". When start is not before
            // end, everything from start on is dropped and the keyword is appended.
            if (start < end) {
                // A range running past the end of the composing word is rejected: the
                // Japanese-candidate flag is cleared and the list is refreshed with no edit.
                if (end > composingWordLength) {
                    connect.setJpnCandidateState(false);
                    updateCandidate();
                    return;
                }
                // Only the characters from start to end are replaced by the keyword.
                String composingWordSelected = composingWord.substring(start, end);
                replacingWord = composingWord.substring(0, start) + suggestionResult.getKeyword()
                        + composingWord.substring(end);
                composer.setText(replacingWord);
            } else {
                replacingWord = composingWord.substring(0, start)
                        + suggestionResult.getKeyword();
                composer.setText(replacingWord);
            }

            // A tail after end stays unconverted. The whole replaced word is committed, then the
            // last composingWordLength - end characters before the cursor become the composing
            // region again, and the composer holds only that tail. In the example, "aXd" committed
            // with the cursor at 3 gives the region 2..3, "d".
            if (end < composingWordLength) {
                inputConnection.beginBatchEdit();
                    inputConnection.commitText(composer.getText(), 1);
                    inputConnection.finishComposingText();
                inputConnection.endBatchEdit();
                editorProvider.resetState();
                ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(),
                        0);
                if (extractedText != null) {
                    int finalIndexOfComposingWord = extractedText.selectionEnd;
                    int selectionStartToBeSet = finalIndexOfComposingWord - (composingWordLength - end);

                    inputConnection.setComposingRegion(selectionStartToBeSet, finalIndexOfComposingWord);
                    composer.setText(composingWord.substring(end));
                }
            } else {
                inputConnection.beginBatchEdit();
                    inputConnection.commitText(composer.getText(), 1);
                    inputConnection.finishComposingText();
                inputConnection.endBatchEdit();
                editorProvider.resetState();
            }
        }
        // Also reached when the composing word is empty, in which case this only clears the flag
        // and refreshes.
        connect.setJpnCandidateState(false);
        updateCandidate();
    }

    @Override
    public void removeWord(SuggestionResult suggestionResult) {
        // Removal is left entirely to the owner.
        connect.removeSuggestionWord(suggestionResult);
    }

    public void requestCandidate() {
        updateCandidate();
    }
}
