package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * This sends the same request as loginByTokenRequestCoroutine: the cookie goes out as tokenType and
 * the entry point as its payload.
 */
suspend fun loginTokenRequestCoroutine(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.login(
        url = url,
        userAgent = userAgent,
        cookie = cookie,
        entryPoint = entryPoint.payload
    )
}
