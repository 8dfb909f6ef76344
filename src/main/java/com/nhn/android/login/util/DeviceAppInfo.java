/*
 * Static helpers that gather device and app facts for login requests: device identifiers,
 * user-agent strings, locale, IP address, timestamps and checks for installed apps or intent
 * handlers. The device-id methods branch on API level. Below M they build the value from telephony
 * identifiers; from M on they use a hashed ANDROID_ID, with fixed fallback strings when no value
 * is found. getCorrectedTimestamp uses the server and device timestamps saved by LoginInfoStore to
 * shift the local clock toward server time. Several methods catch exceptions and return a default
 * value instead of throwing.
 */
package com.nhn.android.login.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.LoginInfoStore;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceAppInfo {
    /**
     * MD5-hashes ANDROID_ID and writes the digest as an unsigned hex number through BigInteger.
     * Leading zero nibbles are dropped, so the result can be shorter than 32 characters. If no
     * ANDROID_ID exists, the fixed fallback is returned; if MD5 is unavailable, the raw id is
     * returned.
     */
    private static String getHashedAndroidId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (android_id != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(android_id.getBytes(), 0, (int) android_id.length());
                byte[] mdBytes = md5.digest();
                android_id = new BigInteger(1, mdBytes).toString(16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (android_id == null) {
            return "00000000";
        }

        return android_id;
    }

    /**
     * Looks up every activity that resolves the given action and reports whether any of them
     * belongs to the calling package. The log line is written only when the developer flag is set.
     */
    private static boolean hasIntentHandler(Context context, String action) {
        try {

            Intent authIntent = new Intent(action);
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> authApps = manager.queryIntentActivities(authIntent,
                    PackageManager.GET_META_DATA);

            String packageName = context.getPackageName();
            for (ResolveInfo resolveInfo : authApps) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("DeviceAppInfo",
                            "package name:" + resolveInfo.activityInfo.packageName + ", "
                                    + resolveInfo.activityInfo.name);
                }
                // Matches only the app's own package. Any
                // exception counts as "no handler".
                if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the telephony device id when present, and otherwise falls back to ANDROID_ID.
     * getDeviceId needs the phone-state permission; without it the platform throws
     * SecurityException, which is not caught here. Unlike the other id helpers, this one can
     * return null.
     */
    private static String getHashedDeviceId(Context context) {
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // These two fixed ANDROID_ID values are treated as no id, so the method returns null
            // for them.
            if ("000000000000000".equals(deviceId) || "9774d56d682e549c".equals(deviceId)) {
                deviceId = null;
            }
        }

        if (deviceId != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(deviceId.getBytes(), 0, (int) deviceId.length());
                byte[] mdBytes = md5.digest();
                deviceId = new BigInteger(1, mdBytes).toString(16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * With a null context, Build.FINGERPRINT is used. Otherwise a UUID is built from the hash
     * codes of the device id and the SIM serial.
     */
    private static String getUuidDeviceId(Context context) {
        String deviceId;

        if (context == null) {
            deviceId = Build.FINGERPRINT;
        } else {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial;
            // Concatenating with "" turns a null result into the text "null", so hashCode below
            // never sees null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            // The most significant half is the device hash sign-extended to a long. The least
            // significant half ORs the device hash shifted left by 32 with the SIM serial hash.
            UUID deviceUuid = new UUID(
                    tmDevice.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            deviceId = deviceUuid.toString();
        }

        if (deviceId == null || deviceId.length() == 0) {
            return "00000000";
        }

        return deviceId;
    }

    private static java.util.Locale getCurrentLocale(Context context) {
        // From N the first entry of the configured locale list is used; older releases read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ((Context) context).getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return ((Context) context).getResources().getConfiguration().locale;
        }
    }

    /**
     * Return application name.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String applicationName;

        try {
            ApplicationInfo applicationInformation = packageManager.getApplicationInfo(
                    context.getApplicationInfo().packageName, 0);
            applicationName = (String) packageManager
                    .getApplicationLabel(applicationInformation);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package cannot be resolved, this fixed label is returned instead.
            applicationName = "ExampleApp";
        }

        return applicationName;
    }

    /**
     * Adds the recorded server-minus-device offset to the current time in seconds. For example,
     * with stored device 1000, server 1050 and now 1060, the gap is |1000 - 1060| = 60, which is
     * under 120, so the result is 1060 - 1000 + 1050 = 1110. If the stored device time is 120 or
     * more seconds away from now, or a value fails to parse, the plain local time is kept.
     */
    public static String getCorrectedTimestamp(Context context) {
        String serverTimestamp = new LoginInfoStore(context).getLoginInfo().mLoginResultInfo.mServerTimestamp;
        String deviceTimestamp = new LoginInfoStore(context).getLoginInfo().mLoginResultInfo.mDeviceTimestamp;

        long timestamp = System.currentTimeMillis() / 1000;
        try {
            if (!TextUtils.isEmpty(serverTimestamp) &&
                    !TextUtils.isEmpty(deviceTimestamp) &&
                    Math.abs(Long.parseLong(deviceTimestamp) - timestamp) < 120) {
                timestamp = timestamp - Long.parseLong(deviceTimestamp)
                        + Long.parseLong(serverTimestamp);
            }
        } catch (Exception e) {
            // keep the device timestamp
        }

        return Long.toString(timestamp);
    }

    public static String getDeviceIP() {
        String result;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
            return "127.0.0.1";
        } catch (SocketException e) {
            result = e.toString();
        } catch (Exception e) {
            result = e.toString();
        }
        Logger.error("DeviceAppInfo", result);
        return "127.0.0.1";
    }

    public static String getDeviceModel() {
        // All whitespace is removed from the model name, e.g. "Pixel 7" becomes "Pixel7".
        return Build.MODEL.replaceAll("\\s","");
    }

    public static String getImei(Context context) {
        TelephonyManager telMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Can be null, and it needs the phone-state permission.
        String imei = telMan.getDeviceId();

        return imei;
    }

    /**
     * Falls back to "ko_KR" if the locale cannot be read or its text is empty. A locale string
     * that URL-encoding would change is reduced to language_country. For example, "zh_TW_#Hant"
     * encodes '#' as "%23", so it becomes "zh_TW".
     */
    public static String getLocaleString(Context context) {
        final String DEFAULT_LOCALE = "ko_KR";
        String localeStr = DEFAULT_LOCALE;
        Locale locale;

        try {
            locale = getCurrentLocale(context);
            localeStr = locale.toString();
        } catch (Exception e) {
            return DEFAULT_LOCALE;
        }

        try {
            if (TextUtils.isEmpty(localeStr)) {
                localeStr = DEFAULT_LOCALE;
            } else if (!localeStr.equalsIgnoreCase(URLEncoder.encode(localeStr, "utf-8"))) {
                localeStr = locale.getLanguage()+"_"+ locale.getCountry();
            }
        } catch (Exception e) {
            // keep the locale string as is
        }

        return localeStr;
    }

    public static String getPlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getPushDeviceId() {
        return "gcm_device_id";
    }

    /**
     * Seconds since the epoch, as text.
     */
    public static String getStrTimestamp() {
        try {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
        }

        return "0";
    }

    public static long getTimestamp() {
        try {
            return System.currentTimeMillis() / 1000;
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * 디바이스에 종속된 유일키 얻기
     */
    public static String getUniqueAppId(String account, String deviceId) {
        // Joins account and deviceId and keeps at most the first 40 characters. For example, a
        // 10-character account plus a 32-character id gives 42 characters, cut to 40. A null
        // deviceId is skipped; a null account makes the StringBuilder constructor throw.
        final int LIMIT_LENGTH = 40;

        StringBuilder uniqueAppId = new StringBuilder(account);
        if (deviceId != null) {
            uniqueAppId.append(deviceId);
        }
        if (uniqueAppId.length() > LIMIT_LENGTH) {
            return uniqueAppId.subSequence(0, LIMIT_LENGTH).toString();
        }
        return uniqueAppId.toString();
    }

    /**
     * 디바이스 고유키
     */
    public static String getUniqueDeviceId(Context context) {
        // Below API 23 the telephony-based UUID is used; from 23 on, the hashed ANDROID_ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getUuidDeviceId(context);
        } else {
            return getHashedAndroidId(context);
        }
    }

    public static String getUniqueDeviceIdAceClient(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 this path can return null, while getUniqueDeviceId falls back to a
            // fixed string.
            return getHashedDeviceId(context);
        } else {
            return getHashedAndroidId(context);
        }
    }

    /**
     * Builds "Android/<release> Model/<model>", and when package info is found appends
     * "<package>/<versionName>(<versionCode>,uid:<uid>[,appId:<description>]) LoginMod/6.4.5".
     * Whitespace is removed in each part.
     */
    public static String getUserAgent(Context context) {

        String nameAndVersion = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES
                    | PackageManager.GET_META_DATA | PackageManager.GET_GIDS);

            String appId = "";
            // The appId part is added only when the manifest gives the application a description.
            if (packageInfo.applicationInfo.loadDescription(packageManager) != null) {
                appId = ",appId:" + packageInfo.applicationInfo.loadDescription(packageManager);
            }

            nameAndVersion = String.format("%s/%s(%d,uid:%d%s)", packageName, packageInfo.versionName,
                    packageInfo.versionCode, packageInfo.applicationInfo.uid, appId);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("DeviceAppInfo", "app not installed");
            Logger.printStackTrace(e);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        String pkgInfo = ("Android/" + Build.VERSION.RELEASE).replaceAll("\\s", "") + " "
                + ("Model/" + Build.MODEL).replaceAll("\\s", "");
        StringBuilder userAgent = new StringBuilder(pkgInfo);

        // 패키지 정보를 얻지 못한 경우 플랫폼/모델 정보만 반환.
        if (nameAndVersion != null) {
            userAgent.append(" ").append(nameAndVersion.replaceAll("\\s", ""));
            userAgent.append(" ").append("LoginMod/6.4.5".replaceAll("\\s", ""));
        }

        return userAgent.toString();
    }

    /**
     * Builds "nApps(Android <release>; <model>; <package>; <versionName>)". Only the model has its
     * whitespace stripped here. If package info cannot be read, the preset string with "unknown"
     * in the last two slots is returned.
     */
    public static String getUserAgentForNNB(Context context) {
        final String UNKNOWN = "unknown";

        String useragentPkgInfo = String.format("nApps(%s; %s; %s; %s)", "Android " + Build.VERSION.RELEASE, Build.MODEL.replaceAll("\\s", ""),
                UNKNOWN, UNKNOWN);
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES
                    | PackageManager.GET_META_DATA | PackageManager.GET_GIDS);

            useragentPkgInfo = String.format(
                    "nApps(%s; %s; %s; %s)",
                    "Android " + Build.VERSION.RELEASE,
                    Build.MODEL.replaceAll("\\s", ""),
                    packageName.replace("com.nhn.android.", ""),
                    packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("DeviceAppInfo", "app not installed");
            Logger.printStackTrace(e);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return useragentPkgInfo;
    }

    /**
     * Counts a package as present only when it has a launch intent, so an installed package with
     * no launcher activity reports false.
     */
    public static boolean isAppExist(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                Logger.debug("DeviceAppInfo", packageName + " is not installed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isKorean(Context context) {

        String language = getCurrentLocale(context).getLanguage();
        // Matches any language code that starts with "ko".
        if (language.startsWith("ko")) {
            return true;
        }

        return false;
    }

    public static boolean isNaverApp(Context context) {
        // True only when the host package name equals this fixed id.
        if ("com.nhn.android.search".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isOAuth2ndIntentEnabled(Context context) {
        // Each of these two checks passes only when the host app itself declares an activity for
        // the given action.
        return hasIntentHandler(context, "com.naver.android.action.OAUTH2_LOGIN");
    }

    public static boolean isOAuthIntentEnabled(Context context) {
        return hasIntentHandler(context, "com.nhn.android.search.action.OAUTH2_LOGIN");
    }
}
