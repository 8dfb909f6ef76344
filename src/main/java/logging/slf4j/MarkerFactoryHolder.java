package logging.slf4j;

import markerapi.MarkerProvider;

public class MarkerFactoryHolder {

    public static final MarkerFactoryHolder INSTANCE = new MarkerFactoryHolder();

    private MarkerFactoryHolder() { }

    public static final MarkerFactoryHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public MarkerProvider createMarkerFactory() {
        return new org.slf4j.helpers.b_2();
    }

}
