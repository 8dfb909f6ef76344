/*
 * Runs one background looper that hands each posted message to a callback for processing, then
 * returns the result under the same what code to the callback on the main thread. Messages posted
 * before the looper exists are buffered and replayed in order once onLooperPrepared creates the
 * worker handler. Methods that touch the handlers or the buffer synchronize on the thread object.
 * Quitting goes through a sentinel message, so work queued before it still runs.
 */
package com.navercorp.search.mobile.library.suggestion;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SuggestionProviderThread extends HandlerThread {
    interface MessageCallback {
        Object process(Message message);
        void deliver(Message message);
    }

    // 처리 결과를 메인 스레드로 전달하는 핸들러
    private Handler mainHandler = null;
    private Handler workerHandler = null; // onLooperPrepared() 이후부터 사용가능함
    private MessageCallback callback = null;
    /**
     * Messages posted while workerHandler is still null; flushPending sends them and empties the
     * list.
     */
    private List<Message> pendingMessages = null;

    public SuggestionProviderThread(MessageCallback callback) {
        // Priority 0 is the default thread priority.
        super("SuggestionProviderThread", 0);
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                //UI thread
                if (SuggestionProviderThread.this.callback == null) {
                    return false;
                }
                SuggestionProviderThread.this.callback.deliver(message);
                return true;
            }
        });
        this.callback = callback;
        pendingMessages = new ArrayList<>();
    }

    private synchronized void removeMessages(Handler handler, int what) {
        if (null == handler) {
            return;
        }
        handler.removeMessages(what);
    }

    private synchronized boolean obtainAndSend(Handler handler, int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        return sendMessage(handler, message);
    }

    /**
     * Returns false while the worker handler does not exist yet. postToWorker relies on this to buffer
     * the message.
     */
    private synchronized boolean sendMessage(Handler handler, Message message) {
        if (null == handler) {
            return false;
        }
        handler.sendMessage(message);
        return true;
    }

    private synchronized void flushPending() {
        if (pendingMessages.size() == 0) {
            return;
        }
        for (final Message message : pendingMessages) {
            sendMessage(workerHandler, message);
        }
        pendingMessages.clear();
    }

    /**
     * Removes messages with the given code from the buffer, from the main-thread queue of
     * undelivered results and from the worker queue, so neither the work nor its callback happens.
     * A message already being processed is not affected.
     */
    public synchronized void cancelMessages(int what) {
        Iterator<Message> it = pendingMessages.iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if ((message != null) && (message.what == what)) {
                it.remove();
            }
        }

        removeMessages(mainHandler, what);
        removeMessages(workerHandler, what);
    }

    /**
     * Shares a lock with onLooperPrepared, so a message is either buffered before the flush or
     * sent after it, which keeps post order.
     */
    public synchronized void postToWorker(int what,
                                   int arg1, int arg2,
                                   Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        if (!sendMessage(workerHandler, message)) {
            pendingMessages.add(message);
        }
    }

    @Override
    protected void onLooperPrepared() {
        // worker 스레드
        super.onLooperPrepared();
        // Creating the handler and flushing the buffer under one lock keeps buffered messages
        // ahead of any posted at the same time.
        synchronized (this) {
        workerHandler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                // The sentinel asks the main thread to call HandlerThread.quitSafely, which lets
                // messages already queued be handled before the looper stops.
                if (message.what == Integer.MIN_VALUE) {
                    //worker thread
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SuggestionProviderThread.super.quitSafely();
                        }
                    });
                    return false;
                }
                if (callback == null) {
                    return false;
                }
                //worker thread
                Object obj = callback.process(message);
                // arg1 and arg2 are not carried over, so results must travel in obj.
                obtainAndSend(mainHandler, message.what, 0, 0, obj);
                return true;
            }
        });
        flushPending();
        }
    }

    @Override
    public boolean quitSafely() {
        // 앞서 큐에 들어간 메시지를 모두 처리한 뒤 종료되도록 종료 메시지를 큐에 넣음
        postToWorker(Integer.MIN_VALUE, 0, 0, null);
        return false;
    }
}
