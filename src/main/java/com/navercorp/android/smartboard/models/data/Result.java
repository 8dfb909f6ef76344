/*
 * Gson model of a data response: a version, a status code and message, and three DataFile-based
 * entries, each read from the JSON key in its @SerializedName. Keys missing from the JSON leave
 * objects null and statusCode at 0. @Expose only matters when the Gson instance is built to
 * exclude fields that lack it.
 */
package com.navercorp.android.smartboard.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("dataVersion")
    @Expose
    private String dataVersion;
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("chinese")
    @Expose
    private Chinese chinese;
    @SerializedName("spellCheck")
    @Expose
    private SpellCheck spellCheck;
    @SerializedName("suggest")
    @Expose
    private Suggest suggest;

    public String getDataVersion() { return dataVersion; }
    public int getStatusCode() { return statusCode; }
    public String getStatusMessage() { return statusMessage; }
    public Chinese getChinese() { return chinese; }
    public SpellCheck getSpellCheck() { return spellCheck; }
    public Suggest getSuggest() { return suggest; }
}
