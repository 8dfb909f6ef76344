/*
 * When enabled, rewrites each request URL through MACManager before sending; any failure leaves
 * the original URL in place, so the request still goes out.
 */
package app.api

import app.crashlog.CrashLogger
import app.util.DebugLog

import com.naver.api.security.client.MACManager

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor which enable HMAC
 */
class HmacInterceptor(private val hmac: Boolean) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()

		val hmacUrl =
				if (hmac) {
					try {
						val url = MACManager.getEncryptUrl(request.url.toString())
						// An unparsable result yields null, which also falls back to the original
						// URL.
						url.toHttpUrlOrNull()
					} catch (e: Exception) {
						CrashLogger.logException(TAG, "hmac encrypt failed :" + e.localizedMessage, e)
						DebugLog.error(TAG, "hmac encrypt failed : " + e.localizedMessage + "\n" + CrashLogger.getStackTrace(e))
						null
					}
				} else null

		// Only the URL changes; method, headers and body carry over.
		return chain.proceed(request.newBuilder()
				.url(hmacUrl ?: request.url)
				.build())
	}

	private companion object {
		private val TAG: String = HmacInterceptor::class.java.simpleName
	}
}
