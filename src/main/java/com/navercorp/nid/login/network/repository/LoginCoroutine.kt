/*
 * Sends a login request on the IO dispatcher, parses the reply into the caller's LoginResult, and
 * then runs its post-login processing. NidRepository.responseType picks the parse format: XML
 * keeps the raw body and headers, and any other type is read as JSON. Any failure except coroutine
 * cancellation ends up as a result code on result rather than as an exception.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import api.NidApiService
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginBlock(
    result: LoginResult,
    context: Context,
    token: String,
    loginType: LoginType,
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    entryPoint: NidLoginEntryPoint
) {
    try {
        val response = withContext(Dispatchers.IO) {
            loginResponse(
                service = service,
                url = url,
                userAgent = userAgent,
                cookie = cookie,
                entryPoint = entryPoint
            )
        }
        var body: String? = null
        if (NidRepository.responseType == Type.XML) {
            // The success body is read first, and the error body is used only when that is null,
            // so a non-2xx reply is still parsed. string() consumes the stream, so each body can
            // be read only once.
            body = (response.body() ?: response.errorBody())?.string()
            val responseData = ResponseData()
            responseData.setContent(body, response.headers().toMultimap())
            result.responseData = responseData
        } else {
            val gson = Gson()
            body = (response.body() ?: response.errorBody())?.string()
            val responseBody = gson.fromJson(body, GetTokenLoginDto::class.java)
            result.setLoginResultData(responseBody.loginInfo)
            result.setLoginResultData(responseBody.additionalUserInfo)
            // The oauth and rsaKey sections are applied only when present, while loginInfo and
            // additionalUserInfo are passed on as they are.
            responseBody.oauth?.let { result.setLoginResultData(it) }
            responseBody.rsaKey?.let { result.setLoginResultData(it) }
        }

        result.processAfterLogin(
            context,
            true,
            NidRepository.isEncryptionDisabled,
            token,
            loginType
        )
    } catch (error: Throwable) {
        // Cancellation is rethrown; every other Throwable is recorded as a result code on result and is not rethrown.
        if (error is CancellationException) throw error
        NidRepository.setLoginResultCodeFromException(result, error)
    }
}
