/*
 * Gson model whose only field is the result array of spelling errors; getResult returns null when
 * that key is absent.
 */
package com.navercorp.android.smartboard.models.spellcheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpellCheckResponse {

    @SerializedName("result")
    @Expose
    ArrayList<SpellError> result;

    public ArrayList<SpellError> getResult() {
        return result;
    }
}
