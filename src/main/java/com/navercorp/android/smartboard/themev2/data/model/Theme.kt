/*
 * Describes one keyboard theme: nullable image slots for thumbnails and key backgrounds, a 1-based
 * color palette, resolved colors, and defaults that subclasses can override. Each colorPatternNN
 * property starts at COLOR_NOT_USE, resolves to palette entry NN on its first read, and keeps that
 * value. The Alpha variants scale the base entry's alpha by a percent instead. Setters write into
 * palette, not into the property, so palette must be assigned before any color is read or set, and
 * a color must be set before its first read to take effect. Web placeholders depend on
 * urlParamForWeb, and the theme folder's modification time is read from disk and cached.
 */
package com.navercorp.android.smartboard.themev2.data.model

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId
import java.io.File

/**
 * themeTypeId both seeds id and names the folder that getLastModified reads; the open members let
 * subclasses replace the defaults given here.
 */
open class Theme(var themeTypeId: Int) {
    var log = ""

    /** 키보드 모양 - thumbnail */
    open var listThumbnail: ThemeV2ImageResource? = null

    /** 팝업 모양 - thumbnail */
    var popupThumbnail: ThemeV2ImageResource? = null

    /** 기본색 */
    lateinit var palette: ArrayList<Int>

    /** 배경/키 - 숫자 모드 */
    var numberBGNormal: ThemeV2ImageResource? = null
    var numberBGPressed: ThemeV2ImageResource? = null

    /** 배경/키 - 공통 */
    var pressedBG: ThemeV2ImageResource? = null
    /**
     * The common pressed and long-press images serve every key. Like all image slots in this class
     * they start null and stay null until assigned, so readers must handle null before passing one
     * to getDrawable.
     */
    var longPressedBG: ThemeV2ImageResource? = null
    var longPressedFocusBG: ThemeV2ImageResource? = null
    var longPressedFocusShade: ThemeV2ImageResource? = null

    var bgTextureImageResource: ThemeV2ImageResource? = null

    var bgLabelImageResourceLong: ThemeV2ImageResource? = null
    var bgLabelImageResource: ThemeV2ImageResource? = null

    /**
     * Resolves imgResource through ThemeV2ImageResource.getDrawable and, when that yields null,
     * loads defaultResId through ContextCompat instead. The result stays nullable because
     * ContextCompat.getDrawable is declared nullable.
     */
    fun getDrawable(context: Context, imgResource: ThemeV2ImageResource, defaultResId: Int): Drawable? {
        val drawable = ThemeV2ImageResource.getDrawable(context, imgResource)
        return drawable ?: ContextCompat.getDrawable(context, defaultResId)
    }

    /**
     * A value other than COLOR_NOT_USE is returned unchanged. Otherwise the base is palette entry
     * paletteIndex (1-based), or COLOR_WHITE_100P above 73, and the base's own alpha is multiplied
     * by transparentPercent/100 and truncated. Example: an opaque base at 50 percent gives 255*0.5
     * = 127.5, so alpha 127 goes to mergeAlphaWithColor with the base. The percent is relative, so
     * a base already at alpha 128 ends at 89 after 70 percent (89.6 truncated).
     */
    @ColorInt
    private fun getPatternColor(@ColorInt currentColor: Int, paletteIndex: Int, transparentPercent: Int): Int {
        return if (currentColor == PredefinedColor.COLOR_NOT_USE) {
            // Indexes above 73 never touch palette. Indexes 1 to 73 need palette initialized and
            // long enough; otherwise the lateinit access or the list index throws.
            val base = if (paletteIndex > 73) PredefinedColor.COLOR_WHITE_100P else palette[paletteIndex - 1]
            val alpha = (Color.alpha(base) * (transparentPercent / 100f)).toInt()
            PredefinedColor.mergeAlphaWithColor(alpha, base)
        } else {
            currentColor
        }
    }

