/*
 * Holds a word list and an int named selected for Gson mapping. The constructor stores both as
 * given, with no check of selected against the list size.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordList {
    @SerializedName("words")
    @Expose
    public List<String> words;
    @SerializedName("selected")
    @Expose
    public int selected;

    public WordList(List<String> words, int selected) {
        this.words = words;
        this.selected = selected;
    }

    public List<String> getWords() {
        return this.words;
    }
}
