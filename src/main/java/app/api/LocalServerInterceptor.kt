package app.api

import com.navercorp.android.smartboard.common.ServerAPIConstants

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to ServerAPIConstants.localServer (the stand-in server, see README's
 * "Stand-ins") when that setting is on; otherwise the request goes out as built. It runs after the
 * callers have signed their URLs, so the signature covers the service's own host and path.
 */
class LocalServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = ServerAPIConstants.url(request.url.toString())
        if (url == request.url.toString()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(url.toHttpUrl()).build())
    }
}
