/*
 * Gson model for an OCR response, holding the recognised words and lines as parsed; either list is
 * null if the JSON omits it.
 */
package com.navercorp.android.smartboard.models.ocr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OcrResponse {

    @Expose
    @SerializedName("words")
    ArrayList<OcrWord> words;

    @Expose
    @SerializedName("lines")
    ArrayList<OcrLine> lines;

    public ArrayList<OcrWord> getWords() {
        return words;
    }

    public ArrayList<OcrLine> getLines() {
        return lines;
    }
}
