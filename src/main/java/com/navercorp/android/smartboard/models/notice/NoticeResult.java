/*
 * Gson model for a notice result, holding a status code, an item count and the notice items, with
 * a setter that keeps the count in step with the list.
 */
package com.navercorp.android.smartboard.models.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoticeResult {

    @Expose
    @SerializedName("statusCode")
    private long statusCode;

    @Expose
    @SerializedName("itemCount")
    private Integer itemCount;

    @Expose
    @SerializedName("item")
    private List<NoticeItem> items = new ArrayList<>();

    public long getStatusCode() {
        return statusCode;
    }

    /**
     * Maps a missing count to 0, so callers never unbox a null Integer.
     */
    public Integer getItemCount() {
        return itemCount == null ? 0 : itemCount;
    }

    public List<NoticeItem> getItems() {
        return items;
    }

    /**
     * Also resets itemCount to match: a list of 3 gives 3 and null gives 0, so the two fields stay
     * consistent.
     */
    public void setItems(List<NoticeItem> items) {
        this.items = items;
        this.itemCount = items == null ? 0 : items.size();
    }
}
