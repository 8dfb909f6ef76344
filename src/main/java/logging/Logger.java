package logging;

import android.util.Log;

/**
 * Static logging to logcat under the caller's tag.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(Throwable t) {
        Log.d(TAG, Log.getStackTraceString(t));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }

    public static void logException(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }

    public static void logFailure(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
