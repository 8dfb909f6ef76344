/*
 * Holds the main toolbar's colors for menu icons, keyboard focus, mistyping and word text, and
 * dividers. Gson reads the strings from theme JSON. Each getter resolves its string with
 * Theme.getColor against a ThemeManager default, which is fetched on every call, and caches the
 * result in the paired Int field, which starts at -1.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToolbarTheme {

    private int menuIconColorInt = -1;
    @Expose
    @SerializedName("menuIconColor")
    public String menuIconColor;

    private int menuIconDisableColorInt = -1;
    @Expose
    @SerializedName("menuIconDisableColor")
    public String menuIconDisableColor;

    private int keyboardFocusColorInt = -1;
    @Expose
    @SerializedName("keyboardFocusColor")
    public String keyboardFocusColor;

    private int mistypingTextColorInt = -1;
    @Expose
    @SerializedName("mistypingTextColor")
    public String mistypingTextColor;

    private int wordTextColorInt = -1;
    @Expose
    @SerializedName("wordTextColor")
    public String wordTextColor;

    private int wordDividerColorInt = -1;
    @Expose
    @SerializedName("wordDividerColor")
    public String wordDividerColor;

    private int bottomLineColorInt = -1;
    @Expose
    @SerializedName("bottomLineColor")
    public String bottomLineColor;

    /**
     * The menu icon, keyboard focus and word text all use TOOLBAR_ICON_1 with no extra argument,
     * so their fallbacks are identical.
     */
    public int getMenuIconColor() {
        menuIconColorInt = Theme.getColor(menuIconColor, menuIconColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return menuIconColorInt;
    }

    /**
     * The disabled icon uses the same TOOLBAR_ICON_1 index as the enabled one and differs only by
     * the extra argument 25.
     */
    public int getMenuIconDisableColor() {
        menuIconDisableColorInt = Theme.getColor(menuIconDisableColor, menuIconDisableColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 25));
        return menuIconDisableColorInt;
    }

    public int getKeyboardFocusColor() {
        keyboardFocusColorInt = Theme.getColor(keyboardFocusColor, keyboardFocusColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return keyboardFocusColorInt;
    }

    /**
     * Mistyping text is the only default in this class taken from the MISTYPING index.
     */
    public int getMistypingTextColor() {
        mistypingTextColorInt = Theme.getColor(mistypingTextColor, mistypingTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_MISTYPING));
        return mistypingTextColorInt;
    }

    public int getWordTextColor() {
        wordTextColorInt = Theme.getColor(wordTextColor, wordTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return wordTextColorInt;
    }

    /**
     * The word divider and the bottom line both use LINE_COLOR_1 but pass 25 and 38 respectively,
     * so their fallbacks differ only in that argument.
     */
    public int getWordDividerColor() {
        wordDividerColorInt = Theme.getColor(wordDividerColor, wordDividerColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 25));
        return wordDividerColorInt;
    }

    public int getBottomLineColor() {
        bottomLineColorInt = Theme.getColor(bottomLineColor, bottomLineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 38));
        return bottomLineColorInt;
    }

}
