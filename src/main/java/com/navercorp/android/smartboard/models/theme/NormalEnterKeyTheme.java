package com.navercorp.android.smartboard.models.theme;

public class NormalEnterKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        return ThemeManager.getInstance().getDefaultColor(5);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(6);
    }

    @Override
    protected int getDefaultPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(5);
    }

    @Override
    protected int getDefaultPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(6, 127);
    }
}
