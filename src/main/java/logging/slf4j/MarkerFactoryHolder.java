/*
 * Singleton holder that builds a new SLF4J BasicMarkerFactory on every createMarkerFactory call.
 * Factories returned by separate calls therefore do not share markers.
 */
package logging.slf4j;

import org.slf4j.IMarkerFactory;

public class MarkerFactoryHolder {

    public static final MarkerFactoryHolder INSTANCE = new MarkerFactoryHolder();

    private MarkerFactoryHolder() { }

    public static final MarkerFactoryHolder getInstance() {
        return INSTANCE;
    }

    public IMarkerFactory createMarkerFactory() {
        return new org.slf4j.helpers.BasicMarkerFactory();
    }

}
