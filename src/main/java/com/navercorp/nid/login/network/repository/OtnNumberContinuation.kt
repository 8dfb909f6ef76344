/*
 * Asks for a one-time number and fills the given ResponseData from the reply. The call runs on the
 * IO dispatcher. The body (or error body) and the cookies from the response headers are then
 * stored on data before the optional callback receives it. Any exception, including one thrown by
 * the callback, is turned by the companion into a status on data.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OtnNumberContinuation(
    private val data: ResponseData,
    private val callBack: CommonConnectionCallBack?,
    private val nidApiService: NidApiService,
    private val url: String?,
    private val userAgent: String,
    private val cookie: String,
    private val companion: NidRepository.Companion
) {
    suspend operator fun invoke() {
        // data is the receiver here, so this below refers to the shared ResponseData.
        data.runCatching {
            val response = withContext(Dispatchers.IO) {
                OtnNumberRequest(nidApiService, url, userAgent, cookie).invoke()
            }

            val content = if (response.body() != null) {
                response.body()!!.string()
            } else {
                response.errorBody()?.string()
            }
            // The body carries the one-time number, so only its length is logged
            NidLog.d("NidRepository", "otnNumber() | isBlockingMethod | body length : ${content?.length}")
            this.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
            this.setContent(content, response.headers().toMultimap())
            callBack?.onResult(this)
        }.onFailure {
            companion.setResponseDataStatFromException(data, it)
        }
    }
}
