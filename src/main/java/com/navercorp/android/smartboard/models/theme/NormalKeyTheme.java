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

    private int subTextColorInt = -1;
    private int pwdTypeSubTextColorInt = -1;
    private int hintTextColorInt = -1;

    @Override
    protected int getDefaultTextColor() {

        return ThemeManager.getInstance().getDefaultColor(18);
    }

    @Override
    protected int getDefaultBackgroundColor() {

        return ThemeManager.getInstance().getDefaultColor(2);
    }

    @Override
    protected int getDefaultDisabledTextColor() {
        return ThemeManager.getInstance().getDefaultColor(18, 127);
    }

    @Override
    protected int getDefaultDisableBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(7);
    }

    @Override
    protected int getDefaultPressedTextColor() {

        return ThemeManager.getInstance().getDefaultColor(18);
    }

    @Override
    protected int getDefaultPressedBackground() {

        return ThemeManager.getInstance().getDefaultColor(4);
    }

    @Override
    protected int getDefaultLongPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(4);
    }

    @Override
    protected int getDefaultLongPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(18);
    }

    public int getSubTextColor() {
        subTextColorInt = Theme.getColor(subTextColor, subTextColorInt, ThemeManager.getInstance().getDefaultColor(18));

        return subTextColorInt;
    }

    public int getPwdTypeSubTextColor() {
        pwdTypeSubTextColorInt = Theme.getColor(pwdTypeSubTextColor, pwdTypeSubTextColorInt, ThemeManager.getInstance().getDefaultColor(18));

        return pwdTypeSubTextColorInt;
    }

    public int getHintTextColor() {
        hintTextColorInt = Theme.getColor(hintTextColor, hintTextColorInt, ThemeManager.getInstance().getDefaultColor(5));

        return hintTextColorInt;
    }
}
