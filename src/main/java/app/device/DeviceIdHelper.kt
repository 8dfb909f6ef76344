/*
 * Produces a device identifier. When the Android ID is readable, it returns that ID's MD5 digest
 * as hex text. Otherwise it returns a random UUID saved in PreferenceStore, so later calls reuse
 * the same value. The shared uuid field keeps the value last loaded or created.
 */
package app.device

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import prefs.PreferenceStore

class DeviceIdHelper {

    companion object {

        private var uuid = ""

        fun getAndroidId(context: Context): String? {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        @JvmStatic
        fun getHashedDeviceId(context: Context): String {
            val androidId = getAndroidId(context)
            val MD5 = "MD5"

            if (androidId != null) {
                try {
                    val digest = MessageDigest.getInstance(MD5)
                    val deviceId = androidId.toByteArray(Charsets.UTF_8)
                    digest.update(deviceId, 0, androidId.length)
                    val messageDigest = digest.digest()
                    // Signum 1 makes the digest a positive number, so the hex text has no minus
                    // sign and drops any leading zeros.
                    val numbers = BigInteger(1, messageDigest)
                    return numbers.toString(16)
                } catch (exception: NoSuchAlgorithmException) {
                    exception.printStackTrace()
                    // If MD5 is unavailable, the raw Android ID is returned unhashed.
                    return androidId
                }
            } else {
                uuid = loadOrCreateUuid()
                return uuid
            }
        }

        private fun loadOrCreateUuid(): String {
            uuid = PreferenceStore.getString("PREF_KEY_UUID", "")
            // A new UUID is created and stored only when the saved value is empty.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString()
                PreferenceStore.putString("PREF_KEY_UUID", uuid)
            }
            return uuid
        }
    }
}
