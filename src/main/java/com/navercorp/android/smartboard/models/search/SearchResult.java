/*
 * Gson wrapper whose only content is the JSON "result" object; getResult returns null when that
 * key is absent.
 */
package com.navercorp.android.smartboard.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResult {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
