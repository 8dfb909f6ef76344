/*
 * Supplies the app-wide network objects to Hilt's singleton component. provideOkHttpClient builds
 * one shared client with 15-second connect and read timeouts and four interceptors.
 * provideThemeApi takes that client as its parameter, so Hilt builds the client first and every
 * ThemeApi call goes through those interceptors.
 */
package app.di

import android.content.Context
import app.api.HmacInterceptor
import app.api.InterceptorFactory
import app.api.LocalServerInterceptor
import com.navercorp.android.smartboard.common.KBoardAPI
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import theme.network.HeaderInterceptor
import theme.network.ThemeApi

@Module
@InstallIn(SingletonComponent::class)
internal class NetworkModule {
    companion object

    @Singleton
    @Provides
    fun provideOkHttpClient(
        @ApplicationContext context : Context
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the header
        // interceptor edits the request before the HMAC, factory-made and local-server
        // interceptors see it.
        return OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(context))
            .addInterceptor(HmacInterceptor(true))
            .addInterceptor(InterceptorFactory.createInterceptor(context))
            .addInterceptor(LocalServerInterceptor())
            .build()
    }

    @Singleton
    @Provides
    fun provideThemeApi(httpClient: OkHttpClient) : ThemeApi {
        // The relative paths declared in ThemeApi resolve against this base URL, and Gson turns
        // response bodies into the types wrapped in each Response.
        return Retrofit.Builder().baseUrl(KBoardAPI.APIType.THEME.url()).client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ThemeApi::class.java)
    }
}
