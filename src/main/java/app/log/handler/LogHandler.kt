/*
 * Contract shared by log sinks: a log call with level, message, optional error, per-call
 * attributes and timestamp, plus attribute lookup and removal.
 */
package app.log.handler

import com.naver.nelo.sdk.android.LogLevel

interface LogHandler {
    fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable? = null,
        localAttributes: Map<String, Any?> = emptyMap(),
        timestamp: Long? = null,
        isWithLogcat: Boolean = false
    )

    fun getAttribute(key: String): String?
    fun removeAttribute(key: String)
}
