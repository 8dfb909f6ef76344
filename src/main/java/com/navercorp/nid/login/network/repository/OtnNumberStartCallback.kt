/*
 * Tells the optional listener that a one-time-number request is starting.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal class OtnNumberStartCallback(
    private val callBack: CommonConnectionCallBack?
) {
    suspend operator fun invoke() {
        callBack?.onRequestStart()
    }
}
