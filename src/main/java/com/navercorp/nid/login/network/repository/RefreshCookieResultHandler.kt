/*
 * Applies a finished cookie refresh response to a LoginResult. The global
 * NidRepository.responseType picks the parser: XML goes through ResponseData, and anything else is
 * parsed as JSON into RefreshCookieDto. In both cases the post-refresh step runs before the
 * callback receives the result.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.RefreshCookieDto
import okhttp3.ResponseBody
import retrofit2.Response

internal class RefreshCookieResultHandler(
    private val response: Response<ResponseBody>,
    private val data: ResponseData,
    private val result: LoginResult,
    private val context: Context,
    private val callback: CommonConnectionCallBack?,
) {
    fun handle() {
        if (NidRepository.responseType == Type.XML) {
            val body = response.body()?.string() ?: response.errorBody()?.string()
            data.setContent(body, response.headers().toMultimap())
            result.setResponseData(data)
        } else {
            val body = response.body()?.string() ?: response.errorBody()?.string()
            val refreshCookieResult = Gson().fromJson(body, RefreshCookieDto::class.java)
            // Login info and additional user info are applied to the same result one after the
            // other.
            result.setLoginResultData(refreshCookieResult.loginInfo)
            result.setLoginResultData(refreshCookieResult.additionalUserInfo)
        }
        // Runs after either branch, so both formats share this step.
        result.prcessAfterRefreshCookie(context)
        callback?.onResult(result)
    }
}
