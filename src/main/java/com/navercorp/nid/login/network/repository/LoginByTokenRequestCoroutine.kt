package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The token argument is sent as tokenType, and entryPoint contributes only its payload.
 */
suspend fun loginByTokenRequestCoroutine(
    service: NidApiService,
    id: String,
    pw: String,
    token: String?,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.login(
        id = id,
        pw = pw,
        tokenType = token,
        entryPoint = entryPoint.payload
    )
}
