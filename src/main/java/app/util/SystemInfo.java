/*
 * Formats a user-agent string from the Android release and device model, followed by fixed product
 * and version text.
 */
package app.util;

import android.os.Build;

public class SystemInfo {

	public static String getUserAgent() {
		String template = "nApps (Android OS %s;%s; SmartBoard;%s)";
		String userAgent = String.format(template, Build.VERSION.RELEASE, Build.MODEL, "1.14.0");
		return userAgent;
	}
}
