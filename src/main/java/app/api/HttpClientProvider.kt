package app.api

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * The one OkHttpClient of the keyboard's panels (search, translate, spell check, MyBox, notices,
 * Glide). Calls are tagged by their callers, so one shared client lets them cancel by tag.
 */
class HttpClientProvider private constructor(context: Context) {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(LocalServerInterceptor())
        .addInterceptor(InterceptorFactory.createInterceptor(context))
        .build()

    fun getOkHttpClient(): OkHttpClient = client

    companion object {
        @Volatile
        private var instance: HttpClientProvider? = null

        @JvmStatic
        fun getInstance(context: Context): HttpClientProvider =
            instance ?: synchronized(this) {
                instance ?: HttpClientProvider(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context): HttpClientProvider = getInstance(context)
    }
}
