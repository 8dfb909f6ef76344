/*
 * Ends a logout: the LoginResult first processes itself against the context, then that same result
 * goes to the optional listener for this id.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal class LogoutResultCallback(
    private val result: LoginResult,
    private val context: Context,
    private val loginApiCall: Boolean,
    private val id: String,
    private val callBack: NaverLoginConnectionCallBack?
) {
    suspend operator fun invoke() {
        result.processAfterLogout(context, true, loginApiCall, id, null)
        callBack?.onResult(null, id, result)
    }
}
