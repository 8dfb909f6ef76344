/*
 * Gson model for a keyword-list result, made up of a status code and the keyword items.
 */
package com.navercorp.android.smartboard.models.jjal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JJalKeywordsResult {

    @Expose
    @SerializedName("statusCode")
    private long statusCode;

    /**
     * Empty by default, so getItems() returns an empty list when the JSON has no "item" field.
     */
    @Expose
    @SerializedName("item")
    private ArrayList<JJalKeyword> items = new ArrayList<>();


    public long getStatusCode() {
        return statusCode;
    }

    public ArrayList<JJalKeyword> getItems() {
        return items;
    }

}