    /**
     * Same rule without alpha scaling and without a white fallback: COLOR_NOT_USE is replaced by
     * palette[paletteIndex - 1], so any index needs a palette with at least that many entries. If
     * that entry is itself COLOR_NOT_USE, nothing is cached and each read goes back to the
     * palette.
     */
    private fun getPatternColor(@ColorInt currentColor: Int, paletteIndex: Int): Int {
        var targetColor = currentColor
        if (targetColor == PredefinedColor.COLOR_NOT_USE) {
            targetColor = palette[paletteIndex - 1]
        }
        return targetColor
    }

    /**
     * Unlike getPatternColor, the alpha given here goes to mergeAlphaWithColor as is, not scaled
     * from white's own alpha.
     */
    private fun getWhiteColor(@ColorInt currentColor: Int, alpha: Int): Int {
        return if (currentColor == PredefinedColor.COLOR_NOT_USE) {
            PredefinedColor.mergeAlphaWithColor(alpha, PredefinedColor.COLOR_WHITE_100P)
        } else {
            currentColor
        }
    }

    /**
     * Writes only the 1-based palette slot and leaves every property's stored value alone. It
     * throws if palette is uninitialized or shorter than paletteIndex.
     */
    private fun setPatternColor(@ColorInt color: Int, paletteIndex: Int) {
        palette[paletteIndex - 1] = color
    }

