/*
 * Abstract base that performs Hilt field injection for ThemeListActivity, which extends it.
 * Construction registers a listener so that inject() runs once the activity has a context.
 * inject() obtains the component from a lazily created ActivityComponentManager and injects at
 * most once. onCreate binds a SavedStateHandleHolder after the superclass call, and onDestroy
 * clears it. View models are created through Hilt's activity factory wrapped around the default
 * one.
 */
package com.navercorp.android.smartboard.themev2.settings.list;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThemeListActivity<VB extends ViewBinding> extends BaseActivity<VB>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile so a thread that skips the lock in componentManager() still sees a fully
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards inject() so the component's inject runs at most once per activity.
     */
    private boolean injected = false;

    Hilt_ThemeListActivity(Function1<? super LayoutInflater, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
        // The listener defers injection until a context exists, which places it within onCreate
        // instead of the constructor.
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
        // Without a Hilt application, savedStateHandleHolder stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            final SavedStateHandleHolder value = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = value;
            if (value.isInvalid()) {
                // Supplies this activity's default creation extras to a holder that reports itself
                // invalid, so view models can still get a SavedStateHandle.
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // The outer null check avoids the lock after creation; the inner one, under the lock,
            // prevents two threads from each building a manager.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from Hilt's factory; any other view model falls back to the
        // superclass factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless this activity's component implements
            // ThemeListActivityComponent.
            ThemeListActivityComponent component = (ThemeListActivityComponent) generatedComponent();
            ThemeListActivity uncheckedThis = (ThemeListActivity) UnsafeCasts.unsafeCast(this);
            component.inject(uncheckedThis);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
