/*
 * Colour set for the normal enter key that supplies ThemeManager fallbacks for the normal and
 * pressed states only. Its disabled and long-pressed colours keep the base default of 0.
 */
package com.navercorp.android.smartboard.models.theme;

public class NormalEnterKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG);
    }

    @Override
    protected int getDefaultPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
    }

    @Override
    protected int getDefaultPressedBackground() {
        // The pressed background uses the same colour as the normal background, with a second
        // argument of 127, about half of 255.
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 127);
    }
}
