/*
 * Holds the three toast colors from theme JSON. Each getter resolves its string through
 * Theme.getColor against a ThemeManager default and stores the result in the matching Int field,
 * which starts at -1.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToastTheme {

    private int textColorInt = -1;
    @Expose
    @SerializedName("textColor")
    public String textColor;

    private int backgroundInt = -1;
    @Expose
    @SerializedName("background")
    public String background;

    private int pointTextColorInt = -1;
    @Expose
    @SerializedName("pointTextColor")
    public String pointTextColor;

    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return textColorInt;
    }

    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return backgroundInt;
    }

    /**
     * Point text falls back to PRESSED_1 rather than TOAST_TEXT_1, so its default is not that of
     * getTextColor.
     */
    public int getPointTextColor() {
        pointTextColorInt = Theme.getColor(pointTextColor, pointTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
        return pointTextColorInt;
    }

}
