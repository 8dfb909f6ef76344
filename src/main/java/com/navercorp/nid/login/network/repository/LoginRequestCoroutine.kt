/*
 * Runs one login round trip in three ordered steps, each awaited before the next: loginPrepare on
 * the main thread, LoginResponseCoroutine on the IO dispatcher, then loginResult on the main
 * thread with that response.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.NidApiService

internal suspend fun LoginRequestCoroutine(
    callback: NaverLoginConnectionCallBack?, type: LoginType, verificationMethod: String, api: NidApiService, url: String,
    userAgent: String, cookie: String, referrerPoint: NidLoginEntryPoint, result: LoginResult, context: Context
) {
    // dispatch to MainLooper
    withContext(Dispatchers.Main) {
        loginPrepare(callback, type, verificationMethod)
    }

    // dispatch to IoLooper
    val response = withContext(Dispatchers.IO) {
        // The network call stays off the main thread, and its response is the only value carried
        // into the last step.
        LoginResponseCoroutine(api, url, userAgent, cookie, referrerPoint)
    }

    // dispatch to MainLooper
    withContext(Dispatchers.Main) {
        loginResult(response, result, context, verificationMethod, type, callback)
    }
}
