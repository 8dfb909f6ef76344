/*
 * Keeps one process-wide record of whether the GPS location provider is enabled. The first
 * getInstance call reads the provider state from the system LocationManager, and afterwards the
 * value changes only through setEnabled.
 */
package com.navercorp.android.smartboard.core.location;

import android.content.Context;
import android.location.LocationManager;

public class GpsProviderStatus {
    private static GpsProviderStatus instance;

    private LocationManager locationManager;
    private boolean enabled;

    private GpsProviderStatus(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.setEnabled(locationManager.isProviderEnabled(locationManager.GPS_PROVIDER));
    }

    /**
     * Creates the instance lazily on the first call, and later calls ignore their context
     * argument.
     */
    public static GpsProviderStatus getInstance(Context context) {
        if (instance == null) {
            instance = new GpsProviderStatus(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

}
