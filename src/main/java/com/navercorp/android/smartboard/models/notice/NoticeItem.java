package com.navercorp.android.smartboard.models.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One keyboard notice: its title, the link it opens, its type ("notice" or "event") and how long
 * the notice toolbar shows it, in milliseconds.
 */
public class NoticeItem {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("duration")
    private long duration;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }
}
