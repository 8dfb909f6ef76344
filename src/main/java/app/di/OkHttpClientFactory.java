/*
 * Static provider that asks NetworkModule for an OkHttpClient built from the context, failing on a
 * null result.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {
  public static OkHttpClient provideHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context));
  }
}
