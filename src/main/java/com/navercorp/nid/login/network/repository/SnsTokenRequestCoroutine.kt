/*
 * Sends the SNS token login request through api with the entry point's payload; unlike
 * SnsTokenResponseCoroutine, the cookie here may be null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

internal suspend fun SnsTokenRequestCoroutine(
    api: NidApiService,
    url: String,
    userAgent: String,
    cookie: String?,
    referrerPoint : NidLoginEntryPoint
): Response<ResponseBody> =
    api.requestSnsTokenLogin(url, userAgent, cookie, referrerPoint.payload)
