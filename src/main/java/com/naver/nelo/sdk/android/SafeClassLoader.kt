/*
 * Loads a class by name and returns null instead of throwing. A missing class is logged at debug
 * level, while link errors and other failures are logged as errors.
 */
package com.naver.nelo.sdk.android

import com.naver.nelo.sdk.android.logger.LevelFilterLogger

internal class SafeClassLoader {
    fun loadClassSafely(clazz: String, innerLogger: LevelFilterLogger?): Class<*>? {
        try {
            return Class.forName(clazz)
        } catch (e: ClassNotFoundException) {
            innerLogger?.d("Class not available:$clazz", e)
        } catch (e: UnsatisfiedLinkError) {
            innerLogger?.e("Failed to load (UnsatisfiedLinkError) $clazz", e)
        } catch (t: Throwable) {
            innerLogger?.e("Failed to initialize $clazz", t)
        }

        return null
    }
}
