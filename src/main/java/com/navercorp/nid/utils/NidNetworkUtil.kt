package com.navercorp.nid.utils

import com.navercorp.nid.NidAppContext

/**
 * Whether the device can reach the network now.
 */
object NidNetworkUtil {
    @JvmStatic
    fun isDataConnected(): Boolean = NetworkState.isConnected(NidAppContext.ctx)

    /** "wifi", "cell", "other" or "none". */
    @JvmStatic
    val state: String
        get() = NetworkState.getNetworkState(NidAppContext.ctx)
}
