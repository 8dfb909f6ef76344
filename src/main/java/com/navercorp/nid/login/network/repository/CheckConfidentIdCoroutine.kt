package com.navercorp.nid.login.network.repository

import okhttp3.ResponseBody
import retrofit2.Response
import service.NidApiService

public class CheckConfidentIdCoroutine(
    private val naverLoginService: NidApiService,
    private val clientId: String,
    private val clientSecret: String,
    private val nonce: String,
) {
    /**
     * Returns the raw response; only transport failures throw, and non-2xx statuses do not.
     */
    public suspend operator fun invoke(): Response<ResponseBody> = naverLoginService.requestCheckConfidentId(clientId, clientSecret, nonce)
}
