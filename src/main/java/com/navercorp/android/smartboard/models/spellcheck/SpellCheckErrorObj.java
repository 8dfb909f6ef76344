/*
 * Gson model of one spell-check error: the errata text, its place in the checked text as a
 * character offset and length, and a list of suggestions, each a term plus a type string. Only the
 * offset has a setter, so it can be changed after parsing while the other values stay as read.
 */
package com.navercorp.android.smartboard.models.spellcheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpellCheckErrorObj {
    public static class Suggest {
        @Expose
        @SerializedName("term")
        String term;
        @Expose
        @SerializedName("type")
        String type;

        public String getTerm() {
            return term;
        }

        public String getType() {
            return type;
        }
    }

    @Expose
    @SerializedName("char_offset")
    int charOffset;

    @Expose
    @SerializedName("char_len")
    int charLen;

    @Expose
    @SerializedName("errata")
    String errata;

    /**
     * Null, not an empty list, when the JSON has no suggests key.
     */
    @Expose
    @SerializedName("suggests")
    ArrayList<Suggest> suggests;

    public String getErrata() {
        return errata;
    }

    public int getCharLen() {
        return charLen;
    }

    public int getCharOffset() {
        return charOffset;
    }

    public void setCharOffset(int charOffset) {
        this.charOffset = charOffset;
    }

    public ArrayList<Suggest> getSuggests() {
        return suggests;
    }
}
