package com.navercorp.nid.login.network.repository

import okhttp3.ResponseBody
import retrofit2.Response
import api.NidApiService

public class Auth2ndRequestCoroutine(
    private val naverLoginService: NidApiService,
    private val clientId: String,
    private val clientSecret: String,
    private val nonce: String?,
) {
    /**
     * Returns the raw response; a non-2xx status comes back as a response, not an exception.
     */
    public suspend operator fun invoke(): Response<ResponseBody> = naverLoginService.requestAuth2nd(clientId, clientSecret, nonce)
}
