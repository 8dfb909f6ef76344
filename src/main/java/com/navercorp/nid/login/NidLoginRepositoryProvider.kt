/*
 * Builds the login repository by pairing a local data source with a Retrofit-backed remote data
 * source over a new OkHttp client. The client gets 10-second read and connect timeouts, a
 * network-level user-agent interceptor, and application interceptors for logging, auth and
 * parameters. Each call builds a fresh client and repository, and nothing is cached.
 */
package com.navercorp.nid.login

import app.login.api.LoginApi
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.login.data.local.NidLoginLocalDataSource
import com.navercorp.nid.login.data.remote.NidLoginRemoteDataSource
import com.navercorp.nid.login.data.repository.NidLoginRepositoryImpl
import interceptor.AuthInterceptor
import interceptor.ParameterInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import repository.Repository
import java.util.concurrent.TimeUnit

internal object NidLoginRepositoryProvider {
    fun createRepository(): Repository {
        val dataSource = NidLoginLocalDataSource()
        val interceptors = listOf<Interceptor>(
            AuthInterceptor(),
            ParameterInterceptor(),
        )
        val baseUrl = "https://nid.naver.com/"
        // This check can only fail if the hardcoded URL above is edited to a blank string.
        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }
        // The network interceptor runs after all application interceptors, once for each request
        // actually sent over the wire.
        val clientBuilder = OkHttpClient().newBuilder()
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .addInterceptor(LoggingInterceptor())
        // Application interceptors run in the order they are added, so LoggingInterceptor is
        // called before AuthInterceptor and ParameterInterceptor handle the request.
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        val loginApi = NidRetrofit.create(LoginApi::class.java, clientBuilder.build(), baseUrl)
        val remoteDataSource = NidLoginRemoteDataSource(loginApi)
        val repository = NidLoginRepositoryImpl(dataSource, remoteDataSource)

        return repository
    }
}
