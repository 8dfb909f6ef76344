package app.crashlog

import android.app.Application
import android.content.Context
import com.naver.nelo.sdk.android.AppLogger
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.log.nelo.NeloUtil
import com.navercorp.nid.login.NidLoginManager

/**
 * The app's crash and error logger, on the log SDK's AppLogger: logs go to the log collector with
 * the caller's tag, and uncaught exceptions are reported by the SDK's crash handler. Java callers
 * use the static methods; Kotlin callers may go through [logger], which is this same object.
 */
object CrashLogger {

    @JvmStatic
    val logger: CrashLogger
        get() = this

    /**
     * Configures the log SDK with the app's project (see NeloUtil.initNeloLog).
     */
    @JvmStatic
    fun init(context: Context) {
        NeloUtil.initNeloLog(context.applicationContext as Application)
    }

    /**
     * Builds the app's logger for the collector at host:port; the collector's address goes through
     * ServerAPIConstants.url, so a local stand-in can take its place.
     */
    @JvmStatic
    fun init(context: Context, host: String, port: Int, projectName: String, projectVersion: String?): Boolean {
        AppLogger.init(context)
        AppLogger.Builder(ServerAPIConstants.url("https://$host:$port/"), projectName, projectVersion.orEmpty()).build()
        return AppLogger.isBuilt.get()
    }

    @JvmStatic
    fun setAttribute(key: String, value: String?) {
        AppLogger.requireLogger().addAttribute(key, value)
    }

    /**
     * Marks the logs with the signed-in user's ID, when a user is signed in.
     */
    @JvmStatic
    fun setUserInfo() {
        if (NidLoginManager.isLoggedIn()) {
            AppLogger.requireLogger().setUserId(NidLoginManager.getEffectiveId())
        }
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        AppLogger.requireLogger().i(message, null, mapOf("Tag" to tag))
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String?, throwable: Throwable? = null) {
        AppLogger.requireLogger().e(message, throwable, mapOf("Tag" to tag))
    }

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String, message: String?, throwable: Throwable? = null) {
        AppLogger.requireLogger().w(message, throwable, mapOf("Tag" to tag))
    }

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable) {
        logError(tag, message, throwable)
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String = NeloUtil.getStackTraceString(throwable)

    @JvmStatic
    fun getStackTraceString(throwable: Throwable): String = NeloUtil.getStackTraceString(throwable)
}
