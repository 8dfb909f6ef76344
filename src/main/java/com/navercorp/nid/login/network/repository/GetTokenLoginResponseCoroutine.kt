package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Sends the token-login request. The entry point's payload goes as the key-value pair field.
 */
internal suspend fun getTokenLoginResponse(
    service: NidApiService,
    clientId: String,
    clientSecret: String,
    tokenCode: String?,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.getTokenLogin(
        clientId = clientId,
        clientSecret = clientSecret,
        tokenCode = tokenCode,
        kvpair = entryPoint.payload
    )
}
