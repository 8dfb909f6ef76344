/*
 * Holds the search panel's colors as they arrive from theme JSON and turns each one into an int on
 * demand. Gson fills the public String fields under the keys named by @SerializedName. Each getter
 * hands its string, the matching private Int field and a fallback to Theme.getColor, stores what
 * comes back in that Int field and returns it. The Int fields stay at -1 until their getter has
 * run once, so callers should read colors through the getters and never through the fields.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTheme {
    private int backgroundInt = -1;
    /**
     * Bound to the JSON key "background". It stays null when the key is absent, because the field
     * has no initializer.
     */
    @Expose
    @SerializedName("background")
    public String background;

    private int textColorInt = -1;
    @Expose
    @SerializedName("textColor")
    public String textColor;

    private int cursorColorInt = -1;
    @Expose
    @SerializedName("cursorColor")
    public String cursorColor;

    private int hintTextColorInt = -1;
    @Expose
    @SerializedName("hintTextColor")
    public String hintTextColor;

    private int clearColorInt = -1;
    @Expose
    @SerializedName("clearColor")
    public String clearColor;

    private int closeButtonColorInt = -1;
    @Expose
    @SerializedName("closeButtonColor")
    public String closeButtonColor;

    private int bottomLineColorInt = -1;
    @Expose
    @SerializedName("bottomLineColor")
    public String bottomLineColor;

    private int categoryTextColorInt = -1;
    @Expose
    @SerializedName("categoryTextColor")
    public String categoryTextColor;

    private int categoryPressedTextColorInt = -1;
    @Expose
    @SerializedName("categoryPressedTextColor")
    public String categoryPressedTextColor;

    private int historyKeywordBackgroundInt = -1;
    @Expose
    @SerializedName("historyKeywordBackground")
    public String historyKeywordBackground;

    private int dividerColorInt = -1;
    @Expose
    @SerializedName("dividerColor")
    public String dividerColor;

    private int historyKeywordTextColorInt = -1;
    @Expose
    @SerializedName("historyKeywordTextColor")
    public String historyKeywordTextColor;

    private int historyKeywordPointColorInt = -1;
    @Expose
    @SerializedName("historyKeywordPointColor")
    public String historyKeywordPointColor;

    private int historyKeywordIconColorInt = -1;
    @Expose
    @SerializedName("historyKeywordIconColor")
    public String historyKeywordIconColor;

    private int deleteIconColorInt = -1;
    @Expose
    @SerializedName("deleteIconColor")
    public String deleteIconColor;

    private int autoCompletionTextColorInt = -1;
    @Expose
    @SerializedName("autoCompletionTextColor")
    public String autoCompletionTextColor;

    private int autoCompletionPointColorInt = -1;
    @Expose
    @SerializedName("autoCompletionPointColor")
    public String autoCompletionPointColor;

    private int autoCompletionCopyIconColorInt = -1;
    @Expose
    @SerializedName("autoCompletionCopyIconColor")
    public String autoCompletionCopyIconColor;

    /**
     * The fallback is the FUNCTION_FORWARD default with an extra argument of 127, while
     * getCategoryPressedTextColor uses the same index without it, so the normal and pressed
     * defaults differ only in that argument. Java evaluates arguments first, so the ThemeManager
     * lookup runs on every call, even when categoryTextColor is set.
     */
    public int getCategoryTextColor() {
        categoryTextColorInt = Theme.getColor(categoryTextColor, categoryTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 127));
        return categoryTextColorInt;
    }

    public int getCategoryPressedTextColor() {
        categoryPressedTextColorInt = Theme.getColor(categoryPressedTextColor, categoryPressedTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return categoryPressedTextColorInt;
    }

    /**
     * The fallback is the literal 0, not a ThemeManager default, so this getter and every other
     * one here with a 0 fallback never touches ThemeManager.
     */
    public int getBackground() {
        backgroundInt = Theme.getColor(background, backgroundInt, 0);
        return backgroundInt;
    }

    public int getTextColor() {
        textColorInt = Theme.getColor(textColor, textColorInt, 0);
        return textColorInt;
    }

    /**
     * The default comes from the CONTENT_TEXT index with an extra argument of 102. The result
     * overwrites hintTextColorInt, which becomes the second argument on the next call.
     */
    public int getHintTextColor() {
        hintTextColorInt = Theme.getColor(hintTextColor, hintTextColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_TEXT, 102));
        return hintTextColorInt;
    }

    public int getClearColor() {
        clearColorInt = Theme.getColor(clearColor, clearColorInt, 0);
        return clearColorInt;
    }

    public int getCloseButtonColor() {
        closeButtonColorInt = Theme.getColor(closeButtonColor, closeButtonColorInt, 0);
        return closeButtonColorInt;
    }

    /**
     * TOOLBAR_ICON_1 is also the default index for the menu icons of ToolbarTheme and
     * ToolbarEditingTheme, so by default the cursor shares their fallback.
     */
    public int getCursorColor() {
        cursorColorInt = Theme.getColor(cursorColor, cursorColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return cursorColorInt;
    }

    /**
     * This passes LINE_COLOR_1 with no extra argument, whereas ToolbarTheme.getBottomLineColor
     * passes 38 on the same index.
     */
    public int getBottomLineColor() {
        bottomLineColorInt = Theme.getColor(bottomLineColor, bottomLineColorInt,
                ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
        return bottomLineColorInt;
    }

    /**
     * From here to the end of the class every getter passes 0 as its fallback. A color left out of
     * the JSON therefore resolves to whatever Theme.getColor gives for a null string with default
     * 0.
     */
    public int getHistoryKeywordBackground() {
        historyKeywordBackgroundInt = Theme.getColor(historyKeywordBackground, historyKeywordBackgroundInt, 0);
        return historyKeywordBackgroundInt;
    }

    public int getDividerColor() {
        dividerColorInt = Theme.getColor(dividerColor, dividerColorInt, 0);
        return dividerColorInt;
    }

    public int getHistoryKeywordTextColor() {
        historyKeywordTextColorInt = Theme.getColor(historyKeywordTextColor, historyKeywordTextColorInt, 0);
        return historyKeywordTextColorInt;
    }

    public int getHistoryKeywordPointColor() {
        historyKeywordPointColorInt = Theme.getColor(historyKeywordPointColor, historyKeywordPointColorInt, 0);
        return historyKeywordPointColorInt;
    }

    public int getHistoryKeywordIconColor() {
        historyKeywordIconColorInt = Theme.getColor(historyKeywordIconColor, historyKeywordIconColorInt, 0);
        return historyKeywordIconColorInt;
    }

    public int getDeleteIconColor() {
        deleteIconColorInt = Theme.getColor(deleteIconColor, deleteIconColorInt, 0);
        return deleteIconColorInt;
    }

    public int getAutoCompletionTextColor() {
        autoCompletionTextColorInt = Theme.getColor(autoCompletionTextColor, autoCompletionTextColorInt, 0);
        return autoCompletionTextColorInt;
    }

    public int getAutoCompletionPointColor() {
        autoCompletionPointColorInt = Theme.getColor(autoCompletionPointColor, autoCompletionPointColorInt, 0);
        return autoCompletionPointColorInt;
    }

    public int getAutoCompletionCopyIconColor() {
        autoCompletionCopyIconColorInt = Theme.getColor(autoCompletionCopyIconColor, autoCompletionCopyIconColorInt,
                0);
        return autoCompletionCopyIconColorInt;
    }
}
