/*
 * Runs a full cookie refresh on a coroutine. The request goes out on the IO dispatcher, and the
 * response is applied to the LoginResult the same way RefreshCookieResultHandler does. The sender
 * is completed only on success. Any Throwable from the call, parsing or post-processing becomes a
 * result code rather than being rethrown.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import api.NidApiService
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.RefreshCookieDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshCookieWorker(
    private val data: ResponseData,
    private val result: LoginResult,
    private val context: Context,
    private val sender: NidRepository.PkeyReceivingSender,
    private val apiService: NidApiService,
    private val userAgent: String,
    private val cookie: String?,
    private val lastRequestTs: Long,
    private val currentTs: Long,
    private val pbKeySeq: String?,
    private val reason: String,
    private val deviceId: String,
) {
    suspend operator fun invoke() {
        try {
            // Only the network call runs on Dispatchers.IO; parsing continues on the caller's
            // dispatcher.
            val response = withContext(Dispatchers.IO) {
                RefreshCookieApiCall(
                    apiService, userAgent, cookie, lastRequestTs, currentTs, pbKeySeq, reason, deviceId
                ).invoke()
            }
            if (NidRepository.responseType == Type.XML) {
                val body = response.body()?.string() ?: response.errorBody()?.string()
                data.setContent(body, response.headers().toMultimap())
                result.setResponseData(data)
            } else {
                val body = response.body()?.string() ?: response.errorBody()?.string()
                val refreshCookie = Gson().fromJson(body, RefreshCookieDto::class.java)
                result.setLoginResultData(refreshCookie.loginInfo)
                result.setLoginResultData(refreshCookie.additionalUserInfo)
            }
            result.prcessAfterRefreshCookie(context)
            // loadPbKeySeq() runs every time; done() follows only if it returns true and the login
            // succeeded.
            if (sender.loadPbKeySeq() && result.isLoginSuccess) {
                sender.done()
            }
        } catch (e: Throwable) {
            // The exception decides the result code; nothing is rethrown, so callers see failure
            // only through result.
            NidRepository.setLoginResultCodeFromException(result, e)
        }
    }
}
