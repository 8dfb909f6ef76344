package com.navercorp.nid.preference;

import android.content.Context;

import com.navercorp.nid.utils.ApplicationUtil;

/**
 * What every connection of the SDK sends about the app, made once at start (NLoginGlobalStatus).
 */
public class NidConnectionBase {
    private final String userAgent;

    public NidConnectionBase(Context context) {
        userAgent = ApplicationUtil.getUserAgent(context);
    }

    public String getUserAgent() {
        return userAgent;
    }
}
