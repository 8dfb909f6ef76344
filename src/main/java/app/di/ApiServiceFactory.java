/*
 * Static provider that asks NetworkModule for a ThemeApi built on the given OkHttpClient, failing
 * if the module returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import theme.network.ThemeApi;

public final class ApiServiceFactory {
  public static ThemeApi provideApiService(NetworkModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeApi(okHttpClient));
  }
}
