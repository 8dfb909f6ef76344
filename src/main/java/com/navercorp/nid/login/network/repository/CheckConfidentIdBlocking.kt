/*
 * Runs the confident-ID check on the IO dispatcher and returns the response through the shared Ref
 * holder instead of a return value, then logs the body.
 */
package com.navercorp.nid.login.network.repository

import api.NidApiService
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * 응답을 [result]에 저장한 뒤 결과를 로그로 남기는 Blocking Method.
 */
private suspend fun checkConfidentIdBlocking(
    result: Ref.ObjectRef<Response<CheckConfidentIdDto>>,
    nidApiService: NidApiService,
    userAgent: String,
    cookie: String,
    idList: String
) {
    try {
        result.element = withContext(Dispatchers.IO) {
            nidApiService.checkConfidentId(userAgent, cookie, idList)
        }
    } catch (e: Exception) {
        // The exception is logged and swallowed, so result.element keeps whatever it held before
        // the call.
        NidLog.w("NidRepository", e)
    }
    NidLog.d("NidRepository", "checkConfidentId() | blockingMethod | result : ${result.element?.body().toString()}")
}
