package logging;

import android.util.Log;

/**
 * LevelLogger that writes every level to logcat.
 */
public class DebugLogger extends DefaultLogger {
    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, prefix + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, prefix + msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, prefix + msg);
    }
}
