/*
 * Calls the one-time-number endpoint in one of two ways. invoke returns the raw response directly.
 * connect runs the start callback on the main thread, the call on the IO dispatcher, and response
 * handling back on the main thread.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal class OtnNumberRequest(
    private val nidApiService: NidApiService,
    private val url: String?,
    private val userAgent: String?,
    private val cookie: String?,
    private val callback: CommonConnectionCallBack? = null,
    private val data: ResponseData = ResponseData(),
) {
    suspend operator fun invoke() =
        nidApiService.otnNumber(url, userAgent, cookie)

    suspend fun connect() {
        withContext(Dispatchers.Main) {
            OtnNumberStartCallback(callback).invoke()
        }
        val response: Response<ResponseBody> = withContext(Dispatchers.IO) {
            // Here a null url or userAgent is passed on as an empty string, while invoke passes
            // them unchanged.
            OtnNumberApiCall(nidApiService, url.orEmpty(), userAgent.orEmpty(), cookie).invoke()
        }
        withContext(Dispatchers.Main) {
            OtnNumberResponseHandler(response, data, callback).handle()
        }
    }
}
