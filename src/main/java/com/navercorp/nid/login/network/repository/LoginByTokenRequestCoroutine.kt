package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The cookie argument is sent as tokenType, and entryPoint contributes only its payload.
 */
suspend fun loginByTokenRequestCoroutine(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.login(
        url = url,
        userAgent = userAgent,
        cookie = cookie,
        entryPoint = entryPoint.payload
    )
}
