/*
 * Holds one process-wide Context and a catalogue of network kinds. Each kind pairs a readable
 * label with its ConnectivityManager type constant and its NetworkCapabilities transport constant,
 * so either constant can be read from one enum value.
 */
package com.navercorp.nid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

/**
 * 네트워크 정보 관련 기능을 제공하는 유틸성 객체
 */
public class NetworkUtil {

    /**
     * Static, so one Context serves every caller, and each setContext call replaces the previous
     * one.
     */
    private static Context context;

    public static void setContext(@NonNull Context context) {
        NetworkUtil.context = context;
    }

    /**
     * -1 fills any slot with no Android constant: WIFI_AWARE and LOWPAN have no connectivity type,
     * and DUMMY, DIAL_UP, HIPRI, MMS, SUPL and WIMAX have no transport.
     */
    public static enum NetworkType {
            BLUETOOTH("Bluetooth", ConnectivityManager.TYPE_BLUETOOTH,
                    NetworkCapabilities.TRANSPORT_BLUETOOTH),
            DUMMY("Dummy", ConnectivityManager.TYPE_DUMMY, -1),
            ETHERNET("Ethernet", ConnectivityManager.TYPE_ETHERNET,
                    NetworkCapabilities.TRANSPORT_ETHERNET),
            /**
             * CELLULAR's label is "Mobile", matching its TYPE_MOBILE constant rather than the enum
             * name.
             */
            CELLULAR("Mobile", ConnectivityManager.TYPE_MOBILE,
                    NetworkCapabilities.TRANSPORT_CELLULAR),
            DIAL_UP("Dial-Up Hotspot", ConnectivityManager.TYPE_MOBILE_DUN, -1),
            HIPRI("High Priority Network", ConnectivityManager.TYPE_MOBILE_HIPRI, -1),
            MMS("Multimedia Message Service", ConnectivityManager.TYPE_MOBILE_MMS, -1),
            SUPL("Secure User Plane Location", ConnectivityManager.TYPE_MOBILE_SUPL, -1),
            VPN("Virtual Private Network", ConnectivityManager.TYPE_VPN,
                    NetworkCapabilities.TRANSPORT_VPN),
            WIFI("Wi-Fi", ConnectivityManager.TYPE_WIFI,
                    NetworkCapabilities.TRANSPORT_WIFI),
            WIMAX("WIMAX", ConnectivityManager.TYPE_WIMAX, -1),
            WIFI_AWARE("Neighbor Awareness Network", -1, NetworkCapabilities.TRANSPORT_WIFI_AWARE),
            LOWPAN("Low-Power Personal Area", -1, NetworkCapabilities.TRANSPORT_LOWPAN);

        String description;
        int connectivityType;
        int networkCapability;

        NetworkType(String descrption, int connectivityType, int networkCapability) {
            this.description = descrption;
            this.connectivityType = connectivityType;
            this.networkCapability = networkCapability;
        }

        /**
         * Gives -1 for WIFI_AWARE and LOWPAN, so check for it before passing the value to
         * ConnectivityManager.
         */
        public int getConnectivityType() {
            return connectivityType;
        }

        public String getDescription() {
            return description;
        }

        public int getNetworkCapability() {
            return networkCapability;
        }
    }
}
