/*
 * Wraps one saved sentence string under the JSON key "text", so ConfigBackup's sentence list is
 * read as objects rather than bare strings.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SentenceItem {

    @SerializedName("text")
    @Expose
    public String text;

    public SentenceItem() {

    }

    public SentenceItem(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
