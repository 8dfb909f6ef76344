/*
 * Gson-mapped wrapper that exposes the nested Result parsed from the response's "result" key.
 */
package com.navercorp.android.smartboard.models.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherResult {
    @Expose
    @SerializedName("result")
    public Result result;

    public Result getResult() {
        return result;
    }
}
