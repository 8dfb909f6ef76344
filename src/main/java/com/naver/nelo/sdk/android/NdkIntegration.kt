/*
 * Loads the native crash library's class by name if it is present. On install, it calls that
 * class's static init method through reflection, passing the app logger's native logger, the
 * diagnostic logger's enabled flag and the crash dump directory path. If the class is missing,
 * install only logs, and every failure is logged instead of thrown.
 */
package com.naver.nelo.sdk.android

import android.content.Context
import app.diagnostics.getLogger
import app.diagnostics.getNdkCrashDumpDir
import com.naver.nelo.sdk.android.logger.Logger

internal class NdkIntegration() {

    private lateinit var context: Context
    private var neloNdkClass: Class<*>? = null

    /**
     * This reads AppLogger.context, so AppLogger.init must run first. If that read throws,
     * neloNdkClass stays null and install returns early.
     */
    init {
        runCatching {
            context = AppLogger.context
            neloNdkClass = SafeClassLoader().loadClassSafely("com.naver.nelo.sdk.android.ndk.NeloNdkLite", getLogger())
        }.onFailure {
            getLogger().e("NdkIntegration, init error", it)
        }
    }

    internal fun install() {
        if (neloNdkClass == null) {
            getLogger().i("NdkIntegration, no ndk class loaded")
            return
        }
        try {
            val ndkDir = getNdkCrashDumpDir(context)
            neloNdkClass!!.getMethod(
                "init",
                Logger::class.java,
                Boolean::class.java,
                String::class.java
            )
                .also {
                    it.invoke(null, AppLogger.requireLogger().getNativeLogger(), getLogger().enabled, ndkDir.absolutePath)
                    getLogger().d("NdkIntegration installed.")
                }
        } catch (e: NoSuchMethodException) {
            getLogger().e("Failed to invoke the NeloNdk.init method.", e)
        } catch (t: Throwable) {
            getLogger().e("Failed to initialize NeloNdk.", t)
        }
    }

    companion object
}
