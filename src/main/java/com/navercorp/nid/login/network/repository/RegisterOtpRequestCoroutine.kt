package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Makes the registerOtp call without switching dispatchers, so callers choose the thread.
 */
internal suspend fun registerOtpRequestCoroutine(
        service: NidApiService,
        encType: String,
        clientId: String,
        key: String?,
): Response<ResponseBody> = service.registerOtp(
        encType = encType,
        clientId = clientId,
        key = key,
)
