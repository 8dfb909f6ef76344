/*
 * Gson model of one spelling error from SpellCheckResponse: two offset and length pairs, the
 * flagged text under errata, and a list of suggestions, each a term with a type. Only errata and
 * suggests have getters.
 */
package com.navercorp.android.smartboard.models.spellcheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpellError {

    @SerializedName("offset")
    @Expose
    int offset;
    @SerializedName("len")
    @Expose
    int length;
    @SerializedName("char_offset")
    @Expose
    int charOffset;
    @SerializedName("char_len")
    @Expose
    int charLength;
    @SerializedName("errata")
    @Expose
    String errata;

    @SerializedName("suggests")
    @Expose
    ArrayList<SpellSuggestion> suggests;

    public String getErrata() {
        return errata;
    }

    public ArrayList<SpellSuggestion> getSuggests() {
        return suggests;
    }

    /**
     * Static, so Gson can build it without an enclosing SpellError instance.
     */
    public static class SpellSuggestion {
        @SerializedName("term")
        @Expose
        String term;
        @SerializedName("type")
        @Expose
        String type;

        public String getTerm() {
            return term;
        }

        public String getType() {
            return type;
        }
    }
}
