/*
 * Runs a token login in three steps, each on its own dispatcher: a start callback on the main
 * thread, the HTTP request on the IO dispatcher, then a result callback on the main thread. The
 * result callback gets the response along with the caller's result object, repository and flags.
 * The steps run strictly in order because each withContext suspends until its block finishes.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import api.NidApiService
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getTokenLoginBlock(
    callback: NaverLoginConnectionCallBack?,
    type: LoginType,
    token: String,
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    entryPoint: NidLoginEntryPoint,
    repository: NidRepository.Companion,
    result: LoginResult,
    callLogin: Boolean,
    context: Context
) {
    withContext(Dispatchers.Main) { GetTokenLoginStartCallback(callback, type, token) }
    // There is no try/catch here, so an exception from the request reaches the caller and the
    // result callback is skipped.
    val response = withContext(Dispatchers.IO) {
        getTokenLoginResponse(
            service = service,
            url = url,
            userAgent = userAgent,
            cookie = cookie,
            entryPoint = entryPoint
        )
    }
    withContext(Dispatchers.Main) {
        GetTokenLoginResultCallback(
            repository = repository,
            response = response,
            result = result,
            callLogin = callLogin,
            context = context,
            token = token,
            loginType = type,
            callback = callback
        )
    }
}
