/*
 * Dagger factory for AutoTextListViewModel. get pulls a Context from the provider on every call
 * and passes it to newInstance, so each get returns a new view model. create wraps a provider,
 * while newInstance builds a view model directly from a given context.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoTextListViewModel_Factory implements Factory<AutoTextListViewModel> {
  private final Provider<Context> contextProvider;

  public AutoTextListViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoTextListViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static AutoTextListViewModel_Factory create(Provider<Context> contextProvider) {
    return new AutoTextListViewModel_Factory(contextProvider);
  }

  public static AutoTextListViewModel newInstance(Context context) {
    return new AutoTextListViewModel(context);
  }
}
