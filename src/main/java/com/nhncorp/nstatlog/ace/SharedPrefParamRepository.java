/*
 * Stores one long, the last event time, under "time" in a private preferences file. loadTime
 * returns -1 if nothing was saved. saveTime uses commit, which writes synchronously and blocks the
 * caller until done.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefParamRepository implements ParamRepository {
    private SharedPreferences preferences;

    public SharedPrefParamRepository(Context context) {
        preferences = context.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE);
    }

    @Override
    public long loadTime() {
        return preferences.getLong("time", -1);
    }

    @Override
    public void saveTime(long time) {
        preferences.edit().putLong("time", time).commit();
        if (Log.isLoggable("aceClient", Log.DEBUG)) Log.d("aceClient", "startTime saved in SharedPreferences: " + time);
    }
}
