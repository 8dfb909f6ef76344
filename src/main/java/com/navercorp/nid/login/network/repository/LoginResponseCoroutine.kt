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
        clientId,
        clientSecret,
        tokenCode,
        entryPoint.payload
    )
}

/**
 * Sends only the entry point's payload. The Response is returned without a status check, so error
 * replies also reach the caller.
 */
internal suspend fun LoginResponseCoroutine(
    api: NidApiService, encId: String, encPhoneNum: String, token: String?, referrerPoint : NidLoginEntryPoint
): Response<ResponseBody> = api.requestLogin(encId, encPhoneNum, token, referrerPoint.payload)
