/*
 * Performs a logout request on the IO dispatcher and records the outcome in a LoginResult. A
 * response, even an error one, is parsed as XML or JSON per responseType, while a thrown exception
 * sets a result code instead. processAfterLogout runs in both cases, and the Result is returned so
 * the caller can check success or failure.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import api.NidApiService
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.LogoutDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun NidRepository.Companion.logoutResponseCoroutine(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?,
    result: LoginResult,
    appContext: Context,
    isForegroundRequest: Boolean,
    loginId: String,
): Result<Response<ResponseBody>> {
    // Only the request is wrapped, so an exception thrown while parsing in onSuccess escapes this
    // function.
    val responseResult = runCatching {
        withContext(Dispatchers.IO) {
            logoutRequestCoroutine(
                service = service,
                url = url,
                userAgent = userAgent,
                cookie = cookie
            )
        }
    }.onSuccess { response ->
        val responseContent: String? = (response.body() ?: response.errorBody())?.string()

        if (responseType == Type.XML) {
            val data = ResponseData().apply {
                setContent(responseContent, response.headers().toMultimap())
            }
            result.setResponseData(data)
        } else {
            result.setLoginResultData(Gson().fromJson(responseContent, LogoutDto::class.java).loginInfo)
        }
    }.onFailure {
        setLoginResultCodeFromException(result, it)
    }

    // Runs after success or failure, always reporting the server as reachable and passing no login
    // type.
    result.processAfterLogout(
        /* context = */ appContext,
        /* isServerReachable = */ true,
        /* isForegroundRequest = */ isForegroundRequest,
        /* loginId = */ loginId,
        /* type = */ null
    )

    return responseResult
}
