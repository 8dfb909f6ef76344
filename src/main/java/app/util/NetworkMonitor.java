/*
 * Watches connectivity through one lazily created instance, which keeps only the
 * ConnectivityManager from the first context passed to getInstance. registerCallback installs a
 * network callback that writes the shared connected flag in RequestHeaders and sends status codes
 * to the registered listeners. It also turns monitoring on, so RequestHeaders.isNetworkConnected
 * can answer from that flag, and unregisterCallback reverses both.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build.VERSION_CODES;

import java.util.ArrayList;

/**
 * 네트워크 모니터
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;

    private ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    private ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    private NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Null entries are skipped, and every listener gets the same status code in the order the
     * listeners were added.
     */
    private void notifyListeners(int status) {
        for (NetworkListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkStateChanged(status);
            }
        }
    }

    public interface NetworkListener {
        void onNetworkStateChanged(int status);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public void registerCallback() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Every available network sets the connected flag, but listeners are told only when
            // the active network is metered, with status 2. An unmetered connection sends nothing
            // to them.
            @Override
            public void onAvailable(Network network) {
                // 네트워크 연결됨
                RequestHeaders.setConnected(true);

                // 네트워크 연결 상태 콜백
                if (connectivityManager.isActiveNetworkMetered()) {
                    // 데이터 요금이 부과되는 네트워크
                    notifyListeners(2);
                }
            }

            // Losing the last connected network clears the connected flag and notifies listeners
            // with status 0.
            @Override
            public void onLost(Network network) {
                // If Wi-Fi is lost while mobile data is still connected, another network remains,
                // so the flag stays true and listeners are not told.
                if (hasOtherConnectedNetwork(network)) {
                    return;
                }
                // 네트워크 연결 끊김
                RequestHeaders.setConnected(false);

                // 네트워크 연결 끊김 상태 콜백
                notifyListeners(0);
            }
        };

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        // Monitoring is set only after registration, so the cached flag is trusted once callbacks
        // can keep it current.
        RequestHeaders.setMonitoring(true);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    private boolean hasOtherConnectedNetwork(Network lost) {
        // Networks equal to the lost one are skipped, and a null NetworkInfo counts as not
        // connected.
        for (Network other : connectivityManager.getAllNetworks()) {
            if (!other.equals(lost)) {
                NetworkInfo info = connectivityManager.getNetworkInfo(other);
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(NetworkListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(NetworkListener listener) {
        // The equals-based contains check keeps one listener from being stored and called twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public void unregisterCallback() {
        // The null check makes a second call, or a call before registerCallback, do nothing.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            RequestHeaders.setMonitoring(false);
        }
    }
}
