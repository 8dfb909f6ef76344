package com.navercorp.nid.login.network.repository

import api.NidApiService

internal class OtnNumberRequest(
    private val nidApiService: NidApiService,
    private val params: String?,
    private val p3p: String,
    private val serviceId: String
) {
    /**
     * OtnNumberContinuation calls this on the IO dispatcher.
     */
    suspend operator fun invoke() =
        nidApiService.otnNumber(params, p3p, serviceId)
}
