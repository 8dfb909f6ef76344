/*
 * Runs one logout round trip. It announces the start on the main thread, then sends the request on
 * the IO dispatcher. It stores the parsed reply, or a code taken from the exception, in the shared
 * LoginResult. Finally it reports that result on the main thread, whether the request succeeded or
 * threw. The companion's responseType decides how the reply is read: XML is kept as raw content
 * plus headers, and anything else is parsed as JSON.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context

import api.NidApiService
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.LogoutDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogoutContinuation(
    private val callBack: NaverLoginConnectionCallBack?,
    private val id: String,
    private val nidApiService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
    private val companion: NidRepository.Companion,
    private val result: LoginResult,
    private val context: Context,
    private val loginApiCall: Boolean
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            LogoutStartCallback(callBack, id).invoke()
        }

        // Only the network call is wrapped, so a thrown network error becomes a failure value and
        // does not end the flow before the final callback.
        val responseResult = runCatching {
            withContext(Dispatchers.IO) {
                LogoutAuthRequest(nidApiService, url, userAgent, cookie).invoke()
            }
        }

        responseResult.onSuccess { response ->
            when (companion.responseType) {
                Type.XML -> {
                    // Retrofit leaves body() null for non-2xx responses, so the error body is read
                    // in that case.
                    val body = if (response.body() != null) {
                        response.body()?.string()
                    } else {
                        response.errorBody()?.string()
                    }
                    val data = ResponseData()
                    data.setContent(body, response.headers().toMultimap())
                    result.responseData = data
                }

                else -> {
                    val response = Gson().fromJson(
                        if (response.body() != null) {
                            response.body()?.string()
                        } else {
                            response.errorBody()?.string()
                        },
                        LogoutDto::class.java
                    )
                    result.setLoginResultData(response.loginInfo)
                }
            }
        }

        responseResult.onFailure {
            companion.setLoginResultCodeFromException(result, it)
        }

        // This runs after either branch above has written into result, so processing and the
        // listener both see the filled result.
        withContext(Dispatchers.Main) {
            LogoutResultCallback(result, context, loginApiCall, id, callBack).invoke()
        }
    }
}
