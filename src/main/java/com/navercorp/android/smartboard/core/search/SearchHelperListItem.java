package com.navercorp.android.smartboard.core.search;

/**
 * One row of the search helper list: its text and its row type (0 a recent keyword, 1 a suggested
 * keyword, 2 the typed text, 3 a recommended keyword), which picks the row layout in
 * SearchHelperListAdapter.
 */
public class SearchHelperListItem {

    private final String text;
    private final int type;

    public SearchHelperListItem(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
