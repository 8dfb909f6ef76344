package com.nhn.android.system;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class to create unique device identifier.<br>
 *<br>
 * You must request <code>android.permission.READ_PHONE_STATE</code> permission
 *  in your manifest to access device id.
 * 
 */
public class DeviceID {

  /**
   * Generates an MD5 hexa string by using IMEI or Android ID
   * @param ctx activity context
   * @return MD5 hexa string, or null if no device id is available
   */
  public static String getHashedDeviceId(Context ctx) {
    // When no id is available, null is returned without hashing.
    String deviceId = getDeviceId(ctx);
    if (deviceId != null) {
      try {
        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        digest.update(deviceId.getBytes(), 0, deviceId.length());
        // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the hex string
        // can be shorter than 32 characters.
        deviceId = new BigInteger(1, digest.digest()).toString(16);
      }
      catch (NoSuchAlgorithmException nsae) {
        // If MD5 is unavailable, the unhashed id is returned instead.
        nsae.printStackTrace();
      }
    }
    return deviceId;
  }

  /**
   * Return device id. Returns the Android ID on Android M or later, otherwise the IMEI,
   * falling back to the Android ID.
   * @param context activity context
   * @return device id, or null if none is available
   */
  public static String getDeviceId(Context context) {
    String deviceId;
    // From M on, the IMEI is never read and the Android ID is returned unfiltered.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    	deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    else {
    	TelephonyManager tmgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	deviceId = tmgr.getDeviceId();
    	if (deviceId == null) {
    		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // These values count as no usable id, so the fallback yields null.
            if ("000000000000000".equals(deviceId) || "9774d56d682e549c".equals(deviceId)) {
              deviceId = null;
            }
    	}
    }
    return deviceId;
  }
  
}
