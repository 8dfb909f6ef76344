package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Passes svcid and via as decimal strings, and dm as the sid parameter.
 */
internal suspend fun refreshCookieRequestCoroutine(
    service: NidApiService,
    encType: String,
    clientId: String?,
    svcid: Long,
    via: Long,
    dm: String?,
    cs: String,
    lcs: String,
): Response<ResponseBody> = service.refreshCookie(
    encType = encType,
    clientId = clientId,
    svcid = svcid.toString(),
    via = via.toString(),
    lcs = lcs,
    sid = dm,
    cs = cs,
)
