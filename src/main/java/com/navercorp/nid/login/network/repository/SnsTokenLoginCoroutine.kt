/*
 * Runs an SNS token login in three awaited steps. It first signals the start to the callback on
 * the main thread, then sends the request through SnsTokenResponseCoroutine on the IO dispatcher.
 * Back on the main thread, SnsTokenResultCoroutine turns the response into result and notifies the
 * callback.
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

suspend fun SnsTokenLoginCoroutine(
    callback: NaverLoginConnectionCallBack?, type: LoginType,
    api: NidApiService, url: String, userAgent: String, cookie: String, referrerPoint : NidLoginEntryPoint, companion: NidRepository.Companion, result: LoginResult, context: Context
) {
    // dispatch to MainLooper
    withContext(Dispatchers.Main) {
        SnsTokenCallbackStartCoroutine(callback, type)
    }

    // dispatch to IoLooper
    val response = withContext(Dispatchers.IO) {
        SnsTokenResponseCoroutine(api, url, userAgent, cookie, referrerPoint)
    }

    // dispatch to MainLooper
    withContext(Dispatchers.Main) {
        // The companion decides whether the response body is read as XML text or parsed from JSON.
        SnsTokenResultCoroutine(companion, response, result, context, type, callback)
    }
}
