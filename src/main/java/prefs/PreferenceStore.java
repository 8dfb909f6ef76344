package prefs;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The app's settings store: the same static key-value store as Prefs, under the name that the
 * keyboard and settings code use. Prefs must have been built (Application start) before use.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static int getInt(String key, int defValue) {
        return Prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return Prefs.getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return Prefs.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return Prefs.getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return Prefs.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        Prefs.putInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        Prefs.putBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        Prefs.putLong(key, value);
    }

    public static void putFloat(String key, float value) {
        Prefs.putFloat(key, value);
    }

    public static void putString(String key, String value) {
        Prefs.putString(key, value);
    }

    public static boolean contains(String key) {
        return Prefs.contains(key);
    }

    public static void remove(String key) {
        Prefs.remove(key);
    }
}
