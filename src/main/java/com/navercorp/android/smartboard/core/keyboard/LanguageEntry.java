/*
 * Immutable pair of a keyboard type and the group key it is stored under in KeyboardManager's
 * entries.
 */
package com.navercorp.android.smartboard.core.keyboard;

public class LanguageEntry {
    private int type;
    private int category;

    public LanguageEntry(int category, int type) {
        this.type = type;
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }
}
