package events;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

/**
 * Carries a suggestion tapped in the Hanja popup (SuggestionGridView) together with the Hangul it
 * was recommended for, out to the input method.
 */
public class SuggestionSelectedEvent {
    private String keyword;
    private SuggestionResult suggestion;

    public SuggestionSelectedEvent(String keyword, SuggestionResult suggestion) {
        this.keyword = keyword;
        this.suggestion = suggestion;
    }

    public String getKeyword() {
        return keyword;
    }

    public SuggestionResult getSuggestion() {
        return suggestion;
    }
}
