/*
 * Turns an SNS token login response into result and reports it. The body, or the error body when
 * there is none, is either read as XML text or parsed from JSON, depending on the companion's
 * response type. After that, result runs its post-login processing and the callback receives the
 * filled result.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun SnsTokenResultCoroutine(
    companion: NidRepository.Companion,
    response: Response<ResponseBody>,
    result: LoginResult,
    context: Context,
    type: LoginType,
    callback: NaverLoginConnectionCallBack?
) {
    if (companion.responseType == Type.XML) {
        val loginResultBodyString: String? =
            if (response.body() != null) {
                // ResponseBody.string() consumes the stream, so the body is read only once here.
                response.body()?.string()
            } else {
                response.errorBody()?.string()
            }

        val responseData = ResponseData()
        // Headers are passed as a multimap so that a repeated header name keeps every value.
        responseData.setContent(loginResultBodyString, response.headers().toMultimap())
        result.responseData = responseData
    } else {
        val loginResultDto: GetTokenLoginDto? =
            if (response.body() != null) {
                // Gson returns null for null or empty input, which skips the copy into result
                // below.
                Gson().fromJson(response.body()?.string(), GetTokenLoginDto::class.java)
            } else {
                Gson().fromJson(response.errorBody()?.string(), GetTokenLoginDto::class.java)
            }

        // When a body was parsed, loginInfo and additionalUserInfo are always passed on, while oauth
        // and rsaKey are passed only when present.
        if (loginResultDto != null) {
            result.setLoginResultData(loginResultDto.loginInfo)
            result.setLoginResultData(loginResultDto.additionalUserInfo)
            loginResultDto.oauth?.let { result.setLoginResultData(it) }
            loginResultDto.rsaKey?.let { result.setLoginResultData(it) }
        }
    }

    // This runs after both branches, so post-login processing happens even when no body was
    // parsed.
    result.processAfterLogin(
        context,
        true,
        NidRepository.isEncryptionDisabled,
        "",
        type
    )

    callback?.onResult(type, "", result)
}
