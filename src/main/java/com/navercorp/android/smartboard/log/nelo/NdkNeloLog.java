/*
 * Wraps a native logging bridge. The library is loaded when the class initializes, and an
 * app-specific external files directory is chosen as the destination path. init refuses to start
 * when either of these is unavailable. Otherwise it starts the native side and then registers
 * device fields such as carrier, country, root status, locale and device id through
 * addGlobalField. destroy tears the native side down and does nothing when the library failed to
 * load.
 */
package com.navercorp.android.smartboard.log.nelo;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.navercorp.android.smartboard.common.NKeyboardApplication;

import deviceid.DeviceIdProvider;
import util.DeviceInfo;
import util.StringUtils;

import java.io.File;

public class NdkNeloLog {

    /**
     * Static initializers run in textual order, so this is set before the static block below. It
     * is false when the library could not be loaded, which makes init return false and destroy
     * return early.
     */
    private static final boolean LIBRARY_INITIALIZED = loadLibrary();
    /**
     * Stays null when external storage is not mounted or the app has no external files directory;
     * init then returns false.
     */
    private static String dstPath = null;
    private static final String NELO_CUSTOM_FIELD_DEVICE_ID = "DeviceSupportID";

    static {
        // Runs at class initialization and calls NKeyboardApplication.getContext(), so that
        // context must be reachable before this class is first used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final File externalFilesDir = NKeyboardApplication.getContext().getExternalFilesDir(null);
            if (externalFilesDir != null) {
                dstPath = externalFilesDir.getAbsolutePath();
            }
        }
    }

    public static void destroy() {
        if (!LIBRARY_INITIALIZED) {
            return;
        }

        destroyNative();
    }

    /**
     * Supplies a fixed project name and log source to the private overload.
     */
    public static boolean init(@NonNull Context context, @NonNull String useLogMode, int flushInterval, boolean debug, @NonNull String countryCode,
                               @NonNull String languageCode) {
        return init(context, useLogMode, flushInterval, debug, countryCode, languageCode, "nelo2-androidndk",
                "nelo2-log");
    }

    /**
     * Must run only after initNative has succeeded, since the fields are handed to the native
     * logger. When no TelephonyManager is available, the carrier is reported as Unknown.
     */
    private static void initGlobalFields(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        addGlobalField("Carrier", telephonyManager != null ? StringUtils.orDefault(telephonyManager.getNetworkOperatorName(), "Unknown") : "Unknown");
        addGlobalField("CountryCode", DeviceInfo.getCountryCode(telephonyManager));
        addGlobalField("Rooted", DeviceInfo.isRooted() ? "Rooted" : "Not Rooted");
        addGlobalField("Locale", DeviceInfo.getLocale());
        addGlobalField(NELO_CUSTOM_FIELD_DEVICE_ID, DeviceIdProvider.getDeviceId(context));
    }

    public static native void raiseNativeCrash();

    private static native boolean initNative(String dstPath, String useLogMode, int flushInterval, boolean debug, String countryCode, String languageCode,
                                             String projectName, String logSource);

    private static native void addGlobalField(String key, String value);

    private static native void destroyNative();

    /**
     * Catches only UnsatisfiedLinkError, so a missing or incompatible native library disables
     * logging instead of failing class loading.
     */
    private static boolean loadLibrary() {
        try {
            System.loadLibrary("nelobridge");
            return true;
        } catch (UnsatisfiedLinkError e) {
            // If we can't load the library,
            // we will have to do without.
            return false;
        }
    }

    /**
     * Returns false without touching native code when the library or the destination is missing,
     * and skips the global fields when native initialization fails.
     */
    private static boolean init(@NonNull Context context, @NonNull String useLogMode, int flushInterval, boolean debug, @NonNull String countryCode,
                                @NonNull String languageCode, @NonNull String projectName, @NonNull String logSource) {
        if (!LIBRARY_INITIALIZED || dstPath == null) {
            return false;
        }
        if (!initNative(dstPath, useLogMode, flushInterval, debug, countryCode, languageCode, projectName, logSource)) {
            return false;
        }

        initGlobalFields(context);

        return true;
    }

}
