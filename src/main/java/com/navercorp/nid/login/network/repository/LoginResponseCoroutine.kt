package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Sends the login request. The entry point's payload goes as the key-value pair field.
 */
internal suspend fun loginResponse(
    service: NidApiService,
    clientId: String,
    clientSecret: String,
    tokenCode: String,
    entryPoint: NidLoginEntryPoint
): Response<ResponseBody> {
    return service.login(
        clientId = clientId,
        clientSecret = clientSecret,
        tokenCode = tokenCode,
        kvpair = entryPoint.payload
    )
}
