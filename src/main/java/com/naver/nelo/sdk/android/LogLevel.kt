/*
 * Pairs each level with its android.util.Log priority and adds FATAL as 8.
 */
package com.naver.nelo.sdk.android

import android.util.Log

enum class LogLevel(internal val value: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
    FATAL(8);

    companion object {
        /**
         * Returns null when no level matches, for example 9.
         */
        fun fromValue(value: Int): LogLevel? = entries.firstOrNull { it.value == value }
    }
}
