package com.navercorp.nid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.navercorp.nid.login.R;

/**
 * Whether the device is online. checkConnectivity answers at once; when offline it may ask the
 * user to retry, and tells the listener what the retry found.
 */
public final class NetworkState {

    public interface RetryListener {
        void onResult(boolean isEnable);
    }

    private NetworkState() {
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return null;
        }
        return manager.getNetworkCapabilities(manager.getActiveNetwork());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "wifi", "cell", "other" or "none", as sent with sign-in requests. */
    public static String getNetworkState(Context context) {
        if (!isConnected(context)) {
            return "none";
        }
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) {
            return "other";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cell";
        }
        return "other";
    }

    /**
     * True when online. When offline and showDialog is set (and context is a running Activity),
     * a dialog offers a retry; the listener then gets the retry's answer.
     */
    public static boolean checkConnectivity(Context context, boolean showDialog, RetryListener listener) {
        if (isConnected(context)) {
            return true;
        }
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.nid_network_not_available_dialog_message)
                    .setPositiveButton(R.string.nloginglobal_common_ok, (dialog, which) -> {
                        if (listener != null) {
                            listener.onResult(isConnected(context));
                        }
                    })
                    .setNegativeButton(R.string.nloginglobal_common_cancel, (dialog, which) -> {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    })
                    .show();
        }
        return false;
    }
}
