/*
 * Runs one second-step login request that carries an entry point, across three stages: the start
 * notice on the main dispatcher, the network call on the IO dispatcher, then result handling back
 * on the main dispatcher. The raw response passes unchanged from EntryPointRequestCoroutine to
 * ConnectionResultCoroutine. Nothing is caught here, so a thrown request error ends invoke before
 * onResult is ever called.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

public class Auth2ndConnectionCoroutine(
    private val connectionCallBack: NaverLoginConnectionCallBack?,
    private val loginType: LoginType,
    private val sessionKey: String,
    private val naverLoginService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
    private val loginEntryPoint: NidLoginEntryPoint,
    private val loginResult: LoginResult,
    private val context: Context,
    private val skipPostLogin: Boolean,
) {
    public suspend operator fun invoke() {
        // The start callback fires on the main thread before any network work begins.
        withContext(Dispatchers.Main) {
            ConnectionStartCoroutine(connectionCallBack, loginType, sessionKey)()
        }

        val response: Response<ResponseBody> =
            withContext(Dispatchers.IO) {
                EntryPointRequestCoroutine(
                    naverLoginService,
                    url,
                    userAgent,
                    cookie,
                    loginEntryPoint,
                )()
            }
        // Body reading, post-login processing and the result callback all run here, only after the
        // IO context has returned a response.
        withContext(Dispatchers.Main) {
            ConnectionResultCoroutine(
                response,
                loginResult,
                context,
                skipPostLogin,
                sessionKey,
                loginType,
                connectionCallBack,
            )()
        }
    }
}
