/*
 * Records a backup's keypad types as a string list, plus the one that is selected.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Keypad {

    @SerializedName("types")
    @Expose
    public List<String> types;

    /**
     * Stored apart from types; nothing here checks that it appears in that list.
     */
    @SerializedName("selectedType")
    @Expose
    public String selectedType;

    public Keypad() {

    }

    public Keypad(final List<String> types,
                  final String selectedType) {
        this.types = types;
        this.selectedType = selectedType;
    }

    public List<String> getTypes() {
        return types;
    }
}
