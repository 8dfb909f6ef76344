/*
 * Holds the text-emoticon panel's colors: normal and selected text and boxes, and a bottom
 * toolbar. Gson fills the String fields from theme JSON. Each getter resolves one of them with
 * Theme.getColor against a fallback and caches the result in the paired Int field, which starts at
 * -1. Eight of the nine getters fall back to a ThemeManager default and look it up on every call.
 * getBottomToolbarBackground alone uses a literal 0.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TexticonTheme {

    private int normalTextColorInt = -1;
    @Expose
    @SerializedName("normalTextColor")
    public String normalTextColor;

    private int normalBoxColorInt = -1;
    @Expose
    @SerializedName("normalBoxColor")
    public String normalBoxColor;

    private int normalBoxBorderColorInt = -1;
    @Expose
    @SerializedName("normalBoxBorderColor")
    public String normalBoxBorderColor;

    private int selectedTextColorInt = -1;
    @Expose
    @SerializedName("selectedTextColor")
    public String selectedTextColor;

    private int selectedBoxColorInt = -1;
    @Expose
    @SerializedName("selectedBoxColor")
    public String selectedBoxColor;

    private int selectedBoxBorderColorInt = -1;
    @Expose
    @SerializedName("selectedBoxBorderColor")
    public String selectedBoxBorderColor;

    private int bottomToolbarBackgroundInt = -1;
    @Expose
    @SerializedName("bottomToolbarBackgroundColor")
    public String bottomToolbarBackground;

    private int bottomToolbarNormalTextColorInt = -1;
    @Expose
    @SerializedName("bottomToolbarNormalTextColor")
    public String bottomToolbarNormalTextColor;

    private int bottomToolbarSelectTextColorInt = -1;
    @Expose
    @SerializedName("bottomToolbarSelectTextColor")
    public String bottomToolbarSelectTextColor;

    public int getNormalTextColor() {
        normalTextColorInt = Theme.getColor(normalTextColor, normalTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return normalTextColorInt;
    }

    /**
     * The box fill and the box border both fall back to ADDON_BG with an argument of 114. Without
     * values for normalBoxColor and normalBoxBorderColor, the two getters pass an identical
     * fallback.
     */
    public int getNormalBoxColor() {
        normalBoxColorInt = Theme.getColor(normalBoxColor, normalBoxColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG, 114));
        return normalBoxColorInt;
    }

    public int getNormalBoxBorderColor() {
        normalBoxBorderColorInt = Theme.getColor(normalBoxBorderColor, normalBoxBorderColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG, 114));
        return normalBoxBorderColorInt;
    }

    /**
     * Selected text falls back to WHITE. The selected box and its border fall back to
     * ADDON_FORWARD, the same default as getNormalTextColor.
     */
    public int getSelectedTextColor() {
        selectedTextColorInt = Theme.getColor(selectedTextColor, selectedTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE));
        return selectedTextColorInt;
    }

    public int getSelectedBoxColor() {
        selectedBoxColorInt = Theme.getColor(selectedBoxColor, selectedBoxColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return selectedBoxColorInt;
    }

    public int getSelectedBoxBorderColor() {
        selectedBoxBorderColorInt = Theme.getColor(selectedBoxBorderColor, selectedBoxBorderColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return selectedBoxBorderColorInt;
    }

    /**
     * This is the only getter in the class with a literal 0 fallback, so it alone skips
     * ThemeManager.
     */
    public int getBottomToolbarBackground() {
        bottomToolbarBackgroundInt = Theme.getColor(bottomToolbarBackground, bottomToolbarBackgroundInt,
                0);
        return bottomToolbarBackgroundInt;
    }

    /**
     * Normal and selected toolbar text share the FUNCTION_FORWARD index, and only the normal one
     * adds 127, the same pairing as SearchTheme's category text getters.
     */
    public int getBottomToolbarNormalTextColor() {
        bottomToolbarNormalTextColorInt = Theme.getColor(bottomToolbarNormalTextColor, bottomToolbarNormalTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 127));
        return bottomToolbarNormalTextColorInt;
    }

    public int getBottomToolbarSelectTextColor() {
        bottomToolbarSelectTextColorInt = Theme.getColor(bottomToolbarSelectTextColor, bottomToolbarSelectTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return bottomToolbarSelectTextColorInt;
    }

}
