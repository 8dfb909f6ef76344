/*
 * Describes the device's active connection using ConnectivityManager. getNetworkType returns
 * "wifi", a cellular data type read from TelephonyManager, or "none". isNetworkAvailable tells
 * whether the active network has capabilities at all. A null context yields "none" or false.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object NetworkStateHelper {

    private val TAG: String = NetworkStateHelper::class.java.simpleName
    private const val wifiLabel : String = "wifi"
    private const val cellularLabel : String = "cellular"
    private const val noneLabel : String = "none"

    // Returns the numeric data network type, or "cellular" when it cannot be read
    @SuppressLint("MissingPermission")
    private fun getMobileNetworkType(ctx: Context?): String {
        if (ctx == null) {
            return "cellular"
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "cellular"
        }
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.dataNetworkType.toString()
    }

    fun getNetworkType(ctx: Context?): String {
        if (ctx == null) {
            return noneLabel
        }
        val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        if (networkCapabilities != null) {
            // Wi-Fi is checked first, so a network that reports both Wi-Fi and cellular transports
            // is labelled wifi.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return wifiLabel
            }
            return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                getMobileNetworkType(ctx)
            } else {
                noneLabel
            }
        }
        // No active network, or no capabilities reported for it, gives "none".
        return noneLabel
    }

    fun isNetworkAvailable(ctx: Context?): Boolean {
        if (ctx == null) {
            return false
        }
        val connMgr = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
        // Any capabilities object counts as available, whatever transports or capabilities it
        // lists.
        return if (networkCapabilities != null) {
            true
        } else {
            false
        }
    }

}
