/*
 * Obtains the device location for one or more registered views. start first looks across all
 * providers for a recent, accurate cached fix and pushes it to every view, and requests a new fix
 * only if none exists. Every result goes through one LocationListener, which stores lastLocation,
 * notifies the views and clears the requesting flag. stop unregisters that listener. Without
 * location permission, start and startUpdate return without requesting or notifying anything.
 */
package com.navercorp.android.smartboard.presenter.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.navercorp.android.smartboard.presenter.LocationContact;
import com.navercorp.android.smartboard.utils.Clock;
import com.navercorp.android.smartboard.utils.PermissionUtil;
import com.navercorp.android.smartboard.utils.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter implements LocationContact.LocationPresenter {
    /**
     * One minute in nanoseconds (60 × 10^9), used as the freshness window.
     */
    private static final long ONE_MINUTE_IN_NANOS = 60000000000L;

    /**
     * Static and package-visible so the time source can be replaced; all instances share it.
     */
    static Clock clock = new SystemClock();

    private LocationListener locationListener;
    private final LocationManager locationManager;
    private List<LocationContact.LocationView> views = new ArrayList<>();

    private Location lastLocation;
    /**
     * Lets startUpdate skip a new request while one is pending.
     */
    private boolean requesting = false;

    private Context context;

    public LocationPresenter(@NonNull Context context, @NonNull LocationContact.LocationView view) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lastLocation = location;
                for (LocationContact.LocationView view : views) {
                    view.onLocationUpdated(lastLocation);
                }
                requesting = false;
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Status and provider events also end the pending state, so a later startUpdate
                // can request again even though no fix arrived.
                requesting = false;
            }

            @Override
            public void onProviderEnabled(String provider) {
                requesting = false;
            }

            @Override
            public void onProviderDisabled(String provider) {
                requesting = false;
            }
        };
        views.add(view);
    }

    private void startRequest() {
        if (!PermissionUtil.hasLocationPermission(context)) {
            return;
        }
        // Set before the request because deliverNetworkLastKnown can call the listener at once,
        // which sets this back to false while the single update is still pending.
        requesting = true;
        requestLocationUpdates();
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void start() {
        if (!PermissionUtil.hasLocationPermission(context)) {
            return;
        }

        // Views get a cached fix immediately; a live request is made only when no provider has
        // one.
        lastLocation = findBestLastKnownLocation();
        if (lastLocation != null) {
            for (LocationContact.LocationView view : views) {
                view.onLocationUpdated(lastLocation);
            }
        }
        if (lastLocation == null) {
            startRequest();
        }
    }

    @Override
    public void startUpdate() {
        if (!requesting) {
            startRequest();
        }
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void addLocationView(LocationContact.LocationView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void removeLocationView(LocationContact.LocationView view) {
        views.remove(view);
    }

    @Override
    public boolean isRequesting() {
        return requesting;
    }

    @Override
    public void stop() {
        locationManager.removeUpdates(locationListener);
        requesting = false;
    }

    /**
     * 유효한 마지막 위치를 찾는다.
     * @return best location in service, null if none available
     * @throws SecurityException if no suitable location permission is present
     */
    private Location findBestLastKnownLocation() throws SecurityException {
        // Fixes less than a minute old compete on accuracy, and the first fresh fix replaces any
        // stale one. Stale fixes are kept only while no fresh fix has been found, and among them
        // the newest wins.
        List<String> providers = locationManager.getAllProviders();
        Location bestLocation = null;
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        // Example: at 100 s elapsed, minTime is 40 s, so a 70 s fix with accuracy 20 beats a 90 s
        // fix with accuracy 30. A 30 s fix is used only if nothing newer than 40 s exists, and a
        // fix at exactly 40 s matches neither branch.
        long minTime = clock.getSystemElapsedTimeInNanos() - ONE_MINUTE_IN_NANOS;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = clock.getElapsedTimeInNanos(location);

                if ((time > minTime && accuracy < bestAccuracy)) {
                    bestLocation = location;
                    bestAccuracy = accuracy;
                    bestTime = time;
                } else if (time < minTime &&
                        bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestLocation = location;
                    bestTime = time;
                }
            }
        }
        return bestLocation;
    }

    /**
     * Requests one network fix and at once replays the network provider's cached fix, so views may
     * be notified twice: first with the cached fix and later with the live one.
     */
    private void requestLocationUpdates() throws SecurityException {
            requestNetworkUpdate();
            deliverNetworkLastKnown();
    }

    private void requestGpsUpdate() throws SecurityException {
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, null);
    }

    private void requestNetworkUpdate() throws SecurityException {
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
    }

    private void requestPassiveUpdate() throws SecurityException {
        locationManager.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, locationListener, null);
    }

    private void deliverGpsLastKnown() {
        deliverLastKnown(LocationManager.GPS_PROVIDER);
    }

    private void deliverNetworkLastKnown() {
        deliverLastKnown(LocationManager.NETWORK_PROVIDER);
    }

    private void deliverPassiveLastKnown() {
        deliverLastKnown(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * A null candidate loses, and any candidate beats a null best. A candidate more than a minute
     * newer wins outright; otherwise it wins only if it has an accuracy and the best has none or a
     * larger one.
     */
    private static boolean isBetterLocation(Location location, Location currentBest) {
        if (location == null) {
            return false;
        }
        if (currentBest == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is significantly newer
        boolean isSignificantlyNewer = clock.getElapsedTimeInNanos(location)
                > clock.getElapsedTimeInNanos(currentBest) + ONE_MINUTE_IN_NANOS;

        if (isSignificantlyNewer) {
            // If it's been more than one minute since the current location, use the new location
            // because the user has likely moved
            return true;
        }
        if (!location.hasAccuracy()) {
            return false;
        }
        if (!currentBest.hasAccuracy()) {
            return true;
        }

        // Check whether the new location fix is more or less accurate
        return location.getAccuracy() < currentBest.getAccuracy();
    }

    @SuppressWarnings("MissingPermission")
    private void deliverLastKnown(String provider) throws SecurityException {
        // The cached fix goes through the live listener, so it replaces lastLocation, notifies the
        // views and clears requesting.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            locationListener.onLocationChanged(location);
        }
    }
}
