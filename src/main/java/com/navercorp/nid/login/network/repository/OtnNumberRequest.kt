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
    private val params: String?,
    private val p3p: String?,
    private val serviceId: String?,
    private val callback: CommonConnectionCallBack? = null,
    private val data: ResponseData = ResponseData(),
) {
    /**
     * OtnNumberContinuation calls this on the IO dispatcher.
     */
    suspend operator fun invoke() =
        nidApiService.otnNumber(params, p3p, serviceId)

    /**
     * The start callback runs on Main before the request and the network call on IO. The result
     * comes back on Main. Exceptions from the call propagate.
     */
    suspend fun connect() {
        withContext(Dispatchers.Main) {
            OtnNumberStartCallback(callback).invoke()
        }
        val response: Response<ResponseBody> = withContext(Dispatchers.IO) {
            OtnNumberApiCall(nidApiService, params.orEmpty(), p3p.orEmpty(), serviceId).invoke()
        }
        withContext(Dispatchers.Main) {
            OtnNumberResponseHandler(response, data, callback).handle()
        }
    }
}
