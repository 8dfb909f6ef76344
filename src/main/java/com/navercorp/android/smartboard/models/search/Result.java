/*
 * Gson model of the result part of a search response: a status code, an HTML string, a tab name
 * and a tab-redirect number, each read from the JSON key named beside it.
 */
package com.navercorp.android.smartboard.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("statusCode")
    @Expose
    private long statusCode;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("tab")
    @Expose
    private String tab;

    @SerializedName("tabRedirect")
    @Expose
    private int tabRedirect;

    public long getStatusCode() {
        return statusCode;
    }

    public String getHtml() {
        return html;
    }

    public String getTab() {
        return tab;
    }

    public int getTabRedirect() { return tabRedirect; }
}
