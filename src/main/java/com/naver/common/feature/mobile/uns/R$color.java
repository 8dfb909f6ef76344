/*
 * Maps color resource names to the integer IDs that the Android resource system uses to look them
 * up at run time.
 */
package com.naver.common.feature.mobile.uns;

public final class R$color {
    public static final int dialog_background_color = 2131099767;
    public static final int dialog_text_color = 2131099768;
    public static final int theme_dark_background = 2131100688;
    public static final int theme_light_background = 2131100689;
    private R$color() {
    }
}
