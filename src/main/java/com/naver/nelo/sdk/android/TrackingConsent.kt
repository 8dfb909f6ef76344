package com.naver.nelo.sdk.android

/**
 * Whether the user lets logs be kept and sent. Only GRANTED lets stored logs leave the device.
 */
enum class TrackingConsent {
    GRANTED,
    NOT_GRANTED
}
