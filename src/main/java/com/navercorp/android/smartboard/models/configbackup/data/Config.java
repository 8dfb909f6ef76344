/*
 * Gson model for a stored config backup's metadata: a platform string, the upload time and a
 * display version, all read as strings from JSON.
 */
package com.navercorp.android.smartboard.models.configbackup.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    @SerializedName("os")
    @Expose
    private String os;

    @SerializedName("uploadTime")
    @Expose
    private String uploadTime;

    @SerializedName("displayVersion")
    @Expose
    private String displayVersion;

    public String getOs() {
        return os;
    }

    /**
     * Treats uploadTime as whole seconds, so "1500" gives 1500000 ms; a null or non-numeric value
     * makes parseLong throw NumberFormatException.
     */
    public long getUploadTimeMillis() {
        return Long.parseLong(this.uploadTime) * 1000;
    }

    public String getDisplayVersion() {
        return displayVersion;
    }

}
