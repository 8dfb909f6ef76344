/*
 * Turns a finished second-step response into the login result and reports it. The response text
 * and headers become loginResult.responseData, post-login processing runs, and then the optional
 * callback receives the result.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import okhttp3.ResponseBody
import retrofit2.Response

public class ConnectionResultCoroutine(
    private val response: Response<ResponseBody>,
    private val loginResult: LoginResult,
    private val context: Context,
    private val skipPostLogin: Boolean,
    private val sessionKey: String,
    private val loginType: LoginType,
    private val connectionCallBack: NaverLoginConnectionCallBack?,
) {
    public operator fun invoke() {
        // string() consumes the body. The error body is the fallback when body() is null.
        val json: String? = response.body()?.string() ?: response.errorBody()?.string()
        loginResult.responseData = ResponseData().apply { setContent(json, response.headers().toMultimap()) }
        loginResult.processAfterLogin(context, !skipPostLogin, NidRepository.isEncryptionDisabled, sessionKey, loginType)
        // Runs only after processAfterLogin returns, so the listener sees the processed result.
        connectionCallBack?.onResult(loginType, sessionKey, loginResult)
    }
}
