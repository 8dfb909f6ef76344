/*
 * Gson model for the body of a config-backup response, pairing a numeric status code with the
 * Config metadata.
 */
package com.navercorp.android.smartboard.models.configbackup.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * Stays 0 when the JSON omits statusCode, because the field is a primitive long.
     */
    @SerializedName("statusCode")
    @Expose
    private long statusCode;

    @SerializedName("config")
    @Expose
    private Config config;

    public long getStatusCode() {
        return statusCode;
    }

    public Config getConfig() {
        return config;
    }
}
