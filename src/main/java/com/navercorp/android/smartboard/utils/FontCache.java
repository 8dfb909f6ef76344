/*
 * Registers fonts in FontRegistry under fixed names and returns Typefaces created from names and
 * styles. initFont registers ROBOTO from a system font file, falling back to a second file, and
 * registers NANUMFONT from a bundled font resource. The getters pass those same names, or DEFAULT,
 * to Typeface.create.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import app.crashlog.CrashLogger;
import app.util.FontRegistry;

public class FontCache {

    public static Typeface getDefaultTypeface() {
        return Typeface.create("DEFAULT", Typeface.NORMAL);
    }

    public static Typeface getRobotoTypeface() {
        return Typeface.create("ROBOTO", Typeface.NORMAL);
    }

    public static Typeface getNanumTypeface() {
        return Typeface.create("NANUMFONT", Typeface.NORMAL);
    }

    public static Typeface getNanumBoldTypeface() {
        return Typeface.create("NANUMFONT", Typeface.BOLD);
    }

    public static void initFont(Context context) {
        Typeface robotoFont = null;
        try {
            // createFromFile throws a RuntimeException when the file cannot be read, which
            // triggers the fallback file below.
            robotoFont = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
        } catch (RuntimeException e) {
            try {
                robotoFont = Typeface.createFromFile("/system/fonts/DroidSans.ttf");
            } catch (RuntimeException e2) {
                //exception. Roboto-Regular.ttf  DroidSans.ttf 가져오다가 실패
                CrashLogger.logError("FONT", "initFont error : " + e2.getLocalizedMessage(), e2);
            }
        }

        // When both system files fail, ROBOTO is not registered.
        if (null != robotoFont) {
            FontRegistry.register("ROBOTO", robotoFont);
        }

        // Loads the bundled font resource synchronously on the calling thread.
        Typeface nanumSquareFont = ResourcesCompat.getFont(context, R.font.nanum_square_r);
        FontRegistry.register("NANUMFONT", nanumSquareFont);
    }
}
