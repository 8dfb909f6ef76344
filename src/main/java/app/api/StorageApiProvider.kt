/*
 * Lazily builds one shared Retrofit for the storage API behind ConfigBackupApi; unlike
 * SboardApiProvider it adds login cookies instead of HMAC and allows 60-second timeouts.
 */
package app.api

import android.content.Context

import com.navercorp.android.smartboard.common.KBoardAPI

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object StorageApiProvider {
    /**
     * Cached after the first getApi call; the Context given then builds the client for good.
     */
    private var retrofit: Retrofit? = null

    /**
     * default client
     */
    private fun buildClient(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AppHeaderInterceptor())
            .addInterceptor(NidCookieInterceptor())
            .addInterceptor(InterceptorFactory.createInterceptor(context))
            .addInterceptor(LocalServerInterceptor())
            .build()
    }

    fun getApi(context: Context): ConfigBackupApi {
        // create() runs on every call, giving a new proxy over the shared client.
        return (retrofit ?: buildRetrofit(context).also { retrofit = it }).create(ConfigBackupApi::class.java)
    }

    /**
     * default builder
     */
    private fun buildRetrofit(context: Context) = Retrofit.Builder()
        .baseUrl(KBoardAPI.APIType.STORAGE_API.url())
        .client(buildClient(context))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
