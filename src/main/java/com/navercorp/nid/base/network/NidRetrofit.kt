package com.navercorp.nid.base.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the SDK's Retrofit services. Every request passes urlMapper first: the app that embeds
 * the SDK may point the SDK's hosts elsewhere (LoginHelper hands on the app's setting).
 */
object NidRetrofit {

    @JvmStatic
    @Volatile
    var urlMapper: ((String) -> String)? = null

    fun <T> create(apiClass: Class<T>, client: OkHttpClient, baseUrl: String): T {
        val mapped = client.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = urlMapper?.invoke(request.url.toString())
                chain.proceed(
                    if (url == null || url == request.url.toString()) request
                    else request.newBuilder().url(url).build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(mapped)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(apiClass)
    }
}
