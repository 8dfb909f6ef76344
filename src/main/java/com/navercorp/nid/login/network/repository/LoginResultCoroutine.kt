/*
 * Parses a login response that has already arrived into result, runs the post-login processing,
 * and then reports the result to the optional callback. It branches between XML and JSON the same
 * way loginBlock does, based on NidRepository.responseType.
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

internal suspend fun loginResult(
    response: Response<ResponseBody>,
    result: LoginResult,
    context: Context,
    token: String,
    loginType: LoginType,
    callback: NaverLoginConnectionCallBack?
) {
    // There is no dispatcher switch or exception handling here, so the body is read on the
    // caller's context, and a parse failure propagates and skips onResult.
    var body: String? = null
    if (NidRepository.responseType == Type.XML) {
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
    // This runs last, so the callback sees result only after processAfterLogin has run.
    callback?.onResult(loginType, token, result)
}
