package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import retrofit2.Response
import api.NidApiService

public class CheckConfidentIdCoroutine(
    private val naverLoginService: NidApiService,
    private val clientId: String,
    private val clientSecret: String?,
    private val nonce: String,
) {
    /**
     * Returns the response with its parsed body; only transport failures throw, and non-2xx
     * statuses do not (their body is null).
     */
    public suspend operator fun invoke(): Response<CheckConfidentIdDto> = naverLoginService.checkConfidentId(clientId, clientSecret, nonce)
}
