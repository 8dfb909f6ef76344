package com.navercorp.android.smartboard.models.ocr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognised line: the ids of its words, in reading order.
 */
public class OcrLine {
    @Expose
    @SerializedName("wordIds")
    List<Integer> wordIds = new ArrayList<>();

    public List<Integer> getWordIds() {
        return wordIds;
    }
}
