/*
 * Tells the optional connection callback that a request for this login type and session key is
 * starting, and does nothing when the callback is null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

public class ConnectionStartCoroutine(
    private val connectionCallBack: NaverLoginConnectionCallBack?,
    private val loginType: LoginType,
    private val sessionKey: String,
) {
    public operator fun invoke() {
        connectionCallBack?.onRequestStart(loginType, sessionKey)
    }
}
