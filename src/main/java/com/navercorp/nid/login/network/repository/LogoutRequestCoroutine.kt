/*
 * Sends the logout call through the API service and returns the raw Retrofit response, passing a
 * possibly null cookie.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun logoutRequestCoroutine(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?
): Response<ResponseBody> {
    return service.logout(
        url = url,
        userAgent = userAgent,
        cookie = cookie
    )
}
