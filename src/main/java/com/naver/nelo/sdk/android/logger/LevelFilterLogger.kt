package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.LogLevel
import app.log.handler.LogHandler

/**
 * Passes only ERROR and above to the handler unless [enabled] is set.
 */
class LevelFilterLogger(handler: LogHandler) : Logger(handler) {
    var enabled = false

    override fun handleLog(level: LogLevel,
                           message: String,
                           throwable: Throwable?,
                           localAttributes: Map<String, Any?>,
                           timestamp: Long?,
                           isWithLogcat: Boolean) {
        // With enabled false, only ERROR and above reach the handler.
        if (enabled || level.value >= LogLevel.ERROR.value) {
            // Local attributes are passed on as given, and isWithLogcat is not passed on.
            this.handler.log(level = level, message = message, throwable = throwable, localAttributes = localAttributes, timestamp = timestamp)
        }
    }
}
