/*
 * Runs the confident-ID check as a suspend call: it signals the start on the Main dispatcher,
 * sends the request on IO, then delivers the body back on Main.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import callback.ErrorCallback
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 요청 시작과 결과를 Main 스레드에서 [callback]에 전달하는 Coroutine Method.
 */
private suspend fun checkConfidentIdNonBlocking(
    callback: ErrorCallback<CheckConfidentIdDto>?,
    nidApiService: NidApiService,
    userAgent: String,
    cookie: String,
    idList: String
) {
    withContext(Dispatchers.Main) {
        callback?.onRequestStart()
    }

    // Exceptions from the request are not caught here and reach the caller after onRequestStart
    // has already fired.
    val result = withContext(Dispatchers.IO) {
        nidApiService.checkConfidentId(userAgent, cookie, idList)
    }
    NidLog.d("NidRepository", "checkConfidentId() | nonBlockingMethod | result : ${result.body()}")

    withContext(Dispatchers.Main) {
        // A null body, as Retrofit gives for a non-2xx reply, skips onResult.
        result.body()?.let {
            callback?.onResult(it)
        }
    }
}
