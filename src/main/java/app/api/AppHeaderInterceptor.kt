/*
 * Stamps each outgoing request with fixed app OS and version headers and a SystemInfo user agent
 * before passing it down the chain.
 */
package app.api

import app.util.SystemInfo

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor which adds app information headers.
 */
class AppHeaderInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		var request = chain.request()
		// header() replaces, rather than appends, any same-named value.
		request = request.newBuilder()
				.header("X-Naver-Search-AppOs", "android")
				.header("X-Naver-Search-AppVer", "1140006")
				.header("X-Naver-Search-AppDisplayVer", "1.14.0")
				.header("user-agent", SystemInfo.getUserAgent())
				.method(request.method, request.body)
				.build()
		return chain.proceed(request)
	}
}
