package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Passes lastRequestTs and currentTs as decimal strings, and pbKeySeq as the sid parameter.
 */
internal suspend fun refreshCookieRequestCoroutine(
    service: NidApiService,
    userAgent: String,
    cookie: String?,
    lastRequestTs: Long,
    currentTs: Long,
    pbKeySeq: String?,
    reason: String,
    deviceId: String,
): Response<ResponseBody> = service.refreshCookie(
    userAgent = userAgent,
    cookie = cookie,
    lastRequestTs = lastRequestTs.toString(),
    currentTs = currentTs.toString(),
    deviceId = deviceId,
    pbKeySeq = pbKeySeq,
    reason = reason,
)
