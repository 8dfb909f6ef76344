/*
 * Issues the second-step login call through NidApiService and returns the raw Retrofit response
 * unchanged.
 */
package com.navercorp.nid.login.network.repository

import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

public class Auth2ndRequestCoroutine(
    private val naverLoginService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
) {
    /**
     * Suspends until the call completes and leaves parsing to the caller.
     */
    public suspend operator fun invoke(): Response<ResponseBody> = naverLoginService.requestAuth2nd(url, userAgent, cookie)
}
