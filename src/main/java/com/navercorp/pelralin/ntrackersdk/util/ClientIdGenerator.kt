/*
 * Builds a client ID from the hashed ANDROID_ID and maps an ID to a bucket number.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.content.Context
import android.provider.Settings

internal object ClientIdGenerator {

  private val TAG = ClientIdGenerator::class.java.simpleName

  private fun hashAndroidId(context: Context): String {
    val androidId = Settings.Secure.getString(
      context.contentResolver,
      Settings.Secure.ANDROID_ID
    )

    return Md5Util.md5Hex(androidId)
  }

  /**
   * Never returns an empty string: a null context gives a placeholder, and an empty hash gives a
   * failure marker.
   */
  fun getClientId(ctx: Context?): String {
    if(ctx == null) {
      return "INVALID-CLIENT-ID"
    }

    val clientId = hashAndroidId(ctx)

    return if(clientId.isEmpty()) "CLIENT-ID_GENERATION-FAIL" else clientId
  }

  /**
   * Parses the last three characters as hex, modulo 100: "...a3f" is 2623, giving 23. Empty or
   * non-hex input gives Int.MAX_VALUE.
   */
  fun getBucket(deviceId: String): Int {
    if (deviceId.isEmpty()) {
      return Int.MAX_VALUE
    }

    return try {
      deviceId.takeLast(3).toInt(16) % 100
    } catch (ignore: RuntimeException) {
      Int.MAX_VALUE
    }
  }
}
