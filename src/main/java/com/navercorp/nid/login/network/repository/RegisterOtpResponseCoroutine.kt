/*
 * Makes the same registerOtp call, but cookie is non-null and the return type is inferred from the
 * service.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService

internal suspend fun registerOtpResponseCoroutine(
    service: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
) = service.registerOtp(
    url = url,
    userAgent = userAgent,
    cookie = cookie
)
