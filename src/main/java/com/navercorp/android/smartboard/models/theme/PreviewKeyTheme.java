/*
 * Colour set for the key preview that overrides only the text and background hooks; every other
 * state falls back to 0 from KeyOptions.
 */
package com.navercorp.android.smartboard.models.theme;

public class PreviewKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        // Preview text falls back to the pressed colour that other keys use for their pressed
        // background.
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
    }
}
