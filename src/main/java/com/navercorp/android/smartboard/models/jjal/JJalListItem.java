/*
 * Accumulates image results batch by batch, tracking their running count and an offset that
 * callers manage.
 */
package com.navercorp.android.smartboard.models.jjal;

import java.util.ArrayList;

public class JJalListItem {
    ArrayList<JJalInfo> items;
    private int offset = 0;
    /**
     * -1 means nothing has been added yet; getCount() reports that as 0.
     */
    private int count = -1;

    public void addItems(ArrayList<JJalInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // Appends rather than replaces, so the count grows by each batch size: 20 and then 20
        // gives 40. A null batch makes addAll throw.
        this.items.addAll(items);
        this.count = this.items.size();
    }

    public int getCount() {
        if (this.count < 0) return 0;
        return count;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Null until the first addItems call.
     */
    public ArrayList<JJalInfo> getItems() {
        return this.items;
    }
}
