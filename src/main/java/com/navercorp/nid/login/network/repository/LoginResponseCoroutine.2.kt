package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

/**
 * Sends only the entry point's payload. The Response is returned without a status check, so error
 * replies also reach the caller.
 */
internal suspend fun LoginResponseCoroutine(
    api: NidApiService, encId: String, encPhoneNum: String, token: String, referrerPoint : NidLoginEntryPoint
): Response<ResponseBody> = api.requestLogin(encId, encPhoneNum, token, referrerPoint.payload)
