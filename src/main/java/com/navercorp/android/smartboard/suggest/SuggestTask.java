/*
 * Bundles one suggestion lookup: the input string, its result list and the byRecomm flag, all
 * fixed at construction. getResults hands out the stored list itself.
 */
package com.navercorp.android.smartboard.suggest;

import androidx.annotation.NonNull;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestTask {
    private String inputString;
    private ArrayList<SuggestionResult> results;
    private boolean byRecomm;

    public SuggestTask(String inputString, ArrayList<SuggestionResult> results, boolean byRecomm) {
        this.inputString = inputString;
        this.results = results;
        this.byRecomm = byRecomm;
    }

    public String getInputString() {
        return inputString;
    }

    public List<SuggestionResult> getResults() {
        return results;
    }

    public boolean isByRecomm() {
        return byRecomm;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug text with one line per result: keyword, category, count, identifier and range. A
        // null list gives only the header, with no trailing newline.
        String strSuggest = "[inputString]" + inputString + "[byRecomm]" + byRecomm;

        if (results != null) {
            for (SuggestionResult result : results) {
                strSuggest += "\n[keyword] " + result.getKeyword() + " \t\t[category] " + result.getCategory() + " [count] " + result.getCount() + " [identifier] " + result.getIdentifier() + " [pFrom] " + result.getPfrom() + " [pTo] " + result.getPto();
            }
            strSuggest += "\n";
        }
        return strSuggest;
    }
}
