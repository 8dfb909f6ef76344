/*
 * Keeps one process-wide connectivity watcher that registers a system network callback, mirrors
 * availability into NetworkUtil's cached flag, and passes status codes to listeners.
 * unregisterNetworkCallback clears NetworkUtil's registered flag, so its availability check goes
 * back to querying the system. Status codes follow NetworkUtil.getNetworkType: 0 for disconnected
 * and 2 for mobile.
 */
package com.navercorp.android.smartboard.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.util.ArrayList;

public class NetworkChangeCallBack {
  private static NetworkChangeCallBack instance;
  private ConnectivityManager.NetworkCallback networkCallback;
  private ArrayList<OnNetworkStatusChangeListener> listeners = new ArrayList<OnNetworkStatusChangeListener>();
  private ConnectivityManager connectivityManager;

  private NetworkChangeCallBack(Context context) {
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /**
   * Created lazily on the first call. A context passed on later calls is ignored, because the
   * instance already holds its ConnectivityManager.
   */
  public static NetworkChangeCallBack getInstance(Context context) {
    if (instance == null) {
      instance = new NetworkChangeCallBack(context);      
    }

    return instance;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void registerNetworkCallback() {
    networkCallback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(Network network) {
        NetworkUtil.setNetworkAvailable(true);

        // Only a metered active network notifies listeners, with 2. An unmetered network only
        // updates the cached flag.
        if (connectivityManager.isActiveNetworkMetered()) {
          notifyNetworkStatusChange(2); // mobile
        }
      }

      @Override
      public void onLost(Network network) {
        // Losing one network while another is still connected, e.g. mobile dropping while Wi-Fi
        // stays up, changes neither the flag nor the listeners.
        if (hasOtherConnectedNetwork(network)) {
          return;
        }
        NetworkUtil.setNetworkAvailable(false);
        notifyNetworkStatusChange(0); // disconnected
      }
    };

    NetworkRequest.Builder builder = new NetworkRequest.Builder();
    connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    NetworkUtil.setCallbackRegistered(true);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private boolean hasOtherConnectedNetwork(Network lost) {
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

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void unregisterNetworkCallback() {
    if (networkCallback != null) {
      connectivityManager.unregisterNetworkCallback(networkCallback);
      networkCallback = null;
      NetworkUtil.setCallbackRegistered(false);
    }
  }

  public void clearListeners() {
    listeners.clear();
  }

  /**
   * Duplicates are ignored, so each listener is notified once per change. Null entries are skipped
   * when notifying.
   */
  public void addListener(OnNetworkStatusChangeListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(OnNetworkStatusChangeListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  private void notifyNetworkStatusChange(int status) {
    for (OnNetworkStatusChangeListener listener : listeners) {
      if (listener != null) {
        listener.onNetworkStatusChange(status);
      }
    }
  }

  public interface OnNetworkStatusChangeListener {
    void onNetworkStatusChange(int status);
  }
}
