/*
 * Declares callbacks that request and refresh candidates and receive SuggestionResult objects to
 * show, add, remove or handle as Jpn candidates.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

public interface OnCandidatesListener {

    void requestCandidate();

    void updateCandidate();

    void onCandidate(SuggestionResult result, boolean updateSelection);

    void onCandidateAdditional(SuggestionResult result);

    void removeWord(SuggestionResult result);

    void onJpnCandidate(SuggestionResult result);
}
