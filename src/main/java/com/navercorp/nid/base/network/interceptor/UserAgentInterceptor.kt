package com.navercorp.nid.base.network.interceptor

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.utils.ApplicationUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the SDK's User-Agent on requests that do not name one.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header("User-Agent", ApplicationUtil.getUserAgent(NidAppContext.ctx))
                .build()
        )
    }
}
