/*
 * An AceClient that sends nothing. send only logs a warning, initialize is empty so no cookie,
 * connectivity or preference objects are built, and buildUserAgent returns an empty string.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.util.Log;

import com.nhncorp.nstatlog.ClientInfo;

public class DummyAceClient extends AceClient{

    public DummyAceClient() {
        super(null, "", new ClientInfo(), null, false);
    }

    @Override
    protected String buildUserAgent(ClientInfo clientInfo) {
        return "";
    }

    @Override
    public void send(AceFields fields) {
        Log.w("DummyAceClient", "dummy aceClient");
    }

    @Override
    protected void initialize(Context applicationContext) {}
}
