/*
 * Gson wrapper for a news response, exposing its top-level "result" with status and news items.
 */
package com.navercorp.android.smartboard.models.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsResult {

    @Expose
    @SerializedName("result")
    public Result result;

    public Result getResult() {
        return result;
    }

}
