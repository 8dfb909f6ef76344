/*
 * Calls the token-deletion endpoint on IO and copies the reply into loginResult, either as raw XML
 * content or as parsed JSON fields, depending on the companion's response type. Request failures
 * and JSON parse failures are recorded on loginResult through the companion rather than thrown.
 * The returned Result reflects only the network call.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import api.NidApiService
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.DeleteTokenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun deleteTokenCoroutine(
    nidApiService: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?,
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context,
    path: String
): Result<Response<ResponseBody>> =
    runCatching {
        withContext(Dispatchers.IO) {
            nidApiService.deleteToken(url, userAgent, cookie)
        }
    }.onSuccess { response ->
        if (companion.responseType == Type.XML) {
            // The error body is used when the success body is null, so the content of a non-2xx
            // reply still reaches loginResult.
            val body = response.body() ?: response.errorBody()
            val content = body?.string()
            ResponseData().apply {
                setContent(content, response.headers().toMultimap())
            }.also {
                loginResult.setResponseData(it)
            }
        } else {
            runCatching {
                val body = response.body() ?: response.errorBody()
                val content = body?.string()
                Gson().fromJson(content, DeleteTokenDto::class.java).apply {
                    loginResult.setLoginResultData(this@apply.loginInfo)
                    loginResult.setLoginResultData(this@apply.additionalUserInfo)
                }
            }.onFailure {
                companion.setLoginResultCodeFromException(loginResult, it)
            }
        }
    }.onFailure {
        companion.setLoginResultCodeFromException(loginResult, it)
    }.also {
        // This runs after both the success and failure branches, so logout post-processing happens
        // even when the request threw.
        loginResult.processAfterLogout(context, false, false, path, null)
    }
