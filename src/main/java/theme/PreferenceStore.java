package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime store of the applied theme (NKeyboardApplication.appRuntime): its own preferences
 * file, so the cached theme never mixes with the user's settings.
 */
public class PreferenceStore {
    private static final String NAME = "app_runtime";

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** null when nothing is stored under the key. */
    public ArrayList<Integer> getIntegerList(String key) {
        String joined = prefs.getString(key, null);
        if (joined == null) {
            return null;
        }
        ArrayList<Integer> list = new ArrayList<>();
        if (!joined.isEmpty()) {
            for (String item : joined.split(",")) {
                list.add(Integer.parseInt(item));
            }
        }
        return list;
    }

    public void putIntegerList(String key, List<Integer> list) {
        prefs.edit().putString(key, TextUtils.join(",", list)).apply();
    }
}
