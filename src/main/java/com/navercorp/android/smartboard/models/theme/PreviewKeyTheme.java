package com.navercorp.android.smartboard.models.theme;

public class PreviewKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        return ThemeManager.getInstance().getDefaultColor(4);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(2);
    }
}
