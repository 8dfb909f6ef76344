/*
 * Keeps one shared registry of NhnWebView instances and runs their timers as a group. startTimers
 * registers a view and, when the state is NONE or PAUSED, resumes timers through a single view.
 * removeTimer pauses them through the leaving view once the registry is empty while RUNNING. A
 * separate counter tracks adds minus removes alongside the vector.
 */
package com.nhn.webkit;

import java.util.Vector;

public class WebViewTimers {
    static WebViewTimers instance = null;

    public static TimerStatus defaultTimerStatus = TimerStatus.None;

    int activeTimerCount = 0;
    Vector<NhnWebView> timers = new Vector<NhnWebView>();

    Status status = Status.NONE;

    boolean ready = false;

    enum Status {
        NONE, RUNNING, PAUSED
    }

    public static WebViewTimers getInstance() {
        // Creates the instance on the first call; later calls return that same object.
        if (instance == null) {
            instance = new WebViewTimers();
            instance.ready = false;
        }

        return instance;
    }

    public boolean isReady() {
        return this.ready;
    }

    public static enum TimerStatus {
        None, Controlled
    }

    NhnWebView pendingTarget = null;

    public int getTimerCount(NhnWebView webview) {
        // The argument is not used: the method returns 0 when no view is registered, otherwise the
        // counter.
        if (timers.size() == 0)
            return 0;

        return activeTimerCount;
    }

    public void addTimer(NhnWebView webview) {
        activeTimerCount++;
        timers.add(webview);
    }

    public int startTimers(NhnWebView webview) {
        if (webview != null && !timers.contains(webview)) {
            addTimer(webview);
        }

        if (timers.size() == 0)
            return 0;

        // For example, a first call with view A adds it (count 1), moves NONE to RUNNING, calls
        // A.resumeTimers and returns 1. A second call with B only adds B and returns 2.
        if (status == Status.PAUSED || status == Status.NONE) {
            // resume on the given view, or on the most recently added one
            webview = (webview == null) ? timers.lastElement() : webview;
            status = Status.RUNNING;

            webview.resumeTimers();
        }

        return activeTimerCount;
    }

    public void setPendingTarget(NhnWebView target) {
        pendingTarget = target;
    }

    public void removeTimer(NhnWebView webview) {
        timers.removeElement(webview);

        // Pauses only when the last view leaves while RUNNING. The counter below drops on every
        // call, even when the view was not registered.
        if (status == Status.RUNNING && timers.size() == 0) {
            webview.pauseTimers();
            status = Status.PAUSED;
        }

        activeTimerCount--;
    }
}
