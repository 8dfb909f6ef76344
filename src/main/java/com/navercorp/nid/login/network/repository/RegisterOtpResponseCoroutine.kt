package com.navercorp.nid.login.network.repository

import api.NidApiService

/**
 * Same call as registerOtpRequestCoroutine, with the return type inferred.
 */
internal suspend fun registerOtpResponseCoroutine(
    service: NidApiService,
    encType: String,
    clientId: String,
    key: String,
) = service.registerOtp(
    encType = encType,
    clientId = clientId,
    key = key
)
