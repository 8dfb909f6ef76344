package com.navercorp.nid.legacy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.navercorp.nid.preference.NidLoginPreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts sent with sign-in requests: the locale, a random id made once per installation
 * (and a second id derived from it for statistics), and the time corrected by the server's clock.
 */
public final class DeviceUtil {
    private static final String PREFS = "NidDeviceInfo";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceUtil() {
    }

    /** e.g. "ko_KR". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    public static boolean isKorean(Context context) {
        return getLocale(context).startsWith("ko");
    }

    public static synchronized String getUniqueDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getUniqueDeviceIdAceClient(Context context) {
        return sha256("ace:" + getUniqueDeviceId(context)).substring(0, 32);
    }

    /** Seconds since 1970 on the server's clock (the device's plus the gap the server reported). */
    public static String getCorrectedTimeStamp(Context context) {
        return String.valueOf(System.currentTimeMillis() / 1000 + NidLoginPreferenceManager.INSTANCE.getTimeGap());
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
