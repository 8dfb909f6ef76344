/*
 * Tells the callback, when present, that an SNS token login of the given type is starting.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal suspend fun SnsTokenCallbackStartCoroutine(
    callback: NaverLoginConnectionCallBack?,
    type: LoginType
) {
    callback?.onRequestStart(type, "")
}
