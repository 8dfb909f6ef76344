/*
 * Sends the OTP registration request on the IO dispatcher through registerOtpRequestCoroutine,
 * suspends until it returns, then parses the reply in the caller's context. No success flag is
 * checked. The body is logged, or the error body when the body is null, and stored in data with
 * the header cookies and headers, and data is passed to onResult. Any Throwable, network errors
 * included, is recorded into data instead.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.NidApiService

internal suspend fun NidRepository.Companion.registerOtpBlockingCoroutine(
        data: ResponseData,
        callBack: CommonConnectionCallBack?,
        service: NidApiService,
        url: String,
        userAgent: String,
        cookie: String,
) {
    try {
        val response = withContext(Dispatchers.IO) {
            registerOtpRequestCoroutine(service = service, url = url, userAgent = userAgent, cookie = cookie)
        }

        val responseStr = response.body()

        val body = if (responseStr != null) {
            responseStr.string()
        } else {
            response.errorBody()?.string()
        }
        NidLog.d("NidRepository", "registerOTP() | isBlockingMethod | body : $body")

        data.mCookieList = NidCookieManager.getInstance()
            .getCookieFromHeader(response.headers().toMultimap())

        data.setContent(body, response.headers().toMultimap())
        callBack?.onResult(data)
    } catch (e: Throwable) {
        NidRepository.setResponseDataStatFromException(data, e)
    }
}
