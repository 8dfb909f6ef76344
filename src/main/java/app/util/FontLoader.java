/*
 * initFonts loads a system sans font and a bundled font resource and registers them in
 * FontRegistry under ROBOTO and NANUMFONT; the getters pass those same names to Typeface.create,
 * so the strings must match.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.R;

public class FontLoader {
	public static Typeface getNanumFont() {
		return (Typeface.create("NANUMFONT", Typeface.NORMAL));
	}

	public static Typeface getRobotoFont() {
		return (Typeface.create("ROBOTO", Typeface.NORMAL));
	}

	public static Typeface getDefaultFont() {
		return Typeface.create("DEFAULT", Typeface.NORMAL);
	}

	public static void initFonts(Context context) {
		Typeface robotoFont;

		try {
			robotoFont = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
		} catch (RuntimeException e) {
			// If the first system font path fails, a second path is tried; if both fail, the error
			// is logged and ROBOTO is not registered.
			try {
				robotoFont = Typeface.createFromFile("/system/fonts/DroidSans.ttf");
			} catch (RuntimeException e1) {
				CrashLogger.logError("FONT", "initFont error : " + e1.getLocalizedMessage(), e1);
				robotoFont = null;
			}
		}

		if (robotoFont != null) {
			FontRegistry.register("ROBOTO", robotoFont);
		}
		FontRegistry.register("NANUMFONT", ResourcesCompat.getFont(context, R.font.koreanfont));
	}

}
