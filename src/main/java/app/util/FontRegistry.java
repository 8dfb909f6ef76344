package app.util;

import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Registers a typeface under a family name, so that Typeface.create(name, style) returns it as it
 * does a system font.
 */
public class FontRegistry {

	@SuppressWarnings("unchecked")
	public static void register(String name, Typeface typeface) {
		if (typeface == null) {
			return;
		}
		try {
			Field field = Typeface.class.getDeclaredField("sSystemFontMap");
			field.setAccessible(true);
			Map<String, Typeface> fonts = (Map<String, Typeface>) field.get(null);
			synchronized (fonts) {
				fonts.put(name, typeface);
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			DebugLog.error("FontRegistry", "cannot register " + name + ": " + e);
		}
	}
}
