package com.navercorp.nid.base.network.interceptor

import com.navercorp.nid.log.NidLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call's method, path and status through NidLog (query strings carry credentials and
 * are left out).
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        NidLog.d("NidHttp", "${request.method} ${request.url.encodedPath} -> ${response.code}")
        return response
    }
}
