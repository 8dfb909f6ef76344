/*
 * Wraps one suspending OTN number request, forwarding the url, user agent and nullable cookie
 * unchanged to the api service.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

internal class OtnNumberApiCall(
    private val apiService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?,
) {
    suspend operator fun invoke(): Response<ResponseBody> =
        apiService.requestOtnNumber(url, userAgent, cookie)
}
