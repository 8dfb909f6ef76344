/*
 * Builds the web browser repository. It creates a Retrofit OAuthApi client over OkHttp with fixed
 * timeouts and user-agent and logging interceptors, then wraps it in a data source and repository.
 */
package com.navercorp.nid.browser

import auth.oauth.OAuthApi
import com.navercorp.nid.base.network.NidRetrofit
import com.navercorp.nid.base.network.interceptor.LoggingInterceptor
import com.navercorp.nid.base.network.interceptor.UserAgentInterceptor
import com.navercorp.nid.browser.data.remote.NidWebBrowserDataSource
import java.util.concurrent.TimeUnit
import login.JoinXauthRepository
import okhttp3.OkHttpClient
import repository.NidWebBrowserRepository

object BrowserRepositoryFactory {

    fun createRepository(): NidWebBrowserRepository {
        if (BASE_URL.isBlank()) {
            throw IllegalArgumentException("baseUrl is must be not null.")
        }

        val retrofit = NidRetrofit.create(
            apiClass = OAuthApi::class.java,
            client = OkHttpClient().newBuilder()
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(UserAgentInterceptor())
                .addInterceptor(LoggingInterceptor())
                .build(),
            baseUrl = BASE_URL
        )

        return JoinXauthRepository(
            remote = NidWebBrowserDataSource(retrofit)
        )
    }

    /**
     * Used for both read and connect timeouts: 10000 ms, that is 10 seconds each.
     */
    private const val TIMEOUT = 10000L
    private const val BASE_URL = "https://login.example/"
}
