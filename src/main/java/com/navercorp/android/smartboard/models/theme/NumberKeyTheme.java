/*
 * Colour set for number keys whose fallbacks match NormalKeyTheme for the normal, pressed and
 * long-pressed states. It leaves both disabled hooks alone, so disabled text and background fall
 * back to 0 from KeyOptions.
 */
package com.navercorp.android.smartboard.models.theme;

public class NumberKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
    }

    @Override
    protected int getDefaultBackgroundColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
    }

    @Override
    protected int getDefaultPressedTextColor() {

        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
    }

    /**
     * Pressed and long-pressed backgrounds share one fallback colour, as do all three overridden
     * text states.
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
}
