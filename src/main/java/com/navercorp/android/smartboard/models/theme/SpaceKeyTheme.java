/*
 * Supplies the space key's fallback colors by overriding six default-color methods of KeyOptions.
 * Each one reads a ThemeManager default on every call and caches nothing.
 */
package com.navercorp.android.smartboard.models.theme;

public class SpaceKeyTheme extends KeyOptions {

    @Override
    protected int getDefaultTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
    }

    @Override
    protected int getDefaultPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
    }

    /**
     * The pressed and long-pressed backgrounds share the SPACE_BG index and differ only in the
     * extra argument, 127 here and 204 below. The idle background uses NORMAL_BG instead.
     */
    @Override
    protected int getDefaultPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SPACE_BG, 127);
    }

    @Override
    protected int getDefaultLongPressedBackground() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_SPACE_BG, 204);
    }

    @Override
    protected int getDefaultLongPressedTextColor() {
        return ThemeManager.getInstance().getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD);
    }
}
