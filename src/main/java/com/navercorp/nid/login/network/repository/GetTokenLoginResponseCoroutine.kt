/*
 * Sends the token login request through the given API service and passes the entry point's payload
 * rather than the entry point itself; the cookie may be null here.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun getTokenLoginResponse(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.getTokenLogin(
        url = url,
        userAgent = userAgent,
        cookie = cookie,
        entryPoint = entryPoint.payload
    )
}
