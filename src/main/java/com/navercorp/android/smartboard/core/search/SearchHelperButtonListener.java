/*
 * Callbacks for row taps, each given the tapped row's list position.
 */
package com.navercorp.android.smartboard.core.search;

public interface SearchHelperButtonListener {
    void onKeywordCopy(int position);

    void onKeywordDelete(int position);

    void onKeywordSelect(int position);
}
