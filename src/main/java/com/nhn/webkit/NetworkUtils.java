package com.nhn.webkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the web views. init is called with the first web view's context.
 */
public class NetworkUtils {
	static Context sContext = null;

	public static void init(Context context) {
		if (sContext == null && context != null) {
			sContext = context.getApplicationContext();
		}
	}

	/** True when a network is connected; false also before init. */
	public static boolean isNetworkAvailable() {
		if (sContext == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
