package logging;

import android.util.Log;

/**
 * LevelLogger for release use: only warnings, errors and failures reach logcat.
 */
public class DefaultLogger implements LevelLogger {
    protected String prefix = "";

    @Override
    public void verbose(String tag, String msg) {
    }

    @Override
    public void debug(String tag, String msg) {
    }

    @Override
    public void setTag(String tag) {
        prefix = tag == null ? "" : tag;
    }

    @Override
    public void info(String tag, String msg) {
    }

    @Override
    public void warning(String tag, String msg) {
        Log.w(tag, prefix + msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, prefix + msg);
    }

    @Override
    public void fatal(String tag, String msg) {
        Log.wtf(tag, prefix + msg);
    }
}
