package com.navercorp.android.smartboard.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

/**
 * The theme models' name for the conversions and state lists of GraphicUtil.
 */
public class DimensionUtils {
    public static int dpToPx(float dp) {
        return GraphicUtil.dpToPx(dp);
    }

    public static ColorStateList createColorStateList(int normalColor, int focusColor) {
        return GraphicUtil.createPressedColorStateList(normalColor, focusColor);
    }

    public static StateListDrawable createStateListDrawable(int normalColor, int focusColor) {
        return GraphicUtil.createStateListDrawable(normalColor, focusColor);
    }
}
