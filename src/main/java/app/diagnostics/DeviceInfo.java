/*
 * Static helpers that report the network operator name, country code and UI language, plus whether
 * an su binary is found. Text values fall back to "Unknown" through StringUtil.nonEmptyOrDefault.
 * isRooted delegates to one shared RootChecker.
 */
package app.diagnostics;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceInfo {

    /**
     * One checker instance is shared by every isRooted call.
     */
    private static RootChecker rootChecker = new RootChecker();

    public static String getOperatorName(Context context) {

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telManager == null)
            return "Unknown";

        return StringUtil.nonEmptyOrDefault(telManager.getNetworkOperatorName(), "Unknown");
    }
    public static String getCountryCode(Context context) {

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telManager == null)
            return "Unknown";

        // Falls back to the default locale's country first and only then to "Unknown"; when there
        // is no telephony service the locale is never consulted.
        return StringUtil.nonEmptyOrDefault(telManager.getNetworkCountryIso(), StringUtil.nonEmptyOrDefault(Locale.getDefault().getCountry(), "Unknown"));
    }

    public static String getLanguage() {
        return StringUtil.nonEmptyOrDefault(Locale.getDefault().getLanguage(), "Unknown");
    }


    public static boolean isRooted() {

        return rootChecker.checkSu();
    }



}
