/*
 * Runs as an unbound Android service that asks for a location fix right away and then every two
 * minutes, or when a RequestLocationEvent arrives on the EventBus. Each request registers the
 * listener with the network provider if it is enabled, or else with GPS. The listener accepts a
 * fix only if isBetterLocation prefers it over the static lastLocation. It then saves the latitude
 * and longitude to Prefs, posts Action.UPDATE_LOCATION and removes itself, so each request stores
 * at most one fix. onCreate sets the manager, listener and bus registration that later calls rely
 * on, and onDestroy undoes them.
 */
package com.navercorp.android.smartboard.extra;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.event.RequestLocationEvent;
import app.crashlog.CrashLogger;
import com.navercorp.android.smartboard.utils.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationService extends Service {

	/**
	 * Static, so other code can check whether an instance has been created and not yet destroyed:
	 * onCreate sets it true and onDestroy sets it false.
	 */
	public static Boolean isRunning = false;

	public LocationManager locationManager;
	public LocationUpdateListener locationListener;
	/**
	 * Shared by every instance and kept across service restarts within the process; it starts
	 * null, so the first fix is always accepted.
	 */
	public static Location lastLocation;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		isRunning = true;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationUpdateListener();
		super.onCreate();
		// Registration lets onEvent receive requests. onDestroy must unregister it, or the bus
		// keeps delivering events to a destroyed service.
		EventBus.getDefault().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start runs a request at once and schedules the next one. START_STICKY asks the
		// system to recreate the service if it is killed.
		periodicUpdateTask.run();
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopLocationUpdates();
		isRunning = false;
		// Removing the pending runnable ends the two-minute chain; without it the handler would
		// keep calling requestLocation after destruction.
		handler.removeCallbacks(periodicUpdateTask);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Created with no Looper argument, so it posts to the thread that builds the service.
	 */
	Handler handler = new Handler();
	Runnable periodicUpdateTask = new Runnable() {

		@Override
		public void run() {
			requestLocation();
			// 2 * 60 * 1000 = 120000 ms. The task reposts itself, so it repeats until onDestroy
			// removes it.
			handler.postDelayed(periodicUpdateTask, 2 * 60 * 1000);
		}
	};

	@Subscribe
	public void onEvent(RequestLocationEvent event) {
		requestLocation();
	}

	private void requestLocation() {
		// Both fine and coarse permission must be granted; otherwise the call does nothing and
		// Prefs keeps its previous values.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// getProviders(true) lists only enabled providers; the network provider wins
			// over GPS.
			if (locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
				// A minimum time and distance of 0 deliver fixes as fast as the provider sends
				// them; the listener unregisters after the first accepted fix.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			} else if (locationManager.getProviders(true).contains(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			} else {
				// -1, -1 is stored when neither provider is enabled.
				Prefs.putDouble("KEY_LOCATION_LATITUDE", -1d);
				Prefs.putDouble("KEY_LOCATION_LONGITUDE", -1d);
			}
		}
	}

	private void stopLocationUpdates() {
		// Removal needs only one of the two permissions, unlike requestLocation, which needs both.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager.removeUpdates(locationListener);
		}
	}

	// Decides whether a new fix should replace the current one, by age, accuracy and provider
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
			return true;
		}

		// Delta is in milliseconds. For example, a fix 150000 ms newer exceeds 120000 and is
		// accepted before accuracy is compared; one 150000 ms older is rejected.
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
		boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}
		// Accuracy is a radius in meters, so a larger value is worse; the cast drops the fraction.
		// For example, 50.7 m against 30.2 m gives 20, which is less accurate but not
		// significantly.
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMorAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

		// Worked case: a newer fix from the same provider that is 20 m less accurate fails the
		// first two tests and passes the third, because 20 <= 200. The same fix from another
		// provider is rejected.
		if (isMorAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	private boolean isSameProvider(String provider1, String provider2) {
		// Null-tolerant comparison: two null providers count as the same, and one null does not
		// match a non-null one.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}


	/**
	 * An inner class, so its callbacks can reach the service's isBetterLocation,
	 * stopLocationUpdates and the static lastLocation.
	 */
	public class LocationUpdateListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (isBetterLocation(location, lastLocation)) {
				lastLocation = location;
				Prefs.putDouble("KEY_LOCATION_LATITUDE", lastLocation.getLatitude());
				Prefs.putDouble("KEY_LOCATION_LONGITUDE", lastLocation.getLongitude());
				try {
					EventBus.getDefault().post(Action.UPDATE_LOCATION);
				} catch (Exception e) {
					CrashLogger.logError("LOCATION", CrashLogger.getStackTraceString(e));
					Logger.e("LocationService", CrashLogger.getStackTraceString(e));
				} finally {
					// In finally, so updates stop after each accepted fix even if posting throws.
					// A rejected fix leaves the listener registered and waiting for a better one.
					stopLocationUpdates();
				}
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Disabling the active provider stops updates; the next timer tick or event requests
			// again with whichever provider is enabled then.
			stopLocationUpdates();
		}
	}
}
