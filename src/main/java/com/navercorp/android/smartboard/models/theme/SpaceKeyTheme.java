package com.navercorp.android.smartboard.models.theme;

/**
 * Only overrides the default-color hooks of KeyOptions and declares no JSON fields of its own.
 */
public class SpaceKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        return ThemeManager.getInstance().getDefaultColor(5);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(2);
    }

    @Override
    protected int getDefaultPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(5);
    }

    @Override
    protected int getDefaultPressedBackground() {
        // The pressed and long-pressed backgrounds share palette entry 8. They differ only in the
        // second argument, 127 versus 204.
        return ThemeManager.getInstance().getDefaultColor(8, 127);
    }

    @Override
    protected int getDefaultLongPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(8, 204);
    }

    @Override
    protected int getDefaultLongPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(19);
    }
}
