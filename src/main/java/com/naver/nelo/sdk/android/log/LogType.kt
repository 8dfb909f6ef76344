package com.naver.nelo.sdk.android.log

/**
 * Enum values for log type.
 */
enum class LogType(internal val value: Int) {
    /**
     * Each type carries an explicit value that is separate from its ordinal.
     */
    NORMAL(1),
    CRASH(2),
    SESSION(3),
    ANR(4),
    NON_FATAL(5),
    NATIVE_NORMAL(6),
    NATIVE_CRASH(7);
}
