/*
 * Wraps one suspending logout call on the API service, using the stored URL, user agent and
 * cookie.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService

internal class LogoutAuthRequest(
    private val nidApiService: NidApiService,
    private val url: String,
    private val userAgent: String,
    private val cookie: String?
) {
    suspend operator fun invoke() =
        nidApiService.logout(url, userAgent, cookie)
}
