/*
 * Gson model for a news result, holding a status code, the reported item count and the news items.
 */
package com.navercorp.android.smartboard.models.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Result {
    @Expose
    @SerializedName("statusCode")
    private long statusCode;

    /**
     * Boxed and read as sent, so it can be null and need not equal items.size().
     */
    @Expose
    @SerializedName("itemCount")
    private Integer itemCount;

    /**
     * Empty by default when the JSON lacks "item".
     */
    @Expose
    @SerializedName("item")
    private List<Item> items = new ArrayList<>();

    public long getStatusCode() {
        return statusCode;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public List<Item> getItems() {
        return items;
    }
}