    // 각 getter는 계산된 색을 backing field에 저장해 다음 호출부터 재사용한다.
    var colorPattern01: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 1).also { field = it }
        set(value) = setPatternColor(value, 1)

    /**
     * Every colorPatternNN works the same way: the first read copies palette[NN-1] into the field,
     * and the setter writes palette[NN-1] only. Example: with palette[1] red, reading
     * colorPattern02 gives red and stores it. Setting blue afterwards makes palette[1] blue, but
     * colorPattern02 still reads red, because the stored value is no longer COLOR_NOT_USE.
     */
    var colorPattern02: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 2).also { field = it }
        set(value) = setPatternColor(value, 2)

    var colorPattern03: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 3).also { field = it }
        set(value) = setPatternColor(value, 3)

    var colorPattern04: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 4).also { field = it }
        set(value) = setPatternColor(value, 4)

    var colorPattern05: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 5).also { field = it }
        set(value) = setPatternColor(value, 5)

    var colorPattern06: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 6).also { field = it }
        set(value) = setPatternColor(value, 6)

    var colorPattern07: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 7).also { field = it }
        set(value) = setPatternColor(value, 7)

    var colorPattern08: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 8).also { field = it }
        set(value) = setPatternColor(value, 8)

    var colorPattern09: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 9).also { field = it }
        set(value) = setPatternColor(value, 9)

    var colorPattern10: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 10).also { field = it }
        set(value) = setPatternColor(value, 10)

    /**
     * Alpha variants read the same palette slot as their base property but store the result in
     * their own field. The private setter keeps them read-only outside this class. Once read,
     * later palette writes through colorPattern10 do not change this value.
     */
    var colorPattern10Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 10, 50).also { field = it }
        private set

    var colorPattern11: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 11).also { field = it }
        set(value) = setPatternColor(value, 11)

    var colorPattern11Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 11, 50).also { field = it }
        private set

    var colorPattern12: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 12).also { field = it }
        set(value) = setPatternColor(value, 12)

    var colorPattern13: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 13).also { field = it }
        set(value) = setPatternColor(value, 13)

    var colorPattern14: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 14).also { field = it }
        set(value) = setPatternColor(value, 14)

    var colorPattern15: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 15).also { field = it }
        set(value) = setPatternColor(value, 15)

    /**
     * At 70 percent an opaque base ends at alpha 178 (about 178.5, truncated).
     */
    var colorPattern15Alpha70: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 15, 70).also { field = it }
        private set

    var colorPattern16: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 16).also { field = it }
        set(value) = setPatternColor(value, 16)

    var colorPattern16Alpha70: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 16, 70).also { field = it }
        private set

    var colorPattern17: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 17).also { field = it }
        set(value) = setPatternColor(value, 17)

    var colorPattern18: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 18).also { field = it }
        set(value) = setPatternColor(value, 18)

    var colorPattern18Alpha70: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 18, 70).also { field = it }
        private set

    var colorPattern19: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 19).also { field = it }
        set(value) = setPatternColor(value, 19)

    var colorPattern20: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 20).also { field = it }
        set(value) = setPatternColor(value, 20)

    var colorPattern20Alpha70: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 20, 70).also { field = it }
        private set

    var colorPattern21: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 21).also { field = it }
        set(value) = setPatternColor(value, 21)

    var colorPattern22: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 22).also { field = it }
        set(value) = setPatternColor(value, 22)

    var colorPattern23: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 23).also { field = it }
        set(value) = setPatternColor(value, 23)

    var colorPattern24: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 24).also { field = it }
        set(value) = setPatternColor(value, 24)

    /**
     * At 40 percent an opaque base ends at alpha 102.
     */
    var colorPattern24Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 24, 40).also { field = it }
        private set

    var colorPattern25: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 25).also { field = it }
        set(value) = setPatternColor(value, 25)

    var colorPattern26: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 26).also { field = it }
        set(value) = setPatternColor(value, 26)

    var colorPattern27: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 27).also { field = it }
        set(value) = setPatternColor(value, 27)

    var colorPattern27Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 27, 40).also { field = it }
        private set

    var colorPattern28: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 28).also { field = it }
        set(value) = setPatternColor(value, 28)

    var colorPattern29: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 29).also { field = it }
        set(value) = setPatternColor(value, 29)

    var colorPattern30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 30).also { field = it }
        set(value) = setPatternColor(value, 30)

    var colorPattern31: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 31).also { field = it }
        set(value) = setPatternColor(value, 31)

    var colorPattern32: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 32).also { field = it }
        set(value) = setPatternColor(value, 32)

    var colorPattern32Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 32, 50).also { field = it }
        private set

    /**
     * The 50 and 80 percent variants of slot 32 each store their own value, so they can be read in
     * either order; 80 percent of an opaque base is 204.
     */
    var colorPattern32Alpha80: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 32, 80).also { field = it }
        private set

    var colorPattern33: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 33).also { field = it }
        set(value) = setPatternColor(value, 33)

    var colorPattern34: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 34).also { field = it }
        set(value) = setPatternColor(value, 34)

    var colorPattern35: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 35).also { field = it }
        set(value) = setPatternColor(value, 35)

    var colorPattern36: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 36).also { field = it }
        set(value) = setPatternColor(value, 36)

    /**
     * At 95 percent an opaque base ends at 242.
     */
    var colorPattern36Alpha95: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 36, 95).also { field = it }
        private set

    var colorPattern37: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 37).also { field = it }
        set(value) = setPatternColor(value, 37)

    var colorPattern38: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 38).also { field = it }
        set(value) = setPatternColor(value, 38)

    /**
     * At 20 percent an opaque base ends at 51.
     */
    var colorPattern38Alpha20: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 38, 20).also { field = it }
        private set

    var colorPattern39: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 39).also { field = it }
        set(value) = setPatternColor(value, 39)

    var colorPattern39Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 39, 50).also { field = it }
        private set

    var colorPattern39Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 39, 40).also { field = it }
        private set

    var colorPattern39Alpha60: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 39, 60).also { field = it }
        private set

    var colorPattern40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 40).also { field = it }
        set(value) = setPatternColor(value, 40)

    var colorPattern41: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 41).also { field = it }
        set(value) = setPatternColor(value, 41)

    var colorPattern42: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 42).also { field = it }
        set(value) = setPatternColor(value, 42)

    var colorPattern43: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 43).also { field = it }
        set(value) = setPatternColor(value, 43)

    var colorPattern44: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 44).also { field = it }
        set(value) = setPatternColor(value, 44)

    var colorPattern44Alpha80: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 44, 80).also { field = it }
        private set

    var colorPattern45: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 45).also { field = it }
        set(value) = setPatternColor(value, 45)

    /**
     * At 30 percent an opaque base ends at 76 (about 76.5, truncated).
     */
    var colorPattern45Alpha30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 45, 30).also { field = it }
        private set

    var colorPattern46: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 46).also { field = it }
        set(value) = setPatternColor(value, 46)

    var colorPattern47: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 47).also { field = it }
        set(value) = setPatternColor(value, 47)

    var colorPattern48: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 48).also { field = it }
        set(value) = setPatternColor(value, 48)

    var colorPattern49: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 49).also { field = it }
        set(value) = setPatternColor(value, 49)

    var colorPattern50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 50).also { field = it }
        set(value) = setPatternColor(value, 50)

    var colorPattern50Alpha60: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 50, 60).also { field = it }
        private set

    /**
     * At 90 percent an opaque base ends at 229.
     */
    var colorPattern50Alpha90: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 50, 90).also { field = it }
        private set

    var colorPattern51: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 51).also { field = it }
        set(value) = setPatternColor(value, 51)

    var colorPattern51Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 51, 50).also { field = it }
        private set

    var colorPattern52: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 52).also { field = it }
        set(value) = setPatternColor(value, 52)

    var colorPattern53: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 53).also { field = it }
        set(value) = setPatternColor(value, 53)

    var colorPattern54: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 54).also { field = it }
        set(value) = setPatternColor(value, 54)

    var colorPattern55: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 55).also { field = it }
        set(value) = setPatternColor(value, 55)

    var colorPattern56: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 56).also { field = it }
        set(value) = setPatternColor(value, 56)

    var colorPattern56Alpha20: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 56, 20).also { field = it }
        private set

    var colorPattern56Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 56, 50).also { field = it }
        private set

    var colorPattern57: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 57).also { field = it }
        set(value) = setPatternColor(value, 57)

    var colorPattern58: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 58).also { field = it }
        set(value) = setPatternColor(value, 58)

    var colorPattern58Alpha30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 58, 30).also { field = it }
        private set

    var colorPattern59: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 59).also { field = it }
        set(value) = setPatternColor(value, 59)

    var colorPattern60: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 60).also { field = it }
        set(value) = setPatternColor(value, 60)

    var colorPattern61: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 61).also { field = it }
        set(value) = setPatternColor(value, 61)

    var colorPattern61Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 61, 40).also { field = it }
        private set

    var colorPattern62: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 62).also { field = it }
        set(value) = setPatternColor(value, 62)

    var colorPattern63: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 63).also { field = it }
        set(value) = setPatternColor(value, 63)

    var colorPattern63Alpha20: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 63, 20).also { field = it }
        private set

    var colorPattern64: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 64).also { field = it }
        set(value) = setPatternColor(value, 64)

    var colorPattern65: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 65).also { field = it }
        set(value) = setPatternColor(value, 65)

    var colorPattern66: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 66).also { field = it }
        set(value) = setPatternColor(value, 66)

    var colorPattern67: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 67).also { field = it }
        set(value) = setPatternColor(value, 67)

    var colorPattern67Alpha30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 67, 30).also { field = it }
        private set

    var colorPattern67Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 67, 40).also { field = it }
        private set

    var colorPattern68: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 68).also { field = it }
        set(value) = setPatternColor(value, 68)

    var colorPattern69: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 69).also { field = it }
        set(value) = setPatternColor(value, 69)

    var colorPattern69Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 69, 40).also { field = it }
        private set

    var colorPattern69Alpha80: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 69, 80).also { field = it }
        private set

    var colorPattern70: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 70).also { field = it }
        set(value) = setPatternColor(value, 70)

    var colorPattern71: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 71).also { field = it }
        set(value) = setPatternColor(value, 71)

    var colorPattern72: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 72).also { field = it }
        set(value) = setPatternColor(value, 72)

    var colorPattern73: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 73).also { field = it }
        set(value) = setPatternColor(value, 73)

    /**
     * Unlike the other alpha variants, this one has a public setter, and it writes palette slot
     * 73, the slot shared with colorPattern73, instead of this field. Its own stored value is
     * untouched, so after a first read it keeps returning the earlier result.
     */
    var colorPattern73Alpha30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 73, 30).also { field = it }
        set(value) {
            setPatternColor(value, 73)
        }

    /**
     * Only this slot's field starts at COLOR_WHITE_100P rather than COLOR_NOT_USE. As long as
     * those two constants differ, the getter returns white without reading palette. Its setter
     * still writes palette[73], which needs at least 74 entries.
     */
    var colorPattern74: Int = PredefinedColor.COLOR_WHITE_100P
        get() = getPatternColor(field, 74).also { field = it }
        set(value) = setPatternColor(value, 74)

    /**
     * Because 74 is above 73, the slot-74 alpha variants always scale COLOR_WHITE_100P, and
     * nothing set through colorPattern74 reaches them. An opaque white at 30 percent gives alpha
     * 76.
     */
    var colorPattern74Alpha30: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 30).also { field = it }
        private set

    var colorPattern74Alpha40: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 40).also { field = it }
        private set

    var colorPattern74Alpha50: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 50).also { field = it }
        private set

    var colorPattern74Alpha60: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 60).also { field = it }
        private set

    var colorPattern74Alpha80: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 80).also { field = it }
        private set

    var colorPattern74Alpha90: Int = PredefinedColor.COLOR_NOT_USE
        get() = getPatternColor(field, 74, 90).also { field = it }
        private set

    /**
     * id starts as themeTypeId, and the base init only replaces it, ignoring context. The two can
     * then differ; getLastModified still keys its folder on themeTypeId.
     */
    open var id: Int = themeTypeId
    open fun init(id: Int, context: Context) {
        this.id = id
    }

    open var themeName: String = ""
        get() = field

    /**
     * The base version ignores context and returns themeName, which is empty until assigned or
     * overridden.
     */
    open fun getThemeName(context: Context): String {
        return themeName
    }

    /**
     * From here on, the explicit getters simply return the field; both the default and the getter
     * can be overridden by subclasses.
     */
    open var optionsRadius = 5
        get() = field

    open var isOptionsCustomBackground = false
        get() = field
    open var isOptionsShowPopup = true
        get() = field

    /** 키 border */
    open var isSpaceKeyShowBorder: Boolean = false
        get() = field
    open var isFunctionKeyShowBorder: Boolean = false
        get() = field
    open var isNumberKeyShowBorder: Boolean = false
        get() = field
    open var isNormalKeyShowBorder: Boolean = false
        get() = field

    open var defaultSoundId: KeySoundId = KeySoundId.SYSTEM

    open var backgroundType: ThemeBackgroundType = ThemeBackgroundType.SOLID

    open var isNavigationBarIconLight = false
        get() = field

    /** 웹용 테마 파라미터 ("bright", "white" 등) */
    var urlParamForWeb = "bright"

    /**
     * Only the exact lower-case values "bright" and "white" select the light placeholder, since a
     * when on a String compares with equals; any other value selects the dark one.
     */
    val skinPlaceHolder: Int
        get() {
            return when (urlParamForWeb) {
                "bright", "white" -> R.drawable.img_preview_place_holder
                else -> R.drawable.img_preview_place_holder_dark
            }
        }

    /**
     * Uses the same mapping as skinPlaceHolder, so both always return the same drawable.
     */
    val jJalPlaceHolder: Int
        get() {
            return when (urlParamForWeb) {
                "bright", "white" -> R.drawable.img_preview_place_holder
                else -> R.drawable.img_preview_place_holder_dark
            }
        }

    /**
     * urlParamForWeb is read on every access, so changing it takes effect on the next read without
     * any reset.
     */
    val loadingDrawable: Int
        get() {
            return when (urlParamForWeb) {
                "bright", "white" -> R.drawable.img_loading_indicator_halfalpha
                else -> R.drawable.img_loading_indicator
            }
        }

    /**
     * -1 means either not read yet or folder missing. The property is public, so assigning -1
     * makes the next getLastModified read the disk again.
     */
    var lastModifiedTime: Long = -1

    /**
     * If the folder is absent, the cache stays -1 and every later call checks the disk again. Once
     * a timestamp is stored, it is never refreshed here. File.lastModified returns 0 when the time
     * cannot be read, and that 0 is cached like a real value.
     */
    open fun getLastModified(context: Context): Long {
        if (lastModifiedTime == -1L) {
            // The folder is filesDir/themev2/<themeTypeId>/, keyed on themeTypeId rather than on
            // id.
            val themeDir = File(context.filesDir, "themev2/$themeTypeId/")
            lastModifiedTime = if (themeDir.exists()) themeDir.lastModified() else -1
        }
        return lastModifiedTime
    }
}
