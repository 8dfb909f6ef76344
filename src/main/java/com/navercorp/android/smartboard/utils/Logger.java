package com.navercorp.android.smartboard.utils;

import android.util.Log;

/**
 * Tagged logging that, like DebugLogger, writes only when DebugLogger is enabled; errors are
 * always written.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        if (DebugLogger.enabled) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (DebugLogger.enabled) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
