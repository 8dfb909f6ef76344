package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

internal class OtnNumberApiCall(
    private val apiService: NidApiService,
    private val value1: String,
    private val value2: String,
    private val value3: String?,
) {
    /**
     * Returns the raw response whatever its status code. Network failures throw to the caller.
     */
    suspend operator fun invoke(): Response<ResponseBody> =
        apiService.requestOtnNumber(value1, value2, value3)
}
