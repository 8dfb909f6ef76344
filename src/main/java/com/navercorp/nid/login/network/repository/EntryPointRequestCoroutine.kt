/*
 * Issues the second-step login call with the entry point's payload added, and returns the raw
 * Retrofit response for the caller to read.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

public class EntryPointRequestCoroutine(
    private val naverLoginService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
    private val loginEntryPoint: NidLoginEntryPoint,
) {
    /**
     * Only the payload of loginEntryPoint is sent with the request.
     */
    public suspend operator fun invoke(): Response<ResponseBody> = naverLoginService.requestAuth2ndWithEntryPoint(url, userAgent, cookie, loginEntryPoint.payload)
}
