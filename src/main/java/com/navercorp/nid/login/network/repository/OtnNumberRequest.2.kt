package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal class OtnNumberRequest(
    private val callback: CommonConnectionCallBack?,
    private val apiService: NidApiService,
    private val value1: String,
    private val value2: String,
    private val value3: String,
    private val data: ResponseData,
) {
    /**
     * The start callback runs on Main before the request and the network call on IO. The result
     * comes back on Main. Exceptions from the call propagate.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            OtnNumberStartCallback(callback).invoke()
        }
        val response: Response<ResponseBody> = withContext(Dispatchers.IO) {
            OtnNumberApiCall(apiService, value1, value2, value3).invoke()
        }
        withContext(Dispatchers.Main) {
            OtnNumberResponseHandler(response, data, callback).handle()
        }
    }
}
