/*
 * Sends analytics events through one tracker client held by a lazily created singleton. init
 * builds the client for a server chosen by the configured host type, stores it on the singleton
 * and passes it to AceClientFactory. Every other static method reads that stored client, so init
 * must run first or those calls fail with a NullPointerException. The track methods write a debug
 * line, then forward screen, category, action and an optional detail to the client.
 */
package analytics;

import android.content.Context;

import com.nhncorp.nstatlog.ace.AceClient;
import app.analytics.AceClientFactory;
import app.util.DebugLog;

import com.nhncorp.nstatlog.StatLogClientFactory;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

public class Analytics {
    private static final String TAG = "a";

    private static Analytics instance;

    private AceClient tracker;

    private Analytics() {}

    private static AceClient getTracker() { return getInstance().tracker; }
    /**
     * Only the REAL host type selects the production endpoint; every other host type falls through
     * to the alpha endpoint.
     */
    private static String getServerUrl() {
        switch (ServerAPIConstants.hostType) {
            case REAL:
                return "https://ace.portal.example";
        }

        return "https://alpha-ace.portal.example";
    }

    private static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public static void init(Context context) {
        StatLogClientFactory config = new StatLogClientFactory(context, "YOUR_ACE_SERVICE_ID");
        getInstance().setTracker(config.createClient(ServerAPIConstants.url(getServerUrl())));
        getInstance();
        AceClientFactory.setInstance(getTracker());
    }

    public static void flush() {
        Analytics.getTracker().saveLastEventTime();
    }

    public static void trackTap(String screen, String category) {
        Analytics.trackEvent(screen, category, "tap", null);
    }

    public static void trackAction(String screen, String category, String action) {
        Analytics.trackEvent(screen, category, action, null);
    }

    public static void trackEvent(String screen, String category, String action, String detail) {
        DebugLog.debug(TAG, "[screen=" + screen + ", category=" + category + ", action=" + action + ", value=" + detail + "]");

        // A null or empty detail uses the three-argument call, so trackTap("home", "menu") logs
        // action "tap" with no detail.
        if (detail != null && detail.length() > 0) {
            Analytics.getTracker().logEvent(screen, category, action, detail);
            return;
        }

        Analytics.getTracker().logEvent(screen, category, action);
    }

    public static void trackVersionedEvent(String screen, String category, String action) {
        // Appends a fixed suffix to the category, so category "menu" is logged as "menu_v1.14.0".
        Analytics.getTracker().logEvent(screen, category + "_v1.14.0", action);
    }

    public void setTracker(AceClient tracker) {
        this.tracker = tracker;
    }
}
