/*
 * Runs a token login as three sequential steps: the start callback on the main dispatcher, the
 * HTTP request on the IO dispatcher, then parsing and the result callback on main again. Each
 * withContext suspends until its block finishes, so the callback always sees the start before the
 * result.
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

/**
 * Declared on the companion so the parse step, also a companion extension, resolves without an
 * explicit receiver.
 */
suspend fun NidRepository.Companion.loginByTokenCoroutine(
    back: NaverLoginConnectionCallBack?,
    type: LoginType?,
    loginId: String,
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    entryPoint: NidLoginEntryPoint,
    result: LoginResult,
    appContext: Context,
) {
    // Callbacks run on the main thread, the request itself on the IO dispatcher
    withContext(Dispatchers.Main) {
        loginRequestStartCoroutine(back, type, loginId)
    }

    val response = withContext(Dispatchers.IO) {
        loginTokenRequestCoroutine(service, url, userAgent, cookie, entryPoint)
    }

    withContext(Dispatchers.Main) {
        loginResponseParseCoroutine(response, result, appContext, loginId, type, back)
    }
}
