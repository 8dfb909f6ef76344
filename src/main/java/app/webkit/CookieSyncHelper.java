/*
 * Creates the process-wide CookieSyncManager for the given context, which
 * CookieSyncManager.getInstance requires beforehand.
 */
package app.webkit;

import android.content.Context;
import android.webkit.CookieSyncManager;

@SuppressWarnings("deprecation")
public class CookieSyncHelper {
    public static void initCookieSync(Context context) {
        CookieSyncManager.createInstance(context);
    }
}
