package com.nhncorp.nstatlog.ace;

import android.app.Activity;

import utils.ActivityUtils;

public class TimeSaveTask implements Runnable {
    private AceClient aceClient;
    private Activity activity;

    public TimeSaveTask(AceClient aceClient, Activity activity) {
        this.aceClient = aceClient;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Saves the time only when the app is not in the foreground.
        if (ActivityUtils.isAppInBackground(activity)) {
            aceClient.saveLastEventTime();
        }
    }
}
