/*
 * Bridges native (NDK) logging and crash reports into the SDK's log handler. handleLog adds the
 * fixed native SDK and platform values to each log before passing it to the handler. getAttribute
 * answers those two keys itself and sends all other keys to the handler. nativeCrash receives the
 * path of a dump file and returns early unless AppLogger is built and tracking consent is not
 * NOT_GRANTED. It then chooses by crash report mode between a silent report, the crash dialog
 * path, and deleting the file; both report paths need the handler to be a ReportLogHandler.
 */
package com.naver.nelo.sdk.android.logger

import android.os.Build
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.log.FileAttribute
import config.ConsentManager
import config.CrashDialogConfig
import app.crash.CrashHandler
import app.diagnostics.getLogger
import app.log.handler.LogHandler
import app.log.handler.ReportLogHandler
import java.io.File

/**
 * NativeLogger for Android NDK
 *
 */
class NativeLogger(handler: LogHandler) : Logger(handler) {

    private val TAG = "NativeLogger"

    companion object {
        /**
         * Fixed SDK identifier that getAttribute and handleLog both use for the "NeloSDK" key.
         */
        internal fun getNativeNeloSdkValue(): String {
            return "android-ndklite-sdk_1.10.1"
        }

        /**
         * Built on each call from the device's Android release, e.g. release "13" gives
         * "AndroidNDK(13)".
         */
        internal fun getNativePlatformValue(): String {
            return String.format("AndroidNDK(%s)", Build.VERSION.RELEASE)
        }
    }

    /**
     * Logs a FATAL message.
     * @param message
     * @param throwable
     * @param attributes
     */
    @JvmOverloads
    fun f(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        // A null message becomes the text "null" through toString, so the FATAL log is still sent.
        handleLog(
            LogLevel.FATAL,
            message.toString(),
            throwable,
            attributes
        )
    }

    /**
     * Returns the attribute for the key; "Platform" and "NeloSDK" give the native values.
     * @param key
     * @return attribute value.
     * @see Logger.getAttribute
     */
    override fun getAttribute(key: String?): String? {
        // Any exception, including one from the handler lookup, is logged as a warning and the
        // result becomes null.
        try {
            if (key == null) {
                getLogger().e("$TAG getAttribute, the key is null")
                return null
            }

            // These two keys are answered here without asking the handler, so anything the handler
            // holds under them is not returned.
            when (key) {
                "Platform" -> {
                    return getNativePlatformValue()
                }
                "NeloSDK" -> {
                    return getNativeNeloSdkValue()
                }
                else -> {
                    return handler.getAttribute(key)
                }
            }
        } catch (e: Exception) {
            getLogger().w("$TAG getAttribute error", e)
        }

        return null
    }

