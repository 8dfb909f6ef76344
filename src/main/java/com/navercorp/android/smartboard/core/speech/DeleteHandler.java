/*
 * Repeats a delete callback on a shrinking timer. Each handled message calls the listener and
 * schedules the next message sooner, until reset cancels it.
 */
package com.navercorp.android.smartboard.core.speech;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DeleteHandler extends Handler {
    private final WeakReference<DeleteListener> listenerRef;
    private int count;

    public DeleteHandler(DeleteListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        DeleteListener listener = listenerRef.get();
        // If the listener has been collected, nothing is rescheduled and the repeat ends.
        if (null != listener) {
            // 메시지 남아있을때, 지우고, 새것으로 다시 세팅
            removeMessages(0);
            count++;
            // The interval shrinks with each repeat and has a floor of 10 ms: count 1 gives 200,
            // count 2 gives 100, count 5 gives 40, and count 30 gives 6, which is clamped to 10.
            int delay = 200 / count;
            if( delay <= 10){
                delay = 10;
            }
            listener.onDelete();

            sendEmptyMessageDelayed(0 , delay);
        }
    }

    public void reset(){
        count = 0;
        removeMessages(0);
    }

    public interface DeleteListener {
        void onDelete();
    }

}
