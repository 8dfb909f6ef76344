package com.navercorp.android.smartboard.models.theme;

public class NumberKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {

        return ThemeManager.getInstance().getDefaultColor(18);
    }

    @Override
    protected int getDefaultBackgroundColor() {

        return ThemeManager.getInstance().getDefaultColor(2);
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
}
