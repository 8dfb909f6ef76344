/*
 * Pairs a sticker group with a selection flag that starts false, so a list can mark groups without
 * altering MyStickerGroupInfo.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.data;

public class MyStickerGroupEditableData {
    private MyStickerGroupInfo groupInfo;
    private boolean isSelected;

    public MyStickerGroupEditableData(MyStickerGroupInfo info) {
        this.groupInfo = info;
        this.isSelected = false;
    }

    public MyStickerGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
