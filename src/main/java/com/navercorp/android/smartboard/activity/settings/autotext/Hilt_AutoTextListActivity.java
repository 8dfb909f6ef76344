/*
 * Base activity that wires Hilt injection into AutoTextListActivity. Injection runs once, from a
 * context-available listener registered in the constructor, so injected fields are set before a
 * subclass's onCreate body runs. The component comes from an ActivityComponentManager that is
 * built lazily. onCreate prepares the saved-state holder used by Hilt view models and onDestroy
 * clears it, and the default ViewModel factory is wrapped with Hilt's.
 */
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

import kotlin.jvm.functions.Function1;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AutoTextListActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Built at most once by getComponentManager. The field is volatile so that other threads see the
   * fully built instance.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Makes inject a no-op after its first run, even if the context listener fires again.
   */
  private boolean injected = false;

  Hilt_AutoTextListActivity(Function1<? super LayoutInflater, ? extends VB> viewBindingInflater) {
    super(viewBindingInflater);
    // Registers the listener in the constructor so that it is in place before the activity
    // dispatches context availability during onCreate.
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
    // The holder is set only when the application is a Hilt root. Otherwise it stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder gets its extras from this activity's default creation extras, so
      // saved-state handles can be created for view models.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so Hilt-provided view models are created through the Hilt
    // component.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The cast only succeeds when this object is an AutoTextListActivity.
    if (!injected) {
      injected = true;
      ((AutoTextListActivity_GeneratedInjector) generatedComponent()).injectAutoTextListActivity((AutoTextListActivity) UnsafeCasts.unsafeCast(this));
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
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // inner check stops two threads from both creating one.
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
