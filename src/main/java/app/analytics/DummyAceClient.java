/*
 * Client subclass that sends nothing: send only logs a warning. The empty init and empty user
 * agent let the superclass constructor run with a null context and executor.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import app.aceconfig.AceParams;

public class DummyAceClient extends AceClient {
    public DummyAceClient() {
        super(null, "", new AceParams(), null, false);
    }

    @Override
    protected String buildUserAgent(AceParams params) {
        return "";
    }

    @Override
    public void send(AceEvent event) {
        Log.w("DummyAceClient", "dummy aceClient");
    }

    @Override
    protected void init(Context context) {
    }
}
