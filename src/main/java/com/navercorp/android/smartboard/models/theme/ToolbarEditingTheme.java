/*
 * Holds the colors of the toolbar's editing mode: menu and content icons, lines, buttons, text and
 * backgrounds. Gson fills twelve String fields from theme JSON. Each of the twelve getters
 * resolves one of them through Theme.getColor and caches the result in the paired Int field, which
 * starts at -1. No getter here uses a literal 0 fallback, so every call queries ThemeManager for
 * its default, even when the string is set.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToolbarEditingTheme {

    private int menuIconColorInt = -1;
    @Expose
    @SerializedName("menuIconColor")
    public String menuIconColor;

    private int contentIconColorInt = -1;
    @Expose
    @SerializedName("contentIconColor")
    public String contentIconColor;

    private int contentIconDisableColorInt = -1;
    @Expose
    @SerializedName("contentIconDisableColor")
    public String contentIconDisableColor;

    private int notSupportedIconColorInt = -1;
    @Expose
    @SerializedName("notSupportedIconColor")
    public String notSupportedIconColor;

    private int middleLineColorInt = -1;
    @Expose
    @SerializedName("middleLineColor")
    public String middleLineColor;

    private int bottomLineColorInt = -1;
    @Expose
    @SerializedName("bottomLineColor")
    public String bottomLineColor;

    private int closeButtonColorInt = -1;
    @Expose
    @SerializedName("closeButtonColor")
    public String closeButtonColor;

    private int textColorInt = -1;
    @Expose
    @SerializedName("textColor")
    public String textColor;

    private int saveButtonColorInt = -1;
    @Expose
    @SerializedName("saveButtonColor")
    public String saveButtonColor;

    private int saveButtonDisableColorInt = -1;
    @Expose
    @SerializedName("saveButtonDisableColor")
    public String saveButtonDisableColor;

    private int menuBackgroundInt = -1;
    @Expose
    @SerializedName("menuBackground")
    public String menuBackground;

    private int contentBackgroundInt = -1;
    @Expose
    @SerializedName("contentBackground")
    public String contentBackground;

    public int getMenuIconColor() {
        menuIconColorInt = Theme.getColor(menuIconColor, menuIconColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return menuIconColorInt;
    }

    /**
     * The CONTENT_ICON index backs five defaults in this class: plain here, 102 for the disabled
     * icon and the middle line, 25 for the bottom line and 153 for the text.
     */
    public int getContentIconColor() {
        contentIconColorInt = Theme.getColor(contentIconColor, contentIconColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON));
        return contentIconColorInt;
    }

    public int getContentIconDisableColor() {
        contentIconDisableColorInt = Theme.getColor(contentIconDisableColor, contentIconDisableColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 102));
        return contentIconDisableColorInt;
    }

    /**
     * Uses the same fallback as getContentIconDisableColor, so by default the middle line and a
     * disabled content icon share one color source.
     */
    public int getMiddleLineColor() {
        middleLineColorInt = Theme.getColor(middleLineColor, middleLineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 102));
        return middleLineColorInt;
    }

    public int getBottomLineColor() {
        bottomLineColorInt = Theme.getColor(bottomLineColor, bottomLineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 25));
        return bottomLineColorInt;
    }

    /**
     * The close button and the disabled save button both fall back to ADDON_FORWARD with 76. The
     * not-supported icon uses the same index with 51.
     */
    public int getCloseButtonColor() {
        closeButtonColorInt = Theme.getColor(closeButtonColor, closeButtonColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 76));
        return closeButtonColorInt;
    }

    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 153));
        return textColorInt;
    }

    /**
     * The enabled save button takes its default from SECOND_DEPTH_BG_1, a different index from the
     * ADDON_FORWARD default used by getSaveButtonDisableColor.
     */
    public int getSaveButtonColor() {
        saveButtonColorInt = Theme.getColor(saveButtonColor, saveButtonColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
        return saveButtonColorInt;
    }

    /**
     * NORMAL_BG is also the index SpaceKeyTheme returns for the idle space-key background.
     */
    public int getMenuBackground() {
        menuBackgroundInt = Theme.getColor(menuBackground, menuBackgroundInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));
        return menuBackgroundInt;
    }

    /**
     * This is the only default in the document drawn from the BLACK index, and it is passed an
     * extra argument of 10.
     */
    public int getContentBackground() {
        contentBackgroundInt = Theme.getColor(contentBackground, contentBackgroundInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 10));
        return contentBackgroundInt;
    }

    public int getNotSupportedIconColor() {
        notSupportedIconColorInt = Theme.getColor(notSupportedIconColor, notSupportedIconColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 51));
        return notSupportedIconColorInt;
    }

    public int getSaveButtonDisableColor() {
        saveButtonDisableColorInt = Theme.getColor(saveButtonDisableColor, saveButtonDisableColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 76));
        return saveButtonDisableColorInt;
    }
}
