/*
 * Pairs a stored TextItem with two mutable flags, selected and clamped, which both start false.
 * The item is fixed at construction and has no setter.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import model.TextItem;

public class AutoTextData {

    private TextItem savedOnDeviceData;

    private boolean isSelected;

    private boolean isClamped;

    public AutoTextData(TextItem data) {
        this.savedOnDeviceData = data;

        this.isSelected = false;
    }

    public TextItem getSavedOnDeviceData() {
        return savedOnDeviceData;
    }

    public boolean isClamped() {
        return isClamped;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setClamped(boolean clamped) {
        isClamped = clamped;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
