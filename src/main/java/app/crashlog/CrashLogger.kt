package app.crashlog

import android.content.Context
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The app's crash and error logger. Java callers use the static methods; Kotlin callers may go
 * through [logger], which is this same object.
 */
object CrashLogger {

    @JvmStatic
    val logger: CrashLogger
        get() = this

    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun setAttribute(key: String, value: String?) {
    }

    @JvmStatic
    fun setUserInfo() {
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.toString(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String, message: String?, throwable: Throwable? = null) {
        Log.w(tag, message.toString(), throwable)
    }

    @JvmStatic
    fun logException(tag: String, message: String?, throwable: Throwable) {
        logError(tag, message, throwable)
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String = getStackTraceString(throwable)

    /**
     * What printStackTrace writes, causes included.
     */
    @JvmStatic
    fun getStackTraceString(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer, true))
        return writer.toString()
    }
}
