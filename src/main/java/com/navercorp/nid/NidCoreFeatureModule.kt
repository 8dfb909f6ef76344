/*
 * Builds a NeloRepository around the LoginInfoService stored by init. Each provideNeloRepository
 * call creates a new OkHttp client, a Retrofit API, a remote data source and a repository; none of
 * them are cached.
 */
package com.navercorp.nid

import androidx.annotation.Keep
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.nelo.base.LoginInfoService
import neloapi.NeloApi
import nelologin.NeloLoginInfoSource
import neloremote.NeloRemoteDataSource
import nelorepositoryimpl.NeloRepositoryImpl
import repository.NeloRepository
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

@Keep
object NidCoreFeatureModule {
    private var loginInfoService: LoginInfoService? = null

    fun init(loginInfoService: LoginInfoService) {
        this.loginInfoService = loginInfoService
    }

    fun provideNeloRepository(): NeloRepository {
        // If init has not run, the stored service is still null and is passed in as it is.
        val loginInfoSource = NeloLoginInfoSource(
            loginInfoService,
        )

        val baseUrl = "https://log-collector.example/"
        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }
        // Reads and connects time out after 10 seconds. The user agent interceptor is added at the
        // network level, so it sees each request as it is sent. Logging is an application
        // interceptor and runs once per call.
        val client = OkHttpClient().newBuilder()
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .addInterceptor(LoggingInterceptor())
            .build()
        val neloApi = NidRetrofit.create(NeloApi::class.java, client, baseUrl)

        return NeloRepositoryImpl(
            loginInfoSource,
            NeloRemoteDataSource(neloApi),
        )
    }
}
