/*
 * Groups the main sections of a backup (toolbar items, option, design, additional, feedback and
 * keypad) under the "base" key that ConfigBackup holds.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Base {

    /**
     * Held as one string, unlike the list-valued fields elsewhere in the backup.
     */
    @SerializedName("toolbarItems")
    @Expose
    public String toolbarItems;

    @SerializedName("option")
    @Expose
    public Option option;

    @SerializedName("design")
    @Expose
    public Design design;

    @SerializedName("additional")
    @Expose
    public Additional additional;

    @SerializedName("feedback")
    @Expose
    public Feedback feedback;

    @SerializedName("keypad")
    @Expose
    public Keypad keypad;

    /**
     * Used by Gson; every section stays null until filled, so readers must check each one before
     * use.
     */
    public Base() {

    }

    public Base(final String toolbarItems,
                final Option option,
                final Design design,
                final Additional additional,
                final Feedback feedback,
                final Keypad keypad) {
        this.toolbarItems = toolbarItems;
        this.option = option;
        this.design = design;
        this.additional = additional;
        this.feedback = feedback;
        this.keypad = keypad;
    }
}
