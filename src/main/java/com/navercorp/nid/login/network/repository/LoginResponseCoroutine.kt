/*
 * Two thin wrappers over the API service for the login request; both pass the entry point's
 * payload rather than the entry point object.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun loginResponse(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.login(
        url,
        userAgent,
        cookie,
        entryPoint.payload
    )
}

/**
 * Calls requestLogin instead of login and, unlike loginResponse, accepts a null cookie.
 */
internal suspend fun LoginResponseCoroutine(
    api: NidApiService, url: String, userAgent: String, cookie: String?, referrerPoint : NidLoginEntryPoint
): Response<ResponseBody> = api.requestLogin(url, userAgent, cookie, referrerPoint.payload)
