/*
 * Gson model for an image search result, holding a status code, a total count and the JJalInfo
 * items of this response.
 */
package com.navercorp.android.smartboard.models.jjal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

    @Expose
    @SerializedName("statusCode")
    private long statusCode;

    /**
     * Boxed, so getTotal() returns null when the JSON has no "total", and unboxing that null
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("item")
    private ArrayList<JJalInfo> items = new ArrayList<>();


    public long getStatusCode() {
        return statusCode;
    }

    public ArrayList<JJalInfo> getItems() {
        return items;
    }

    public Integer getTotal() {
        return total;
    }

}