    /**
     * Adds the native SDK and platform values to the attributes before handing the log on.
     * @see Logger.handleLog
     */
    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?,
        isWithLogcat: Boolean
    ) {
        // Failures are logged and swallowed, so a bad attribute map drops only that log and
        // nothing is thrown to the caller.
        try {
            if (localAttributes.isNotEmpty()) {
                getLogger().i("$TAG handleLog, localAttributes = $localAttributes")
            }

            // filterLocalMap belongs to Logger; its result is copied into a mutable map so the two
            // native keys can be added.
            val filteredLocalAttributes = filterLocalMap(localAttributes).toMutableMap()

            // These are written after filtering, so they replace any "NeloSDK" or "Platform" entry
            // the caller supplied.
            filteredLocalAttributes.put("NeloSDK", getNativeNeloSdkValue())
            filteredLocalAttributes.put("Platform", getNativePlatformValue())

            handler.log(
                level,
                message,
                throwable,
                filteredLocalAttributes,
                timestamp,
                isWithLogcat
            )
        } catch (e: Exception) {
            getLogger().w("$TAG handle log error", e)
        }
    }

    /**
     * Called from native code with the path of a native crash dump.
     */
    fun nativeCrash(nativeCrashPath: String) {

        // Catches Throwable, not only Exception, so no error from crash handling propagates back
        // to the native caller.
        try {
            getLogger().i("$TAG, calling nativeCrash from native, nativeCrashPath = $nativeCrashPath")

            // Until AppLogger is built, the dump is neither reported nor deleted here.
            if (!AppLogger.isBuilt.get()) {
                getLogger().w("nativeCrash AppLogger not built yet, handing crash back")
                // XXX: dialog 모드일 때의 처리는???
                return
            }

            // If user revoked data consent, crash logic is not executed.
            if (ConsentManager.trackingConsent == TrackingConsent.NOT_GRANTED) {
                getLogger().w("nativeCrash trackingConsent is NOT_GRANTED, handing crash back")
                // XXX: dialog 모드일 때의 처리는???
                return
            }

            // SILENT reports through the handler, DIALOG passes a built crash log to CrashHandler,
            // and NONE deletes the dump file and ignores delete's boolean result.
            when (CrashDialogConfig.getCrashReportMode()) {
                CrashReportMode.SILENT -> {
                    getLogger().i("nativeCrash CrashReportMode is SILENT.")
                    nativeCrashSilent(nativeCrashPath)
                }
                CrashReportMode.DIALOG -> {
                    getLogger().i("nativeCrash CrashReportMode is DIALOG.")
                    nativeCrashDialog(nativeCrashPath)
                }
                CrashReportMode.NONE -> {
                    getLogger().i("nativeCrash CrashReportMode is NONE. deleting $nativeCrashPath")
                    File(nativeCrashPath).delete()
                }
            }

        } catch (th: Throwable) {
            getLogger().w("nativeCrash error", th)
        }
    }

    // Native Crash: Call handleNativeCrash in CrashHandler
    internal fun nativeCrashDialog(nativeCrashPath: String) {
        // Both report paths call ReportLogHandler methods; with any other handler the crash is
        // only logged as a warning.
        if (handler !is ReportLogHandler) {
            getLogger().w("nativeCrashDialog, The Logger has no NeloLogHandler")
            return
        }

        val fileAttr: FileAttribute = FileAttribute("DmpData", nativeCrashPath)
        // The dump path is attached as a "DmpData" file attribute, and the built log goes to
        // CrashHandler.handleNativeCrash instead of being sent from here.
        val nativeCrashLog = (handler as ReportLogHandler).buildNativeCrashLog(
            message = "Android NDK Crash",
            fileAttribute = fileAttr
        )

        val nativeCrashReceived = nativeCrashLog
        CrashHandler.handleNativeCrash(
            nativeCrashReceived
        )
    }

    internal fun nativeCrashSilent(nativeCrashPath: String) {
        if (handler !is ReportLogHandler) {
            getLogger().w("nativeCrashSilent, The Logger has no NeloLogHandler")
            return
        }

        val fileAttr: FileAttribute = FileAttribute("DmpData", nativeCrashPath)
        (handler as ReportLogHandler).reportNativeCrash(
            message = "Android NDK Crash",
            fileAttribute = fileAttr
        )
    }

    // Integer overload that maps the value to a LogLevel.
    fun setLogLevel(logLevel: Int) {
        // Converts the int through LogLevel.fromValue, which decides which level each number maps
        // to.
        super.setLogLevel(LogLevel.fromValue(logLevel))
    }

    /**
     * Builder that returns the native logger of the built logger.
     */
    class Builder(reportServer: String, txtToken: String, projectVersion: String)
        : BaseBuilder<Builder>(reportServer = reportServer, txtToken = txtToken, projectVersion = projectVersion) {
        /**
         * super.build() must run first, because the method then returns logger.getNativeLogger()
         * rather than the base result.
         */
        override fun build(): Logger {
            super.build()
            return logger.getNativeLogger()
        }

        /**
         * Int variant for numeric levels, converted the same way as NativeLogger.setLogLevel.
         */
        fun setLogLevel(logLevel: Int): BaseBuilder<Builder> {
            return super.setLogLevel(LogLevel.fromValue(logLevel))
        }
    }

}
