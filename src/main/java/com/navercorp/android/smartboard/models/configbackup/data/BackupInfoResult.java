/*
 * Gson model for a config-backup info response, wrapping the top-level "result" object that holds
 * a status code and config.
 */
package com.navercorp.android.smartboard.models.configbackup.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackupInfoResult {

    @SerializedName("result")
    @Expose
    public Result result;

    public Result getResult() {
        return result;
    }

}
