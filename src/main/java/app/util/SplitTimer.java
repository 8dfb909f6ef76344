/*
 * Records named elapsed-realtime marks, and on dump logs the time between each pair of consecutive
 * marks plus the total. init sets the tag and label and calls reset, which records an unnamed
 * start mark. Every method returns at once when the tag is not loggable at INFO.
 */
package app.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

/**
 * Measures intervals between marked times and logs them.
 *
 */
public class SplitTimer {
    private String tag;
    private String label;

    ArrayList<Long> timestamps;
    ArrayList<String> labels;
    private boolean disabled;

    static private int logPriority = Log.INFO;

    public SplitTimer(String tag, String label) {
        init(tag, label);
    }

    public void mark(String name) {
        if (disabled) return;
        timestamps.add(SystemClock.elapsedRealtime());
        labels.add(name);
    }

    public void dump() {
        if (disabled) return;

        // With marks at 0, 5 and 12 ms named null, "a" and "b", this logs "5 ms, a", "7 ms, b" and
        // "end, 12 ms". With only the start mark it logs just the end line, at 0 ms.
        long first = timestamps.get(0);
        long now = first;
        for (int i = 1; i < timestamps.size(); i++) {
            now = timestamps.get(i);
            String name = labels.get(i);
            long last = timestamps.get(i - 1);
            Log.println(logPriority, tag, label + ":      " + (now - last) + " ms, " + name);
        }
        Log.println(logPriority, tag, label + ": end, " + (now - first) + " ms");
    }

    public void reset() {
        // Loggability is checked on every reset, so a changed log level takes effect at the next
        // init or reset.
        disabled = !Log.isLoggable(tag, logPriority);
        if (disabled) return;

        if (timestamps == null) {
            timestamps = new ArrayList<>();
            labels = new ArrayList<>();
        } else {
            timestamps.clear();
            labels.clear();
        }
        mark(null);
    }

    // for reuse
    public void init(String tag, String label) {
        this.tag = tag;
        this.label = label;
        reset();
    }
}
