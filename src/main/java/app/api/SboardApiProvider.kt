/*
 * Lazily builds one shared Retrofit for the SBOARD API, with 15-second timeouts and HMAC-signed
 * URLs, and hands out SboardApi proxies from it.
 */
package app.api

import android.content.Context

import com.navercorp.android.smartboard.common.KBoardAPI

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object SboardApiProvider {
    /**
     * Null until the first getApi call, then reused, so later Context arguments are ignored.
     */
    private var retrofit: Retrofit? = null

    /**
     * default client
     */
    private fun buildClient(context: Context): OkHttpClient {
        // Application interceptors run in the order added: app headers first, then the HMAC URL
        // rewrite, so the debug logger sees the final URL.
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(AppHeaderInterceptor())
            .addInterceptor(HmacInterceptor(true))
            .addInterceptor(InterceptorFactory.createInterceptor(context))
            .addInterceptor(LocalServerInterceptor())
            .build()
    }

    fun getApi(context: Context): SboardApi {
        return (retrofit ?: buildRetrofit(context).also { retrofit = it }).create(SboardApi::class.java)
    }

    /**
     * default builder
     */
    private fun buildRetrofit(context: Context) = Retrofit.Builder()
        .baseUrl(KBoardAPI.APIType.SBOARD_API.url())
        .client(buildClient(context))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
