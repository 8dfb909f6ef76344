package com.navercorp.android.smartboard.common;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Application base that NKeyboardApplication extends: Hilt's root, in the form Hilt generates
 * for an @HiltAndroidApp application. It holds the app component (DaggerAppComponent), which the
 * component managers of the @AndroidEntryPoint screens reach through getApplication(). MultiDex
 * is installed by NKeyboardApplication itself.
 */
public abstract class ComposerBase extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder()
          .contextModule(new ApplicationContextModule(ComposerBase.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AppComponent) generatedComponent()).injectApplication(UnsafeCasts.<NKeyboardApplication>unsafeCast(this));
    }
  }
}
