package com.navercorp.android.smartboard.activity.settings.myemoticon;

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

import x6.g_2;

import z6.d_2;

/**
 * Base for MyEmoticonListActivity that injects it once, through its component manager, as soon as
 * its context becomes available.
 */
public abstract class Hilt_MyEmoticonListActivity<VB extends ViewBinding> extends BaseActivity<VB>
    implements z6.b_2 {
  private g_2 savedStateHandleHolder;

  private volatile x6.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MyEmoticonListActivity(l_2<? super LayoutInflater, ? extends VB> inflater) {
    super(inflater);
    _initHiltInternal();
  }

  /**
   * The listener is added from the constructor so it is in place before the context becomes
   * available, which happens before any onCreate body runs.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Set up only when the application implements z6.b_2. Otherwise the holder stays null, and
    // onDestroy checks for that.
    if (getApplication() instanceof z6.b_2) {
      savedStateHandleHolder = componentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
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
    // Null when initSavedStateHandleHolder skipped setup.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return w6.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected x6.a_2 createComponentManager() {
    return new x6.a_2(this);
  }

  public final x6.a_2 componentManager() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
    // and the lock keeps createComponentManager to a single run.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag keeps repeated context-available callbacks from injecting twice.
    if (!injected) {
      injected = true;
      ((MyEmoticonListActivityComponent) generatedComponent())
          .injectActivity((MyEmoticonListActivity) d_2.a(this));
    }
  }
}
