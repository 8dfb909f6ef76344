/*
 * Holds two nested Hilt modules for AutoTextListViewModel. BindsModule binds it as a ViewModel,
 * and KeyModule's provide returns true to register its key.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import androidx.lifecycle.ViewModel;

public final class AutoTextListViewModel_HiltModules {
  private AutoTextListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AutoTextListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
