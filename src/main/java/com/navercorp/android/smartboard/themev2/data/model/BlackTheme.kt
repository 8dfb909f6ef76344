/*
 * Defines the built-in black keyboard theme as a Theme of type THEME_TYPES_BLACK, whose
 * initializer fills its settings from bundled drawable resources, fixed strings and a fixed color
 * palette. Nothing is read from files or the network, so an instance is complete once constructed.
 * Only the display name needs a Context, and it is resolved when asked for.
 */
package com.navercorp.android.smartboard.themev2.data.model

import android.content.Context

import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId

class BlackTheme : Theme(ThemeType.THEME_TYPES_BLACK) {
    init {
        // run only groups these assignments. They write the inherited Theme properties in order
        // and behave the same as plain init statements. isNavigationBarIconLight is not set here,
        // so it keeps whatever value Theme gives it.
        run {
            lastModifiedTime = 0
            backgroundType = ThemeBackgroundType.SOLID
            optionsRadius = 3
            isOptionsShowPopup = true
            isOptionsCustomBackground = false
            isNormalKeyShowBorder = true
            isFunctionKeyShowBorder = true
            isNumberKeyShowBorder = true
            isSpaceKeyShowBorder = true
            numberBGNormal = ThemeV2ImageResource(R.drawable.theme_black_number_bg)
            numberBGPressed = ThemeV2ImageResource(R.drawable.theme_black_number_press_bg)
            pressedBG = ThemeV2ImageResource(R.drawable.key_pressed_light)
            longPressedBG = ThemeV2ImageResource(R.drawable.key_pressed_light)
            longPressedFocusBG = ThemeV2ImageResource(R.drawable.key_long_pressed_focus_focus)
            longPressedFocusShade = ThemeV2ImageResource(R.drawable.key_long_pressed_focus_shade_dark)
            log = "basic_gray"
            urlParamForWeb = "black"
            listThumbnail = ThemeV2ImageResource(R.drawable.theme_list_item_black)
            popupThumbnail = ThemeV2ImageResource(R.drawable.theme_black_thumbnail)

            defaultSoundId = KeySoundId.BASIC_3
        }
        // Assigned after the run block, this replaces the whole list. It holds 74 entries, the
        // same count as the WhiteTheme palette.
        palette = arrayListOf(
            -0xcacacb, -0x676768, 0xc000000, 0x26000000,
            -0xe8e8e9, -0x676768, -0xb9b9ba, -0xe8e8e9,
            0xc000000, -0x121213, -0x1, -0xdb6,
            -0xb9b9ba, -0xe8e8e9, -0x545455, -0x545455,
            -0xc6c6c7, -0x545455, -0xe8e8e9, -0x2c2c2d,
            -0xe8e8e9, -0x2c2c2d, 0x33000000, -0x1c1c1d,
            0x7f000000, -0x1c1c1d, -0xefeff0, -0x333334,
            -0xe1e1e2, -0xe8e8e9, -0xddddde, -0x2d2d2e,
            -0xdb6, 0x26000000, -0x818182, -0xb9b9ba,
            -0x2c2c2d, -0x404041, -0xe9e9ea, -0x4c1b8,
            -0x3f3f40, -0x2a2a2b, -0xdb6, -0xcfcfd0,
            -0x2a2a2b, 0x19000000, 0x66000000, 0x4c000000,
            0x33000000, -0x4c1c1c1d, -0x2c2c2d, -0x1c1c1d,
            0x7f000000, -0x1c1c1d, -0xb6b6b7, -0x1,
            -0xababac, -0x535354, -0x1c1c1d, -0x888889,
            -0x4c1c1c1d, -0x1c1c1d, -0x4c1c1c1d, -0x888889,
            0x66ffffff, -0xcccccd, -0x2c2c2d, -0xd1d1d2,
            -0x2a2a2b, -0x404041, -0xd1d1d2, -0xd1d1d2,
            -0xcacacb, -0x1,
        )
    }

    /**
     * The name is looked up on each call, so it follows the Context's current locale resources.
     */
    override fun getThemeName(context: Context): String = context.getString(R.string.black_theme_name)
}
