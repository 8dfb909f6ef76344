package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Both Long values are sent as decimal strings, so 1234L goes out as "1234". The response status
 * is never checked here.
 */
internal class RefreshCookieApiCall(
    private val apiService: NidApiService,
    private val value1: String,
    private val value2: String?,
    private val value3: Long,
    private val value4: Long,
    private val value5: String?,
    private val value6: String,
    private val value7: String,
) {
    // mode and app are left at their default values
    suspend operator fun invoke(): Response<ResponseBody> =
        apiService.refreshCookie(
            value1,
            value2,
            value3.toString(),
            value4.toString(),
            value5,
            value6,
            value7,
        )
}
