package com.naver.common.multiplatform.uns.di

import app.config.NoticeUrlProvider
import com.naver.common.multiplatform.uns.network.api.UNSNoticeAPI
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The SDK's one HTTP client. Requests go to the local server when the app handed one on.
 */
internal val httpClient: HttpClient by lazy {
    HttpClient(OkHttp) {
        engine {
            addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(NoticeUrlProvider.url(request.url.toString())).build())
            }
        }
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
    }
}

private val api: UNSNoticeAPI by lazy { UNSNoticeAPI() }

internal fun getNoticeApi(): UNSNoticeAPI = api
