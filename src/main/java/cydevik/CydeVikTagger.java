/*
 * Holds one native CydeVik tagger handle, shared by all the synchronized methods, where a negative
 * value means closed. open copies the bundled "linguist" assets into app storage when their
 * recorded version differs, then opens the native tagger. tokenize runs the tagger and turns its
 * tokens into maps. close releases the handle.
 */
package cydevik;

import android.content.Context;
import android.content.SharedPreferences;

import util.AssetUtils;

import com.navercorp.search.mobile.library.cydevik.CydeVikInterface;
import com.navercorp.search.mobile.library.cydevik.result.CydeVikToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Part-of-speech tagger backed by the native CydeVik library.
 */
public final class CydeVikTagger {
    private long handle = -1;

    /**
     * If the native close fails, this returns false and keeps the handle, so a later call can
     * retry. Closing an already closed tagger returns true.
     */
    public synchronized boolean close() {
        if (0 <= handle) {
            if (!CydeVikInterface.close(handle)) {
                return false;
            }
            handle = -1;
        }
        return true;
    }

    public synchronized ArrayList<HashMap<String, String>> tokenize(String input) {

        // Returns null, not an empty list, when the tagger is closed or the input is null or
        // empty.
        if (!isOpen() || null == input || 0 == input.length())
            return null;

        ArrayList<CydeVikToken> tokens = CydeVikInterface.execute(handle, input);

        ArrayList<HashMap<String, String>> output = new ArrayList<>();

        for (CydeVikToken token : tokens) {
            HashMap<String, String> prev = (0 != output.size()) ? output.get(output.size() - 1) : null;
            HashMap<String, String> item = new HashMap<>();

            item.put("pos", token.getType());
            item.put("term",token.getText());
            // Each offset starts where the previous token ended, so offsets are running sums of
            // term lengths and skip any text between tokens. For example, tokens "ab" then "c"
            // give 0–2 and 2–3.
            item.put("pfrom", (prev != null) ? prev.get("pto") : "0");
            item.put("pto",
                    Integer.toString(
                            Integer.parseInt(item.get("pfrom")) + item.get("term").length()
                    )
            );
            output.add(item);
        }
        return output;
    }

    public synchronized boolean isOpen() {
        return (0 <= handle);
    }

    public synchronized boolean open(final Context context) {
        final int VERSION = 2;

        if (isOpen()) return true;

        File dir = new File(context.getFilesDir(), "linguist");
        SharedPreferences prefs = context.getSharedPreferences("CydeVikTagger", Context.MODE_PRIVATE);

        // Re-extract the bundled assets when the stored version differs
        if (VERSION != prefs.getInt("assets.version", 0)) {
            // The old directory goes first because mkdir fails on an existing directory. Any
            // failure returns false before the version is saved, so the next open extracts again.
            AssetUtils.deleteRecursively(dir.getAbsolutePath());

            if (!dir.mkdir())
                return false;

            if (!AssetUtils.copyAssets(context, "linguist", dir.getAbsolutePath()))
                return false;

            prefs.edit().putInt("assets.version", VERSION).commit();
        }

        long ret = CydeVikInterface.open(dir.getAbsolutePath());

        // A negative native result means the open failed, and the handle stays closed.
        if (ret < 0) return false;

        handle = ret;
        return true;
    }
}
