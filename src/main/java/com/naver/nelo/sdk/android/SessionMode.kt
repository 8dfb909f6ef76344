package com.naver.nelo.sdk.android

/**
 * Whether a logger sends a session log when a session starts, and whether that log is marked as
 * saved.
 */
enum class SessionMode {
    NONE,
    SEND_WITH_SAVE
}
