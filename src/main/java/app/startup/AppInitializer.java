/*
 * Startup hook whose init takes the application and does nothing.
 */
package app.startup;

import android.app.Application;

public class AppInitializer {
    public static void init(Application app) {
    }

}
