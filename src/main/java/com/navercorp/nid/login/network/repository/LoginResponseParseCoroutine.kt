/*
 * Turns a login HTTP response into a LoginResult and reports it. Depending on the repository's
 * responseType, the body text is stored as XML content with headers or mapped from JSON onto
 * TokenLoginDto. processAfterLogin then runs with the server marked reachable, and the callback
 * receives the filled result last.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.TokenLoginDto
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun NidRepository.Companion.loginResponseParseCoroutine(
    response: Response<ResponseBody>,
    result: LoginResult,
    appContext: Context,
    loginId: String,
    type: LoginType?,
    back: NaverLoginConnectionCallBack?
) {
    // Falls back to the error body when there is no success body; string() consumes the stream, so
    // it is read once.
    val responseContent: String? = (response.body() ?: response.errorBody())?.string()

    if (responseType == Type.XML) {
        val data: ResponseData = ResponseData().apply {
            setContent(responseContent, response.headers().toMultimap())
        }
        result.setResponseData(data)
    } else {
        val dto: TokenLoginDto = Gson().fromJson(responseContent, TokenLoginDto::class.java)
        result.setLoginResultData(dto.loginInfo)
        result.setLoginResultData(dto.additionalUserInfo)
        // Only a non-null RSA key is stored.
        dto.rsaKey?.let { result.setLoginResultData(it) }
    }

    result.processAfterLogin(
        appContext,
        true,
        isEncryptionDisabled,
        loginId,
        type
    )

    back?.onResult(type, loginId, result)
}
