package com.navercorp.android.smartboard.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable data file of the update check: where to fetch it, its version (compared with
 * the stored data version), a description to show, and its size in megabytes as a string.
 */
public class DataFile {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("size")
    @Expose
    private String size;

    public String getUrl() { return url; }
    public int getVersion() { return version; }
    public String getDescription() { return description; }
    public String getSize() { return size; }
}
