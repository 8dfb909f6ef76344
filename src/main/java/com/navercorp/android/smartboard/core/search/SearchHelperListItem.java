package com.navercorp.android.smartboard.core.search;

/**
 * A row of the search helper list: its keyword and its row type (SearchHelperListAdapter: 0 a
 * recent keyword, 1 an auto-completed keyword, 2 the text typed, 3 a recommended keyword).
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
