@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compat

import util.ThrowableSuppressor as RandomProvider
import kotlin.random.Random
import kotlin.random.jdk8.PlatformThreadLocalRandom as SystemRandom

/**
 * A [RandomProvider] that picks the random number generator by the device's SDK level:
 *
 * - **SDK level unknown, or 34 and above**: uses [SystemRandom]
 * - **below 34**: falls back to the parent class's implementation
 *
 * The SDK level is read at runtime by reflection.
 */
open class VersionedRandomProvider : RandomProvider() {

    // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
    private object BuildVersion {
        @JvmField
        val sdkVersion: Int? = try {
            // Build$VERSION is a nested class, hence the escaped dollar sign; any failure to load
            // or read it yields null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    /**
     * An unknown SDK level counts as new enough, so when the reflection fails the SystemRandom
     * path is taken.
     */
    private fun isAtLeast(version: Int): Boolean {
        val sdkVersion = BuildVersion.sdkVersion
        if (sdkVersion == null) return true
        return sdkVersion >= version
    }

    override fun createRandom(): Random {
        if (isAtLeast(34)) {
            return SystemRandom()
        }
        return super.createRandom()
    }
}
