/*
 * Wraps one suspending cookie refresh request for the api service, forwarding every constructor
 * argument in declaration order.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Both timestamps are sent as decimal strings, so lastRequestTs 1700 becomes "1700"; a null cookie
 * or pbKeySeq is forwarded as null.
 */
internal class RefreshCookieApiCall(
    private val apiService: NidApiService,
    private val userAgent: String,
    private val cookie: String?,
    private val lastRequestTs: Long,
    private val currentTs: Long,
    private val pbKeySeq: String?,
    private val reason: String,
    private val deviceId: String,
) {
    // mode and app are left at their default values
    suspend operator fun invoke(): Response<ResponseBody> =
        apiService.refreshCookie(
            userAgent,
            cookie,
            lastRequestTs.toString(),
            currentTs.toString(),
            pbKeySeq,
            reason,
            deviceId,
        )
}
