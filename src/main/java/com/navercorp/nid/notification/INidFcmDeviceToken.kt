package com.navercorp.nid.notification

/**
 * Hands NidFcmDeviceToken the app's current push device token (null when there is none).
 */
interface INidFcmDeviceToken {
    fun get(): String?
}
