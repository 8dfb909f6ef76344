/*
 * Holds a list of quick words and an int selected, both stored as given and mapped by Gson.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Quick {

    @SerializedName("words")
    @Expose
    public List<String> words;

    /**
     * Kept apart from words; no bounds check ties it to the list.
     */
    @SerializedName("selected")
    @Expose
    public int selected;

    public Quick() {

    }

    public Quick(final List<String> words,
                 final int selected) {
        this.words = words;
        this.selected = selected;
    }

    public List<String> getWords() {
        return words;
    }
}
