/*
 * Holds a Gson-parsed list of default keywords and exposes it by position, so callers can count
 * it, read it and reorder it in place.
 */
package com.navercorp.android.smartboard.models.jjal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JJalDefaultKeywords {
    @Expose
    @SerializedName("list")
    private List<JJalKeyword> keywords = new ArrayList<>();

    public int getCount() {
        return this.keywords.size();
    }

    /**
     * The index-based getters share one rule: position must lie in 0..getCount()-1, or List.get
     * throws IndexOutOfBoundsException.
     */
    public String getQuery(int position) {
        return this.keywords.get(position).getQuery();
    }

    public String getRelatedQuery(int position) {
        return this.keywords.get(position).getRelatedQuery();
    }

    public JJalKeyword getKeyword(int position) {
        return this.keywords.get(position);
    }

    /**
     * Reorders the backing list itself, so positions read before a shuffle no longer point to the
     * same keywords afterwards.
     */
    public void shuffle() {
        Collections.shuffle(this.keywords);
    }
}
