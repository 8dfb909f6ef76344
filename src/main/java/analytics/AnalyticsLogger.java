package analytics;

/**
 * The names the keyboard's panels and settings screens log their click codes under; each one
 * hands the event to {@link Analytics}, whose client sends it. An action left out is "tap".
 */
public class AnalyticsLogger {

    private AnalyticsLogger() {}

    public static void sendEvent(String screen, String category) {
        Analytics.trackTap(screen, category);
    }

    public static void sendEvent(String screen, String category, String action) {
        Analytics.trackAction(screen, category, action);
    }

    public static void sendEventWithLabel(String screen, String category, String label) {
        Analytics.trackAction(screen, category, label);
    }

    public static void logEvent(String screen, String category) {
        Analytics.trackTap(screen, category);
    }

    public static void logEvent(String screen, String category, String action) {
        Analytics.trackAction(screen, category, action);
    }

    public static void logEvent(String screen, String category, String action, String value) {
        Analytics.trackEvent(screen, category, action, value);
    }

    public static void logEventValue(String screen, String category, String action, String value) {
        Analytics.trackEvent(screen, category, action, value);
    }

    public static void log(String screen, String category, String action) {
        Analytics.trackAction(screen, category, action);
    }

    public static void trackTap(String screen, String category) {
        Analytics.trackTap(screen, category);
    }

    public static void trackEvent(String screen, String category, String action, String value) {
        Analytics.trackEvent(screen, category, action, value);
    }

    /**
     * A tap sent under the category's versioned name, as the click codes of this version are.
     */
    public static void logClick(String screen, String category) {
        Analytics.trackVersionedEvent(screen, category, "tap");
    }
}
