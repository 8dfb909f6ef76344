package com.navercorp.android.smartboard.themev2.remote.request

/**
 * Outcome of a theme download as reported to the theme server; v is the request's "result" value.
 */
enum class ThemeDownloadResultState(val v: String) {
    SUCCESS("success"),
    FAIL("fail"),
}
