/*
 * Supplies a body-logging interceptor for debuggable builds and a no-op pass-through otherwise, so
 * providers add it unconditionally.
 */
package app.api

import android.content.Context
import android.content.pm.ApplicationInfo

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class InterceptorFactory{
    companion object Factory {
        /**
         * Tests the FLAG_DEBUGGABLE bit in the application's manifest flags.
         */
        private fun isDebuggable(context: Context): Boolean =
            context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        fun createInterceptor(context: Context): Interceptor {
            return when {
                isDebuggable(context) -> {
                    HttpLoggingInterceptor().apply {
                        // BODY logs full request and response bodies, including backup uploads and
                        // downloads.
                        level = HttpLoggingInterceptor.Level.BODY
                        // keep session cookies out of the log
                        redactHeader("Cookie")
                        // NidCookieInterceptor sets these headers ahead of this logger in the
                        // storage client.
                        redactHeader("NID_SES")
                        redactHeader("NID_AUT")
                    }
                }
                else -> PassThroughInterceptor()
            }
        }
    }

    internal class PassThroughInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }
}
