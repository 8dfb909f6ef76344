/*
 * Holds one injected INidFcmDeviceToken and reads its token under synchronization; get() returns
 * null until inject() has supplied an implementation.
 */
package com.navercorp.nid.notification

import androidx.annotation.Keep

@Keep
object NidFcmDeviceToken
{
    private var instance: INidFcmDeviceToken? = null

    @JvmStatic
    fun get(): String?
    {
        synchronized(NidFcmDeviceToken::class.java) {
            return instance?.get()
        }
    }

    @JvmStatic
    @Synchronized
    fun inject(fcmDeviceToken: INidFcmDeviceToken)
    {
        instance = fcmDeviceToken
    }
}
