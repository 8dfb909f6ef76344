package com.navercorp.android.smartboard.themev2.remote.request

/**
 * Why a theme download failed, as reported to the theme server; v is the request's "errorCode".
 */
enum class ThemeDownloadResultErrorCode(val v: Int) {
    UNKNOWN(0),
    NO_NETWORK(1),
    NOT_ENOUGH_STORAGE(2),
}
