/*
 * Declares showing a popup for a SuggestionResult at a position, and hiding it.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

public interface OnPopupListener {

    void showPopup(SuggestionResult result, int pos);

    void hidePopup();
}
