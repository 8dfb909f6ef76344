package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Toast colors. Each getter falls back to a ThemeManager palette entry and writes the result into
 * its int field, which starts at -1.
 */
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
                ThemeManager.getInstance().getDefaultColor(22));
        return textColorInt;
    }

    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt,
                ThemeManager.getInstance().getDefaultColor(20));
        return backgroundInt;
    }

    public int getPointTextColor() {
        pointTextColorInt = Theme.getColor(pointTextColor, pointTextColorInt,
                ThemeManager.getInstance().getDefaultColor(4));
        return pointTextColorInt;
    }

}
