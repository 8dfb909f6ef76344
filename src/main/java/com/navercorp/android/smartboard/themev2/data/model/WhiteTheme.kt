/*
 * Defines the built-in white keyboard theme, a Theme of type THEME_TYPES_WHITE whose initializer
 * sets its options, thumbnails, key backgrounds and palette from bundled resources and constants.
 * Unlike the black theme, it sets isNavigationBarIconLight to true, uses lastModifiedTime 1 rather
 * than 0, and uses an optionsRadius of 5 rather than 3.
 */
package com.navercorp.android.smartboard.themev2.data.model

import android.content.Context

import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId

class WhiteTheme : Theme(ThemeType.THEME_TYPES_WHITE) {
    init {
        optionsRadius = 5
        isOptionsShowPopup = true
        isOptionsCustomBackground = false
        isNavigationBarIconLight = true
        isNormalKeyShowBorder = true
        isFunctionKeyShowBorder = true
        isNumberKeyShowBorder = true
        isSpaceKeyShowBorder = true

        defaultSoundId = KeySoundId.BASIC_3

        urlParamForWeb = "white"
        log = "basic_white"

        lastModifiedTime = 1

        listThumbnail = ThemeV2ImageResource(R.drawable.theme_list_item_white)
        popupThumbnail = ThemeV2ImageResource(R.drawable.theme_white_thumbnail)

        backgroundType = ThemeBackgroundType.SOLID

        // Pressed and long-pressed keys use the dark highlight drawable, the reverse of the black
        // theme, which uses key_pressed_light.
        pressedBG = ThemeV2ImageResource(R.drawable.key_pressed_dark)
        longPressedBG = ThemeV2ImageResource(R.drawable.key_pressed_dark)
        longPressedFocusBG = ThemeV2ImageResource(R.drawable.key_long_pressed_focus_dark)
        longPressedFocusShade = ThemeV2ImageResource(R.drawable.key_long_pressed_focus_shade_white)

        numberBGNormal = ThemeV2ImageResource(R.drawable.theme_clean_white_number_bg)
        numberBGPressed = ThemeV2ImageResource(R.drawable.theme_clean_white_number_press_bg)

        // The list has 74 entries, the same count as BlackTheme's palette, so each position has a
        // value in both themes.
        palette = arrayListOf(
            -0x2c2824, -0x9e9a95, 0x1ac5cad2, 0x33000000,
            -0x5c564a, -0x1000000, -0x1, -0x29251e,
            0x1ac5cad2, -0x1000000, -0x1000000, -0xba6a2c,
            -0x1, -0x29251e, -0x1000000, -0x6f695e,
            -0x2c2824, -0xa9a096, -0x5c564a, -0xcbc9c9,
            -0x5c564a, -0xa9a096, -0x1, -0x1,
            -0x1, -0xae6f1e, -0xae6f1e, -0x20101,
            -0xae6f1e, -0x1000000, -0xae6f1e, -0x1,
            -0xdb6, 0x33000000, -0x33000001, -0xae6f1e,
            -0xfc38a6, -0xbebab9, -0x3a352e, -0x4c1b8,
            -0x4f453c, -0xa9a096, -0xae6f1e, -0x191713,
            -0xae6f1e, 0, -0x34312b, 0x33000000,
            -0x1a000001, -0x4ca9a096, -0xb5b5b6, -0xae6f1e,
            0x19000000, -0x1, -0x1, -0x1000000,
            -0x221f1c, -0x34000000, -0xae6f1e, -0x6f685d,
            -0xd4d4d4, -0xae6f1e, -0x4ca9a096, -0x6f685d,
            -0x2e2a23, -0xa0809, -0x19a9a096, -0x191716,
            -0xa9a096, -0xbebab9, -0x141413, -0x141413,
            -0xfc38a6, -0x1,
        )
    }

    /**
     * Resolved through the Context on every call, like BlackTheme's name.
     */
    override fun getThemeName(context: Context): String = context.getString(R.string.white_theme_name)
}
