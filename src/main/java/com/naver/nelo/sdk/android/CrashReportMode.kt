package com.naver.nelo.sdk.android

/**
 * What the crash handler does with an uncaught exception: nothing (NONE), ask the user first
 * (DIALOG), or send it straight away (SILENT).
 */
enum class CrashReportMode {
    NONE,
    DIALOG,
    SILENT
}
