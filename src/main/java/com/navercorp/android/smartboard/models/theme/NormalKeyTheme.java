/*
 * Colour set for ordinary character keys, overriding all eight KeyOptions hooks so every state has
 * a ThemeManager fallback, and adding three extra text colours. The extra getters follow the same
 * pattern as the base ones: they pass their JSON string and stored int to Theme.getColor with a
 * fixed fallback and keep the result in a private *Int field.
 */
package com.navercorp.android.smartboard.models.theme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NormalKeyTheme extends KeyOptions {

    @Expose
    @SerializedName("subTextColor")
    public String subTextColor;

    @Expose
    @SerializedName("pwdTypeSubTextColor")
    public String pwdTypeSubTextColor;

    @Expose
    @SerializedName("hintTextColor")
    public String hintTextColor;

    /**
     * Each starts at -1 and is overwritten by its getter's result on every call.
     */
    private int subTextColorInt = -1;
    private int pwdTypeSubTextColorInt = -1;
    private int hintTextColorInt = -1;

    @Override
    protected int getDefaultTextColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
    }

    @Override
    protected int getDefaultBackgroundColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
    }

    /**
     * Disabled text falls back to the same normal-foreground colour as enabled text, with 127 as
     * the second argument.
     */
    @Override
    protected int getDefaultDisabledTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD, 127);
    }

    @Override
    protected int getDefaultDisableBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1);
    }

    @Override
    protected int getDefaultPressedTextColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
    }

    /**
     * Pressed and long-pressed backgrounds share COLOR_IDX_PRESSED_1, and the normal, pressed and
     * long-pressed text colours share COLOR_IDX_NORMAL_FORWARD. So with no JSON overrides, those
     * states differ from the normal look only in background.
     */
    @Override
    protected int getDefaultPressedBackground() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
    }

    @Override
    protected int getDefaultLongPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
    }

    @Override
    protected int getDefaultLongPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
    }

    public int getSubTextColor() {
        subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));

        return subTextColorInt;
    }

    /**
     * Falls back to the same colour as getSubTextColor, so the two differ only when the JSON sets
     * pwdTypeSubTextColor.
     */
    public int getPwdTypeSubTextColor() {
        pwdTypeSubTextColorInt = Theme.getColor(pwdTypeSubTextColor, pwdTypeSubTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));

        return pwdTypeSubTextColorInt;
    }

    /**
     * Unlike the other text colours here, hint text falls back to the function-key foreground
     * colour.
     */
    public int getHintTextColor() {
        hintTextColorInt = Theme.getColor(hintTextColor, hintTextColorInt, ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));

        return hintTextColorInt;
    }
}
