/*
 * Takes a one-time snapshot of device, app and carrier details. Every property is computed by its
 * initializer, in declaration order, when the object is built. The version and carrier readers
 * catch their own failures and fall back to "-" or an empty string, so a missing package entry or
 * telephony service does not stop construction. Values are never refreshed afterwards.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.max

internal class DeviceInfo(private val appContext: Context) {
  // local device 정보
  val model: String = Build.MODEL
  val osVersion: String = Build.VERSION.RELEASE
  /**
   * Language only, such as "ko"; locale below keeps the full form, such as "ko_KR".
   */
  private val language: String = Locale.getDefault().language
  val androidId: String = Settings.Secure.getString(
    appContext.contentResolver,
    Settings.Secure.ANDROID_ID
  )
  val packageName: String = appContext.packageName
  /**
   * Requires PelraLinPrefs.instance to be usable when this is built.
   */
  val timeOffset: Long = PelraLinPrefs.firstOpenTime
  val versionName: String = readVersionName(appContext)
  val versionCode: String = readVersionCode(appContext)
  val mccMnc: String = readMccMnc(appContext)
  val resolution: String = readResolution(appContext)
  val screenLayout: String = readScreenLayout(appContext)
  val totalStorage: Long = readTotalStorage()
  val bootTime: Long = readBootTime()
  val locale: String = Locale.getDefault().toString()

  private fun readVersionCode(ctx: Context): String {
    return try {
      // API 28 and above use longVersionCode, which includes versionCodeMajor; older releases use
      // the int versionCode.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA)
          .longVersionCode.toString()
      } else {
        @Suppress("DEPRECATION")
        ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_META_DATA)
          .versionCode.toString()
      }
    } catch (e: Exception) {
      "-"
    }
  }

  private fun readVersionName(ctx: Context): String {
    return try {
      ctx.packageManager.getPackageInfo(
        ctx.packageName, PackageManager.GET_META_DATA
      ).versionName ?: "-"
    } catch (e: Exception) {
      "-"
    }
  }

  private fun readBootTime(): Long {
    val bootMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    // Wall clock minus time since boot gives the boot instant in epoch milliseconds, raised to the
    // constant floor if it is lower.
    return max(bootMillis, 2222222222L)
  }

  private fun readTotalStorage(): Long {
    val stat = android.os.StatFs(android.os.Environment.getDataDirectory().absolutePath)
    // Block count times block size is the data partition's total bytes, with the same floor.
    return max((stat.blockCountLong * stat.blockSizeLong), 2222222222L)
  }

  private fun readResolution(ctx: Context): String {
    val metrics = ctx.resources.displayMetrics
    // Formatted as width x height in pixels, for example "1080x2400".
    return "${metrics.widthPixels}x${metrics.heightPixels}"
  }

  @SuppressLint("MissingPermission")
  private fun readMccMnc(ctx: Context): String {
    // SubscriptionManager is tried first, and only when READ_PHONE_STATE is granted; the SIM
    // operator comes next. Any exception gives the empty result.
    try {
      // try to get MCC and MNC from SubscriptionManager
      if (ContextCompat.checkSelfPermission(
          ctx,
          Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
      ) {
        val subscriptionManager =
          ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        // Entries are "mcc_mnc" joined by commas, for example "450_05,450_08". Below API Q each
        // entry is empty, which leaves only commas.
        val list: String = subscriptionManager.getActiveSubscriptionInfoList().orEmpty()
          .joinToString(",") { subscriptionInfo ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              subscriptionInfo.mccString + "_" + subscriptionInfo.mncString
            } else {
              ""
            }
          }

        // Trimming commas catches an all-empty join such as ",", which then falls through to the
        // SIM operator.
        if (list.trim(',').isNotEmpty()) {
          return list
        }
      }

      // try to get MCC and MNC by SIM operator
      val telephonyManager =
        ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      val simOperator = telephonyManager.simOperator

      // The first three digits are the MCC and the rest the MNC, so "45005" gives "450_05". A
      // string shorter than three characters throws in substring and ends in the empty result.
      if (simOperator != null && simOperator.isNotEmpty()) {
        val mcc = simOperator.substring(0, 3)
        val mnc = simOperator.substring(3)
        return "${mcc}_$mnc"
      }
    } catch (ignore: Exception) {
    }

    return ""
  }

  private fun readScreenLayout(ctx: Context?): String {
    // Keeps only the screen-size bits, so a normal-size screen yields "2"; a missing configuration
    // yields "0".
    return ctx?.resources?.configuration?.screenLayout?.and(Configuration.SCREENLAYOUT_SIZE_MASK)
      ?.toString() ?: "0"
  }
}
