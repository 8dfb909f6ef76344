/*
 * Gson wrapper for a keyword-list response, exposing its top-level "result" object with the status
 * code and keyword items.
 */
package com.navercorp.android.smartboard.models.jjal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JJalKeywordsResponse {

    @Expose
    @SerializedName("result")
    public JJalKeywordsResult result;

    public JJalKeywordsResult getResult() {
        return result;
    }

}
