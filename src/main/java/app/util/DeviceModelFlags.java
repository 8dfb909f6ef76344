/*
 * Computes two device-model flags once, when the class is first loaded, by matching Build.MODEL
 * against fixed prefixes; the getters only return the cached results.
 */
package app.util;

import android.os.Build;

public class DeviceModelFlags {
	private static boolean series950 = false;
	private static boolean series980 = false;

	static {
		String model = Build.MODEL;
		if (model.startsWith("SM-N950")
			|| model.startsWith("SM-G950")
			|| model.startsWith("SM-G955")
			|| model.startsWith("SM-G960")
			|| model.startsWith("SM-G965")) {
			series950 = true;
		}

		// The two prefix lists share no entry, so at most one flag ends up true.
		if (model.startsWith("SM-G980")
			|| model.startsWith("SM-G981")
			|| model.startsWith("SM-G985")
			|| model.startsWith("SM-G986")
			|| model.startsWith("SM-G988")) {
			series980 = true;
		}
	}

	public static boolean isSeries980() {
		return series980;
	}

	public static boolean isSeries950() {
		return series950;
	}
}
