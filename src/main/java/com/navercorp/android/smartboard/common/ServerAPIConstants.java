package com.navercorp.android.smartboard.common;

import com.naver.common.feature.mobile.uns.UNSNoticeServerType;

public class ServerAPIConstants {
    public static HostType hostType = HostType.valueOf("REAL");

    public enum HostType {
        DEV, REAL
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
