/*
 * Acts as a watchdog for an AsyncTask. On each tick the timer stops itself once the task is null,
 * cancelled or finished. If the timer instead runs out, it cancels the task when the task is still
 * pending or running. The caller must start() the timer, and the task and interrupt flag are fixed
 * at construction.
 */
package com.navercorp.android.smartboard.utils;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import app.crashlog.CrashLogger;

/**
 * Cancels the given AsyncTask if it is still pending or running when the timer finishes.
 */
public class AsyncTaskCancelTimerTask extends CountDownTimer {
    private AsyncTask task;
    /**
     * Passed to AsyncTask.cancel when the timer expires. True lets a background thread that is
     * already running be interrupted.
     */
    private boolean mayInterruptIfRunning = false;

    public AsyncTaskCancelTimerTask(AsyncTask task, long millisInFuture, long countDownInterval, boolean mayInterruptIfRunning) {
        super(millisInFuture, countDownInterval);
        this.task = task;
        this.mayInterruptIfRunning = mayInterruptIfRunning;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLogger.debug("AsyncTaskCancelTimerTask", "onTick");
        if (task == null) {
            // With no task to watch, the timer stops, and onFinish is not reached after a
            // CountDownTimer is cancelled.
            cancel();
            return;
        }

        if (task.isCancelled()) {
            cancel();
        }

        if (task.getStatus() == AsyncTask.Status.FINISHED) {
            cancel();
        }
    }

    @Override
    public void onFinish() {
        DebugLogger.debug("AsyncTaskCancelTimerTask", "onFinish");
        if (task == null || task.isCancelled()) {
            return;
        }

        // Exceptions from the status checks or from cancel are caught and printed, so the timer
        // callback does not throw.
        try {
            if (task.getStatus() == AsyncTask.Status.FINISHED) {
                DebugLogger.debug("AsyncTaskCancelTimerTask", "AsyncTask.Status.FINISHED");
            } else if (task.getStatus() == AsyncTask.Status.PENDING || task.getStatus() == AsyncTask.Status.RUNNING) {
                DebugLogger.debug("AsyncTaskCancelTimerTask", "AsyncTask.Status.PENDING || AsyncTask.Status.RUNNING");
                // The timeout is recorded in the crash log together with the task's status before
                // the task is cancelled.
                CrashLogger.logError("SUGGESTION_LIBRARY", "asyncTask cancel, asyncTask status:" + task.getStatus());
                task.cancel(mayInterruptIfRunning);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
