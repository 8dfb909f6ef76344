/*
 * Holds packed ARGB colors, bare alpha bytes and two helpers that build translucent colors from
 * them. Each COLOR_ value keeps alpha in the top byte and RGB in the low three bytes.
 * getColorsMaskByPercent picks one of two colors by a percent and derives an alpha that grows with
 * the distance from 50. It then hands both to mergeAlphaWithColor, which swaps in that alpha byte.
 */
package com.navercorp.android.smartboard.themev2.data.model;

public class PredefinedColor {

    public static int COLOR_TRANSPARENT = 0x00000000;
    public static int COLOR_NOT_USE = 0x02FF0000;

    public static int COLOR_WHITE_5P = 0x0CFFFFFF;
    public static int COLOR_WHITE_10P = 0x19FFFFFF;
    public static int COLOR_WHITE_15P = 0x26FFFFFF;
    public static int COLOR_WHITE_20P = 0x33FFFFFF;
    public static int COLOR_WHITE_25P = 0x3FFFFFFF;
    public static int COLOR_WHITE_30P = 0x4CFFFFFF;
    public static int COLOR_WHITE_35P = 0x59FFFFFF;
    public static int COLOR_WHITE_40P = 0x66FFFFFF;
    public static int COLOR_WHITE_50P = 0x7FFFFFFF;
    public static int COLOR_WHITE_55P = 0x8CFFFFFF;
    public static int COLOR_WHITE_60P = 0x99FFFFFF;
    public static int COLOR_WHITE_70P = 0xB2FFFFFF;
    public static int COLOR_WHITE_75P = 0xBFFFFFFF;
    public static int COLOR_WHITE_80P = 0xCCFFFFFF;
    public static int COLOR_WHITE_85P = 0xD8FFFFFF;
    public static int COLOR_WHITE_90P = 0xE5FFFFFF;
    public static int COLOR_WHITE_95P = 0xF2FFFFFF;
    public static int COLOR_WHITE_100P = 0xFFFFFFFF;

    public static int COLOR_BLACK_5P = 0x0C000000;
    public static int COLOR_BLACK_7P = 0x11000000;
    public static int COLOR_BLACK_10P = 0x19000000;
    public static int COLOR_BLACK_15P = 0x26000000;
    public static int COLOR_BLACK_20P = 0x33000000;
    public static int COLOR_BLACK_25P = 0x3F000000;
    public static int COLOR_BLACK_30P = 0x4C000000;
    public static int COLOR_BLACK_40P = 0x66000000;
    public static int COLOR_BLACK_50P = 0x7F000000;
    public static int COLOR_BLACK_60P = 0x99000000;
    public static int COLOR_BLACK_70P = 0xB2000000;
    public static int COLOR_BLACK_80P = 0xCC000000;
    public static int COLOR_BLACK_90P = 0xE5000000;
    public static int COLOR_BLACK_95P = 0xF2000000;
    public static int COLOR_BLACK_100P = 0xFF000000;

    /**
     * Alpha bytes alone, without color bits, in the form mergeAlphaWithColor takes as its first
     * argument.
     */
    public static int ALPHA_5P = 0x0C;
    public static int ALPHA_10P = 0x19;
    public static int ALPHA_15P = 0x26;
    public static int ALPHA_20P = 0x33;
    public static int ALPHA_25P = 0x3F;
    public static int ALPHA_30P = 0x4C;
    public static int ALPHA_35P = 0x59;
    public static int ALPHA_40P = 0x66;
    public static int ALPHA_45P = 0x72;
    public static int ALPHA_50P = 0x7F;
    public static int ALPHA_55P = 0x8C;
    public static int ALPHA_60P = 0x99;
    public static int ALPHA_65P = 0xA6;
    public static int ALPHA_70P = 0xB3;
    public static int ALPHA_75P = 0xBF;
    public static int ALPHA_80P = 0xCC;
    public static int ALPHA_85P = 0xD9;
    public static int ALPHA_90P = 0xE5;
    public static int ALPHA_95P = 0xF2;
    public static int ALPHA_100P = 0xFF;

    /**
     * Keeps the low 24 RGB bits of color and puts alpha above them, so alpha 0x80 with 0xFF123456
     * gives 0x80123456. Alpha is expected in 0..255, since any higher bits are shifted out of the
     * int.
     */
    public static int mergeAlphaWithColor(int alpha, int color) {
        // Tests for exactly zero, so a color such as 0x00FFFFFF, with zero alpha but non-zero RGB,
        // still gets the new alpha.
        if (color == COLOR_TRANSPARENT || alpha == 0) {
            return COLOR_TRANSPARENT;
        }
        return alpha << 24 | (color & 0x00ffffff);
    }

    public static int getColorsMaskByPercent(int bottomColor, int topColor, int percent, float maxAplpha) {
        int color;
        // Percent 50 picks topColor, but its alpha is then zero, so the result is transparent
        // either way.
        if (percent >= 50) {
            color = topColor;
        } else {
            color = bottomColor;
        }
        // Mask is transparent at 50 and reaches maxAplpha at 0 and 100
        float alpha = maxAplpha * (Math.abs(percent - 50) * 2) / 100.f;
        // The float alpha is scaled to a byte and truncated. Percent 75 with maxAplpha 0.6 gives
        // 0.6*50/100 = 0.3, then 76, merged with topColor. Keeping percent within 0..100 and
        // maxAplpha within 0..1 keeps the byte within 0..255.
        return mergeAlphaWithColor((int) (alpha * 255), color);
    }
}
