package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.DeleteTokenDto
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import service.NidService

internal class NidRepository : NidBaseRepository() {
    companion object {
        suspend fun getTokenLogin(
            api: NidService,
            context: Context,
            clientId: String,
            accessToken: String,
            refreshToken: String,
            forceLogin: Boolean,
            callback: NaverLoginConnectionCallBack?,
            requestId: String,
            loginType: LoginType?,
            loginEntryPoint: NidLoginEntryPoint,
        ) {
            // The start callback runs on the main thread before the request goes to IO.
            withContext(Dispatchers.Main) { callback?.onRequestStart(loginType, requestId) }

            // This call is not caught here. If it throws, the exception reaches the caller and
            // onResult is never called after onRequestStart.
            val response =
                withContext(Dispatchers.IO) {
                    api.getTokenLogin(clientId, accessToken, refreshToken, loginEntryPoint.payload)
                }

            val loginResult = LoginResult()
            withContext(Dispatchers.Main) {
                getTokenLoginResultCallback(
                    context,
                    response,
                    loginResult,
                    forceLogin,
                    callback,
                    requestId,
                    loginType,
                )
            }
        }

        suspend fun deleteToken(
            api: NidService,
            context: Context,
            clientId: String,
            accessToken: String,
            refreshToken: String,
            callback: NaverLoginConnectionCallBack?,
            requestId: String,
        ) {
            val loginResult = LoginResult()

            withContext(Dispatchers.Main) { callback?.onRequestStart(null, requestId) }

            // Only the request itself is guarded. A failure there becomes a result code rather
            // than an exception, so onResult is still called.
            runCatching {
                withContext(Dispatchers.IO) {
                    api.deleteToken(clientId, accessToken, refreshToken)
                }
            }.onSuccess {
                // Falls back to the error body when the response has no body
                val json = if (it.body() != null) it.body()?.string() else it.errorBody()?.string()
                if (responseType == Type.XML) {
                    val content = ResponseData()
                    content.setContent(json, it.headers().toMultimap())
                    loginResult.setResponseData(content)
                } else {
                    val dto = Gson().fromJson(json, DeleteTokenDto::class.java)

                    loginResult.setLoginResultData(dto.loginInfo)
                    loginResult.setLoginResultData(dto.additionalUserInfo)
                }
            }.onFailure {
                setLoginResultCodeFromException(loginResult, it)
            }.also {
                withContext(Dispatchers.Main) {
                    // Logout processing runs before the callback, so the callback sees the result
                    // after it has been processed.
                    loginResult.processAfterLogout(context, false, false, requestId, null)
                    callback?.onResult(null, requestId, loginResult)
                }
            }
        }

        private fun getTokenLoginResultCallback(
            context: Context,
            response: Response<ResponseBody>,
            result: LoginResult,
            forceLogin: Boolean,
            back: NaverLoginConnectionCallBack?,
            requestId: String,
            loginType: LoginType?,
        ) {
            // Falls back to the error body when the response has no body
            val json = if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
            // In XML mode the raw text and headers are stored as they are. Otherwise the body is
            // parsed as JSON.
            if (responseType == Type.XML) {
                val data = ResponseData()
                data.setContent(json, response.headers().toMultimap())

                result.setResponseData(data)
            } else {
                val dto = Gson().fromJson(json, GetTokenLoginDto::class.java)

                result.setLoginResultData(dto.loginInfo)
                result.setLoginResultData(dto.additionalUserInfo)
                // oauth and rsaKey can be absent, so they are set only when present.
                dto.oauth?.let { result.setLoginResultData(it) }
                dto.rsaKey?.let { result.setLoginResultData(it) }
            }
            // With forceLogin set both flags are false; the second is true only when forceLogin is
            // off and encryption is disabled.
            result.processAfterLogin(context, !forceLogin, !forceLogin && isEncryptionDisabled(), requestId, loginType)
            back?.onResult(loginType, requestId, result)
        }
    }
}
