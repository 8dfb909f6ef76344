package app.util;

import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Registers a typeface under a family name in the system font map, so that
 * Typeface.create(name, style) finds it anywhere in the app. A platform whose font map cannot be
 * reached keeps its fonts and Typeface.create then falls back to the default family.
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
            ((Map<String, Typeface>) field.get(null)).put(name, typeface);
        } catch (ReflectiveOperationException | RuntimeException e) {
            DebugLog.debug("FontRegistry", "font map not writable: " + e);
        }
    }
}
