/*
 * Persists one long, the last event time, under key "time" in a private SharedPreferences file;
 * reading returns -1 when nothing was saved. saveTime uses commit, so it blocks until the value is
 * written.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EventTimeStore {
    private SharedPreferences preferences;

    public EventTimeStore(Context context) {
        this.preferences = context.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE);
    }

    public long getLastEventTime() {
        return preferences.getLong("time", -1L);
    }

    public void saveTime(long time) {
        preferences.edit().putLong("time", time).commit();
        if (Log.isLoggable("aceClient", Log.DEBUG)) {
            Log.d("aceClient", "startTime saved in SharedPreferences: " + time);
        }
    }
}
