package com.nhncorp.nstatlog.ace;

import android.app.Activity;

import com.nhncorp.nstatlog.util.ActivityUtils;

public class TimeSaveTask implements Runnable {
    private AceClient aceClient;
    private Activity activity;

    @Override
    public void run() {
        // Saves the time only when the activity is not in the foreground.
        if (!ActivityUtils.isForeground(activity)) {
            aceClient.saveLastEventTime();
        }
    }
}
