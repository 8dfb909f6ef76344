package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * Pixel conversion and state drawables for keys and panels. Conversions use the system display
 * metrics and round to the nearest pixel.
 */
public class GraphicUtil {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] NORMAL = {};

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPixel(int dp) {
        return dpToPx(dp);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Each drawable gets its own mutated copy tinted with its filter, so the shared resource
     * drawable keeps its colours.
     */
    public static StateListDrawable createTwoStateDrawable(ColorFilter normalFilter, ColorFilter pressedFilter,
                                                           Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED, filtered(pressed != null ? pressed : normal, pressedFilter));
        drawable.addState(NORMAL, filtered(normal, normalFilter));
        return drawable;
    }

    public static StateListDrawable createThreeStateDrawable(ColorFilter normalFilter, ColorFilter pressedFilter,
                                                             ColorFilter disabledFilter, Drawable normal,
                                                             Drawable pressed, Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(DISABLED, filtered(disabled != null ? disabled : normal, disabledFilter));
        drawable.addState(PRESSED, filtered(pressed != null ? pressed : normal, pressedFilter));
        drawable.addState(NORMAL, filtered(normal, normalFilter));
        return drawable;
    }

    private static Drawable filtered(Drawable drawable, ColorFilter filter) {
        if (drawable == null) {
            return null;
        }
        Drawable copy = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        copy.setColorFilter(filter);
        return copy;
    }

    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int disabledColor) {
        return new ColorStateList(new int[][]{DISABLED, PRESSED, NORMAL},
                new int[]{disabledColor, pressedColor, normalColor});
    }

    /** The second colour shows while the view is pressed or selected. */
    public static ColorStateList createPressedColorStateList(int normalColor, int pressedColor) {
        return new ColorStateList(new int[][]{PRESSED, SELECTED, NORMAL},
                new int[]{pressedColor, pressedColor, normalColor});
    }

    public static StateListDrawable createStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED, new ColorDrawable(pressedColor));
        drawable.addState(SELECTED, new ColorDrawable(pressedColor));
        drawable.addState(NORMAL, new ColorDrawable(normalColor));
        return drawable;
    }

    /** Tints the text cursor; before API 29 the cursor drawable cannot be set, so nothing changes. */
    public static void tintCursorDrawable(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            Drawable cursor = editText.getTextCursorDrawable().mutate();
            cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            editText.setTextCursorDrawable(cursor);
        }
    }
}
