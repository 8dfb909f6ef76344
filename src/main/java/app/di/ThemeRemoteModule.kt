/*
 * Gives Hilt one ThemeRemoteSource for the whole app by wrapping the singleton ThemeApi from
 * NetworkModule in ThemeRemoteDataSourceImpl, so every caller shares one remote source.
 */
package app.di

import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteDataSourceImpl
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import theme.network.ThemeApi

@Module
@InstallIn(SingletonComponent::class)
internal class ThemeRemoteModule {
    @Singleton
    @Provides
    fun provideThemeRemoteDataSource(themeApi: ThemeApi) : ThemeRemoteSource {
        return ThemeRemoteDataSourceImpl(themeApi)
    }
}
