package timer;

import android.content.Context;
import android.os.Handler;

/**
 * The keyboard's idle timer: after the letters have been left alone for a while, the toolbar
 * goes back from whatever it shows (suggestions, a notice) to the feature icons. The input
 * container posts each item's message to its own handler and calls reset when typing resumes.
 */
public class TimerManager {
    /**
     * The message that ends a notice or timer cycle in InputContainerView.
     */
    public static final int MSG_END = 10;
    private static final long IDLE_MILLIS = 30000L;
    private static final TimerManager instance = new TimerManager();

    private Handler handler;
    private boolean pending = false;

    public static TimerManager getInstance() {
        return instance;
    }

    /**
     * One scheduled step: the message to post and after how long.
     */
    public static class TimerItem {
        public final int what;
        public final long delay;

        TimerItem(int what, long delay) {
            this.what = what;
            this.delay = delay;
        }
    }

    /**
     * Starts a cycle on the given handler: the end message is posted after the idle time.
     */
    public void start(Context context, Handler handler) {
        this.handler = handler;
        reset();
        TimerItem item = next();
        if (item != null) {
            handler.sendEmptyMessageDelayed(item.what, item.delay);
        }
    }

    /**
     * The next step of the cycle, or null when the cycle's step is already out.
     */
    public TimerItem next() {
        if (pending) {
            return null;
        }
        pending = true;
        return new TimerItem(MSG_END, IDLE_MILLIS);
    }

    /**
     * Ends the cycle, dropping the step still waiting on the handler.
     */
    public void reset() {
        if (handler != null) {
            handler.removeMessages(MSG_END);
        }
        pending = false;
    }
}
