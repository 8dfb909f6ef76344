/*
 * Supplies Clock readings from Android's elapsed-realtime counter in nanoseconds, and reads a
 * Location's fix time on that same counter.
 */
package com.navercorp.android.smartboard.utils;

import android.location.Location;

public class SystemClock implements Clock {
    @Override
    public long getSystemElapsedTimeInNanos() {
        return android.os.SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public long getElapsedTimeInNanos(Location location) {
        return location.getElapsedRealtimeNanos();
    }
}
