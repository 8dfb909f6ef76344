/*
 * Static provider that turns a ThemeApi into a ThemeRemoteSource through ThemeRemoteModule;
 * checkNotNullFromProvides makes a null result fail at injection time rather than later.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource;

import theme.network.ThemeApi;

public final class ThemeRemoteSourceFactory {
  public static ThemeRemoteSource provideThemeRemoteSource(ThemeRemoteModule instance,
      ThemeApi themeApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeRemoteDataSource(themeApi));
  }
}
