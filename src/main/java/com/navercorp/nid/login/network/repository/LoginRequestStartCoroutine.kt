/*
 * Signals the start of a login to the optional callback; a null callback makes this a no-op.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

suspend fun loginRequestStartCoroutine(
    back: NaverLoginConnectionCallBack?,
    type: LoginType?,
    loginId: String
) {
    back?.onRequestStart(type, loginId)
}
