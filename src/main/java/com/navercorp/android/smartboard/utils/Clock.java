package com.navercorp.android.smartboard.utils;

import android.location.Location;

/**
 * See {@link android.os.SystemClock}.
 */
public interface Clock {
    /**
     * See {@link android.os.SystemClock#elapsedRealtimeNanos()}.
     */
    long getSystemElapsedTimeInNanos();


    /**
     * Obtains the elapsedRealtimeNanos for the given location.
     */
    long getElapsedTimeInNanos(Location location);
}
