/*
 * Colour set for the key popup, read by Gson. Each getter resolves its JSON string through
 * Theme.getColor, using its last stored int and a ThemeManager fallback, and then stores the
 * result. Unlike KeyOptions, it has no hooks or subclasses, so each fallback is fixed in its
 * getter.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopupKeyTheme {

    @Expose
    @SerializedName("textColor")
    public String textColor;

    @Expose
    @SerializedName("background")
    public String background;

    @Expose
    @SerializedName("focusTextColor")
    public String focusTextColor;

    @Expose
    @SerializedName("shadowColor")
    public String shadowColor;

    @Expose
    @SerializedName("borderColor")
    public String borderColor;

    private int textColorInt = -1;
    private int backgroundInt = -1;
    private int focusTextColorInt = -1;
    private int borderColorInt = -1;
    private int shadowColorInt = -1;

    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));

        return backgroundInt;
    }

    /**
     * Border and focused text fall back to the same add-on background colour as the popup
     * background, so without JSON values they match it.
     */
    public int getBorderColor() {
        borderColorInt = Theme.getColor(borderColor, borderColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));

        return borderColorInt;
    }

    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));

        return textColorInt;
    }

    public int getFocusTextColor() {
        focusTextColorInt = Theme.getColor(focusTextColor, focusTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));

        return focusTextColorInt;
    }

    public int getShadowColor() {
        // The shadow falls back to black with a second argument of (int) (0.05f * 255f), which
        // truncates 12.75 to 12.
        shadowColorInt = Theme.getColor(shadowColor, shadowColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, (int) (0.05f * 255f)));

        return shadowColorInt;
    }
}
