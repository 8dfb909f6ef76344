/*
 * Gson model for one news entry, carrying the title and link read from JSON; either one is null if
 * the JSON omits it.
 */
package com.navercorp.android.smartboard.models.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
