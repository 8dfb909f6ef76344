/*
 * Holds a backup's theme: a type string, a list of CustomItem entries and an index into that list,
 * mapped by Gson.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.data.CustomItem;

public class Theme {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("customSimple")
    @Expose
    public List<CustomItem> customSimple;

    /**
     * An int index into customSimple; nothing here checks it against the list size, and a missing
     * key reads as 0.
     */
    @SerializedName("customSimpleIndex")
    @Expose
    public int customSimpleIndex;

    public Theme() {

    }

    public Theme(final String type,
                 final List<CustomItem> customSimple,
                 final int customSimpleIndex) {
        this.type = type;
        this.customSimple = customSimple;
        this.customSimpleIndex = customSimpleIndex;
    }

    public String getType() {
        return type;
    }

    public List<CustomItem> getCustomSimple() {
        return customSimple;
    }
}
