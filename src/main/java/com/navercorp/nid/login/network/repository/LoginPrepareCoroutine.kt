/*
 * Tells the optional callback that a login of this type and token is starting; when the callback
 * is null, nothing happens.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal suspend fun loginPrepare(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    token: String
) {
    callback?.onRequestStart(loginType, token)
}
