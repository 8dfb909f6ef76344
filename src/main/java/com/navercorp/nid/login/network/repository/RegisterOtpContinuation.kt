package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.NidApiService

// First step on the main thread, the request on the IO dispatcher, then the response handling on the main thread.
internal suspend fun RegisterOtpContinuation(
    callback: CommonConnectionCallBack,
    apiService: NidApiService,
    url: String,
    userAgent: String,
    cookie: String,
    data: ResponseData
) {
    // withContext suspends until the start step returns, so it always finishes before the request
    // is sent.
    withContext(Dispatchers.Main) {
        NidRepository.registerOtpStartCoroutine(callback)
    }
    withContext(Dispatchers.IO) {
        registerOtpResponseCoroutine(
            apiService, url, userAgent, cookie
        )
    }.also {
        // The value returned from the IO block reaches the main-thread step through also's it.
        withContext(Dispatchers.Main) {
            NidRepository.registerOtpNonBlockingCoroutine(it, data, callback)
        }
    }
}
