/*
 * Handler that calls the listener's onDelete over and over, rescheduling itself with message 0 at
 * shrinking delays until reset removes the pending message.
 */
package speech;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DeleteRepeater extends Handler {
    public interface DeleteListener {
        void onDelete();
    }

    /**
     * Held weakly so a queued message does not keep the listener alive; once the listener is
     * collected the loop stops.
     */
    private final WeakReference<DeleteListener> listenerRef;
    private int deleteCount;

    public DeleteRepeater(DeleteListener listener) {
        super();
        this.listenerRef = new WeakReference<>(listener);
    }

    public void reset() {
        deleteCount = 0;
        removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
        DeleteListener listener = listenerRef.get();
        if (listener != null) {
            removeMessages(0);
            // 반복할수록 간격이 짧아지며, 최소 10ms
            int interval = 200 / ++deleteCount;
            if (interval <= 10) {
                interval = 10;
            }
            listener.onDelete();
            sendEmptyMessageDelayed(0, interval);
        }
    }
}
