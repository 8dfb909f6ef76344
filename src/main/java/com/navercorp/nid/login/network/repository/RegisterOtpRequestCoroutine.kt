/*
 * Calls NidApiService.registerOtp with the given url and headers and returns the raw Retrofit
 * response; cookie may be null.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun registerOtpRequestCoroutine(
        service: NidApiService,
        url: String,
        userAgent: String,
        cookie: String?,
): Response<ResponseBody> = service.registerOtp(
        url = url,
        userAgent = userAgent,
        cookie = cookie,
)
