/*
 * Refreshes login cookies as a suspending extension on NidRepository's companion. It fires
 * onRequestStart on the main dispatcher, sends the refresh request on the IO dispatcher through
 * refreshCookieRequestCoroutine, then handles the reply back on the main dispatcher. For a
 * successful response it reads the body text, stores the header cookies and content in the shared
 * ResponseData, gives that to LoginResult for post-refresh processing with the Context, and
 * reports it through onResult. A failure while reading or processing is recorded into the same
 * ResponseData instead of being thrown.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.NidApiService

internal suspend fun NidRepository.Companion.refreshCookieCoroutine(
        callBack: CommonConnectionCallBack?,
        service: NidApiService,
        userAgent: String,
        cookie: String?,
        lastRequestTs: Long,
        currentTs: Long,
        pbKeySeq: String?,
        reason: String,
        deviceId: String,
        data: ResponseData,
        loginResult: LoginResult,
        context: Context,
) {
    withContext(Dispatchers.Main) {
        callBack?.onRequestStart()
    }

    val response = withContext(Dispatchers.IO) {
        refreshCookieRequestCoroutine(
            service = service,
            userAgent = userAgent,
            cookie = cookie,
            lastRequestTs = lastRequestTs,
            currentTs = currentTs,
            pbKeySeq = pbKeySeq,
            reason = reason,
            deviceId = deviceId,
        )
    }

    withContext(Dispatchers.Main) {
        // When the response is not successful, nothing below runs, so onRequestStart is the only
        // callback the caller gets.
        if (response.isSuccessful) {
            val responseBody = response.body()

            try {
                val body = if (responseBody != null) {
                    responseBody.string()
                } else {
                    response.errorBody()?.string()
                }
                NidLog.d(
                    "NidRepository",
                    "refreshCookie() | body : $body",
                )
                // Cookies and content are set on data before loginResult receives it, so
                // prcessAfterRefreshCookie and onResult both see the new values.
                response.headers().let { headers ->
                    data.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(headers.toMultimap())
                    data.setContent(body, headers.toMultimap())
                    loginResult.setResponseData(data)
                    loginResult.prcessAfterRefreshCookie(context)
                    callBack?.onResult(data)
                }
            } catch (e: IOException) {
                NidRepository.setResponseDataStatFromException(data, e)
            } catch (e: IllegalStateException) {
                NidRepository.setResponseDataStatFromException(data, e)
            } catch (e: Exception) {
                NidRepository.setResponseDataStatFromException(data, e)
            } catch (e: OutOfMemoryError) {
                NidRepository.setResponseDataStatFromException(data, e)
            }
        }
    }
}
