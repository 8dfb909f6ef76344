/*
 * Wraps one TextItem together with an invalid flag; the flag starts false in the constructor and
 * changes only through setInvalid.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon;

import model.TextItem;

public class ComponentHolder {
    private TextItem component;
    /**
     * invalid Component 여부
     */
    private boolean invalid;

    public ComponentHolder(TextItem component) {
        this.component =  component;
        this.invalid = false;
    }

    public TextItem getComponent() {
        return component;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
