package app.log.handler

import com.naver.nelo.sdk.android.LogLevel

/**
 * The handler of a logger that could not be built: every log is dropped.
 */
class NoOpHandler : LogHandler {
    override fun log(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any?>,
        timestamp: Long?,
        isWithLogcat: Boolean
    ) {
    }

    override fun getAttribute(key: String): String? = null

    override fun removeAttribute(key: String) {}
}
