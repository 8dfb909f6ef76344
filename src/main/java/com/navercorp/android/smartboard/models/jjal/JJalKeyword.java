/*
 * Represents a keyword, a query plus a related query, that can nest sub-keywords. Each instance
 * gets a process-wide numeric id when it is built. The pair can be packed into one string key with
 * "__" as the separator and unpacked again.
 */
package com.navercorp.android.smartboard.models.jjal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JJalKeyword {
    /**
     * Shared by all instances and guarded by the class lock in assignUniqueId.
     */
    private static int idCounter = 0;
    @Expose
    @SerializedName("query")
    private String query;
    @Expose
    @SerializedName("rquery")
    private String relatedQuery;
    @Expose
    @SerializedName("subItemCount")
    private int subItemCount = 0;
    @Expose
    @SerializedName("subItem")
    private ArrayList<JJalKeyword> subItems = new ArrayList<>();
    private int uniqueId = 0;

    public JJalKeyword() {
        assignUniqueId();
    }

    public JJalKeyword(String key) {
        assignUniqueId();
        setKey(key);
    }

    private void assignUniqueId() {
        synchronized (JJalKeyword.class) {
            if (this.uniqueId == 0) {
                // Ids start at 10, so the first instance gets 10 and the next 11; the zero check
                // keeps an id that is already set.
                this.uniqueId = idCounter++ + 10;
            }
        }
    }

    public int getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(int id) {
        this.uniqueId = id;
    }

    public String getQuery() {
        return query;
    }

    public String getRelatedQuery() {
        return relatedQuery;
    }

    public int getSubItemCount() {
        return subItemCount;
    }

    public ArrayList<JJalKeyword> getSubItems() {
        return subItems;
    }

    /**
     * Builds, for example, "cat__kitten" from query "cat" and relatedQuery "kitten"; a null part
     * appears as "null".
     */
    public String getKey() {
        return query + "__" + relatedQuery;
    }

    public void setKey(String key) {
        if (key == null || key.length() <= 0) {
            return;
        }

        // Splits at the first "__", so "a__b__c" gives query "a" and relatedQuery "b__c". The key
        // must contain "__", or substring(0, -1) throws StringIndexOutOfBoundsException.
        int iUnderbar = key.indexOf("__");
        this.query = key.substring(0, iUnderbar);
        this.relatedQuery = key.substring(iUnderbar + "__".length());
    }
}
