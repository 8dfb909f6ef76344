/*
 * Tells the optional listener that the logout request for this id is starting.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal class LogoutStartCallback(
    private val callBack: NaverLoginConnectionCallBack?,
    private val id: String
) {
    suspend operator fun invoke() {
        callBack?.onRequestStart(null, id)
    }
}
