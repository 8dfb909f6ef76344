/*
 * Turns a finished OTN number response into the shared ResponseData. It reads the body text,
 * stores cookies parsed from the headers, sets the content, and then passes that same data object
 * to the callback.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

internal class OtnNumberResponseHandler(
    private val response: Response<ResponseBody>,
    private val data: ResponseData,
    private val callback: CommonConnectionCallBack?,
) {
    fun handle() {
        // Falls back to the error body, so non-success responses still reach the callback.
        val body = response.body()?.string() ?: response.errorBody()?.string()
        NidLog.d("NidRepository", "otnNumber() | nonBlockingMethod | body length : ${body?.length}")
        val cookieFromHeader: List<String> =
            NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
        data.mCookieList = cookieFromHeader
        data.setContent(body, response.headers().toMultimap())
        callback?.onResult(data)
    }
}
