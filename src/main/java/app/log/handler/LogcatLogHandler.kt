/*
 * Writes log entries to Android logcat and, in debuggable builds, adds the caller's method, file
 * and line. The caller is found by walking a fresh stack trace past frames whose class names are
 * in IGNORED_CLASSES. That array lives in the companion, so every instance shares it, and it stays
 * empty until setIgnoredClasses or initIgnoredClasses fills it. While it is empty, the reported
 * frame is this handler's own. Attribute lookup and removal do nothing here.
 */
package app.log.handler

import android.util.Log
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.Logger

class LogcatLogHandler(private val tag: String? = null) : LogHandler {

    companion object {

        private var IGNORED_CLASSES: Array<String> = arrayOf()

        fun setIgnoredClasses(ignoredClasses: Array<String>) {
            IGNORED_CLASSES = ignoredClasses
        }

        fun initIgnoredClasses() {
            setIgnoredClasses(
                arrayOf(
                    Logger::class.java.canonicalName!!,
                    com.naver.nelo.sdk.android.logger.LevelFilterLogger::class.java.canonicalName!!,
                    LogHandler::class.java.canonicalName!!,
                    LogcatLogHandler::class.java.canonicalName!!,
                    ReportLogHandler::class.java.canonicalName!!,
                    NoOpHandler::class.java.canonicalName!!
                )
            )
        }

        // First frame that does not belong to one of the logging classes
        private fun findCallerFrame(stackTrace: Array<StackTraceElement>): StackTraceElement? {
            // Frames run innermost first, so the first one not ignored is the nearest caller
            // outside the logging classes; null if every frame is ignored.
            for (frame in stackTrace) {
                if (frame.className !in IGNORED_CLASSES) {
                    return frame
                }
            }
            return null
        }
    }

    private fun getCallerFrame(): StackTraceElement? {
        if (com.naver.nelo.sdk.android.AppLogger.isDebuggable) {
            val throwable = Throwable()
            val stackTrace = throwable.getStackTrace()
            return findCallerFrame(stackTrace)
        }
        return null
    }

    private fun formatFrame(frame: StackTraceElement?): String {
        if (frame == null) return ""
        return "\t| at .${frame.methodName}(${frame.fileName}:${frame.lineNumber})"
    }

    private fun getTag(): String = tag ?: "[NeloLog]"

    override fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?,
        isWithLogcat: Boolean
    ) {
        try {
            val callerFrame = getCallerFrame()
            val tag = getTag()
            // Logcat priorities end at ASSERT (7)
            val logcatLevel = if (level.value <= 7) level.value else 7

            // 2 shl 11 is 4096, so only messages under 4096 characters get the caller suffix;
            // priorities above 7 were clamped to 7, and lower ones pass through unchanged.
            if (message.length < 2 shl 11) {
                Log.println(logcatLevel, tag, message + formatFrame(callerFrame))
            } else {
                Log.println(logcatLevel, tag, message)
            }

            // The stack trace goes out as a separate entry with the same priority and tag.
            throwable?.let {
                Log.println(logcatLevel, tag, Log.getStackTraceString(it))
            }
        } catch (e: Throwable) {
            // Any failure, including one in this fallback warning, is swallowed, so this method
            // does not throw.
            try {
                Log.w("[NeloIn]", "LogcatLogHandler error", e)
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun getAttribute(key: String): String? = null

    override fun removeAttribute(key: String) {}
}
