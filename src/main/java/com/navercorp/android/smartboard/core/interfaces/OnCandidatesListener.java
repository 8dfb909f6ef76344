package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.suggest.Result;

public interface OnCandidatesListener {

    void requestCandidate();

    void updateCandidate();

    /**
     * updateSelection tells the receiver whether the selection should also be updated for this
     * candidate.
     */
    void onCandidate(Result result, boolean updateSelection);

    void onCandidateAdditional(Result result);

    void removeWord(Result result);

    void onJpnCandidate(Result result);
}
