/*
 * Wraps android.util.Log and prefixes each message with a fixed marker and the calling line's
 * number. verbose, info, debug and debugObjects log only after init has found the app debuggable,
 * while warn and error always log. Each call creates an Exception just to read its stack trace.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class DebugLogger {
    /**
     * Public and mutable. It stays false until init sets it, so verbose, info and debug calls made
     * before init produce no output.
     */
    public static boolean enabled = false;

    public static void init(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, enabled is left unchanged.
            return;
        }
        // FLAG_DEBUGGABLE reflects the manifest's debuggable setting.
        if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            enabled = true;
        }
    }

    public static void verbose(String tag, String msg) {
        if (!enabled) return;

        Exception e = new Exception();
        // Index 0 is this method and index 1 is its caller. Routing calls through another helper
        // method would report that helper's line instead.
        StackTraceElement caller = e.getStackTrace()[1];
        Log.v(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] -- " + msg);
    }

    public static void info(String tag, String msg) {
        if (!enabled) return;

        Exception e = new Exception();
        StackTraceElement caller = e.getStackTrace()[1];
        Log.i(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] " + msg);
    }

    public static void debug(String tag, String msg) {
        if (!enabled) return;

        Exception e = new Exception();
        StackTraceElement caller = e.getStackTrace()[1];
        Log.d(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] " + msg);
    }

    public static void debugObjects(String tag, Object... objects) {
        if (!enabled) return;

        String msg = "";
        for (Object obj : objects) {
            if (null == obj) {
                // Null is appended as "null" without the trailing space other values get, so (a,
                // null, b) gives "a nullb ".
                msg = msg + null;
                continue;
            }
            msg = msg + obj.toString() + " ";
        }

        Exception e = new Exception();
        StackTraceElement caller = e.getStackTrace()[1];
        Log.d(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] " + msg);
    }

    public static void warn(String tag, String msg) {
        // Not gated by enabled, so warnings are written even when debug logging is off.
        Exception e = new Exception();
        StackTraceElement caller = e.getStackTrace()[1];
        Log.w(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] " + msg);
    }

    public static void error(String tag, String msg) {
        Exception e = new Exception();
        StackTraceElement caller = e.getStackTrace()[1];
        Log.e(tag, "[NKEYBOARD] [Line = " + caller.getLineNumber() + "] -- " + msg);
    }
}
