/*
 * Performs the second-step login request without an entry point and stores its outcome in
 * loginResult. The request runs on the IO dispatcher, while reading the body and processAfterLogin
 * run in the caller's context. No callback is notified. Any throwable, including one from
 * processAfterLogin, becomes a result code rather than propagating.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

public class Auth2ndLoginCoroutine(
    private val loginResult: LoginResult,
    private val context: Context,
    private val skipPostLogin: Boolean,
    private val sessionKey: String,
    private val loginType: LoginType,
    private val naverLoginService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
) {
    public suspend operator fun invoke() {
        try {
            val response: Response<ResponseBody> =
                withContext(Dispatchers.IO) {
                    Auth2ndRequestCoroutine(
                        naverLoginService,
                        url,
                        userAgent,
                        cookie,
                    )()
                }

            // On a non-2xx status body() is null, so the error body's text is used instead. json
            // is null only when both are null.
            val json: String? = response.body()?.string() ?: response.errorBody()?.string()
            loginResult.responseData = ResponseData().apply { setContent(json, response.headers().toMultimap()) }
            // The second argument is true unless skipPostLogin was requested.
            loginResult.processAfterLogin(
                context,
                !skipPostLogin,
                NidRepository.isEncryptionDisabled,
                sessionKey,
                loginType,
            )
        } catch (throwable: Throwable) {
            // Any failure, the request included, is reported through the login result
            NidRepository.setLoginResultCodeFromException(loginResult, throwable)
        }
    }
}
