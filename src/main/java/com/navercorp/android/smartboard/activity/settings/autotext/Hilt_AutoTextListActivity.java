package com.navercorp.android.smartboard.activity.settings.autotext;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smartboard.components.BaseActivity;

import i7.l_2;

import x6.a_2;
import x6.g_2;

import z6.b_2;
import z6.d_2;

public abstract class Hilt_AutoTextListActivity<VB extends ViewBinding> extends BaseActivity<VB> implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 savedStateHandleHolder;

  private boolean injected = false;

  Hilt_AutoTextListActivity(l_2<? super LayoutInflater, ? extends VB> viewBindingInflater) {
    super(viewBindingInflater);
    // Registered in the constructor, so injection happens when the context becomes available. That
    // is before the rest of any onCreate body runs.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is set only when the application is a b_2. Otherwise it stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return w6.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The injected flag makes injection run at most once, even if the listener fires again.
    if (!injected) {
      injected = true;
      ((AutoTextListActivity_GeneratedInjector) generatedComponent()).injectAutoTextListActivity((AutoTextListActivity) d_2.a(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final a_2 getComponentManager() {
    // Double-checked locking on a volatile field: only one component manager is ever created, even
    // when several threads call this.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
