package com.navercorp.android.smartboard.common;

import com.naver.common.feature.mobile.uns.UNSNoticeServerType;

public class ServerAPIConstants {
    public static HostType hostType = HostType.valueOf("REAL");

    public enum HostType {
        DEV, REAL
    }

    /**
     * The server that answers in place of every service host when set (scheme://host:port, e.g.
     * the stand-in server on this machine); null keeps the hosts as written. Taken from the system
     * property "keyboard.server" at start.
     */
    public static String localServer = System.getProperty("keyboard.server");

    /**
     * Returns url unchanged, or, when localServer is set, the same request on localServer with
     * the original host as the first path segment: https://api.host/a?b becomes
     * localServer/api.host/a?b.
     */
    public static String url(String url) {
        int start = url == null ? -1 : url.indexOf("://");
        if (localServer == null || start < 0) {
            return url;
        }
        return localServer + "/" + url.substring(start + 3);
    }

    /**
     * Base URL of the app notice server (the notice SDK's custom server), on localServer when set.
     */
    public static String getNoticeServerUrl() {
        return url("https://api.appnotice.example");
    }

    /**
     * Reads hostType on every call, so later assignments are reflected. Any value other than REAL
     * maps to DEV.
     */
    public static UNSNoticeServerType getUnsServerType() {
        if (hostType == HostType.REAL) {
            return UNSNoticeServerType.REAL;
        } else {
            return UNSNoticeServerType.DEV;
        }
    }

}
