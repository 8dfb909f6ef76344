package com.navercorp.nid.login.network.repository

import api.NidApiService

internal class LogoutAuthRequest(
    private val nidApiService: NidApiService,
    private val paramsJson: String,
    private val signValue: String,
    private val idValue: String?
) {
    /**
     * Caller runs this on the IO dispatcher; failures are thrown to it.
     */
    suspend operator fun invoke() =
        nidApiService.logout(paramsJson, signValue, idValue)
}
