/*
 * Parses an OTP registration response the caller already holds, without suspending. It reads the
 * body, or the error body when the body is null, and logs it. It stores the header cookies and
 * content in data and hands data to onResult. Exceptions from reading the body propagate to the
 * caller.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

internal fun NidRepository.Companion.registerOtpNonBlockingCoroutine(
    response: Response<ResponseBody>,
    data: ResponseData,
    callBack: CommonConnectionCallBack?
) {
    val body = response.body()
    val bodyStr = if (body != null) {
        body.string()
    } else {
        response.errorBody()?.string()
    }

    NidLog.d("NidRepository", "registerOTP() | nonBlockingMethod | body : $bodyStr")

    data.mCookieList = NidCookieManager.getInstance()
        .getCookieFromHeader(response.headers().toMultimap())
    data.setContent(bodyStr, response.headers().toMultimap())
    callBack?.onResult(data)
}
