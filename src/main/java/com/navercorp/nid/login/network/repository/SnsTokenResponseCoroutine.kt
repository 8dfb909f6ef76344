/*
 * Sends the SNS token login request through api with the url, user agent, cookie and the entry
 * point's payload, returning the Retrofit response unread.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

internal suspend fun SnsTokenResponseCoroutine(
    api: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    referrerPoint : NidLoginEntryPoint
): Response<ResponseBody> =
    api.requestSnsTokenLogin(url, userAgent, cookie, referrerPoint.payload)
