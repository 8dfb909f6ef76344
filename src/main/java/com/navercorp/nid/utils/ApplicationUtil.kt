package com.navercorp.nid.utils

import androidx.annotation.Keep

@Keep
fun String.refine(): String {
    // Removes every whitespace character, including tabs and newlines, not just the ends.
    return this.replace("\\s".toRegex(), "")
}

/**
 * Identity of the app that embeds the SDK, as sent with sign-in requests.
 */
object ApplicationUtil {
    /** One id per app and device: a hash of the consumer key and the device id. */
    @JvmStatic
    fun getUniqueApplicationId(consumerKey: String, deviceId: String?): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256")
            .digest("$consumerKey:$deviceId".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }.substring(0, 32)
    }

    /** e.g. "Android/14 Model/Pixel7 com.example.app/1.0 NidLogin/7.32.0". */
    @JvmStatic
    fun getUserAgent(context: android.content.Context): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        } ?: "0"
        return "Android/${android.os.Build.VERSION.RELEASE} Model/${android.os.Build.MODEL.refine()} " +
            "${context.packageName}/$versionName NidLogin/${com.navercorp.nid.login.NaverLoginSdk.version}"
    }
}
