/*
 * Gson wrapper for a notice response, exposing its top-level "result" with status and notice
 * items.
 */
package com.navercorp.android.smartboard.models.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeResponse {

    @Expose
    @SerializedName("result")
    public NoticeResult result;

    public NoticeResult getResult() {
        return result;
    }

}
