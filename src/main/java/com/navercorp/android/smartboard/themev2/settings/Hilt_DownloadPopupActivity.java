/*
 * Abstract base that performs Hilt field injection for DownloadPopupActivity, which extends it.
 * The constructor registers a context listener that calls inject(). inject() fetches the component
 * through the lazily built ActivityComponentManager and injects once. After super.onCreate the
 * activity binds a SavedStateHandleHolder, which is cleared again in onDestroy. Default view-model
 * creation goes through Hilt's activity factory.
 */
package com.navercorp.android.smartboard.themev2.settings;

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

public abstract class Hilt_DownloadPopupActivity<VB extends ViewBinding> extends BaseActivity<VB>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked locking in componentManager() never hands out a partly built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before injecting, so repeated inject() calls do nothing.
     */
    private boolean injected = false;

    Hilt_DownloadPopupActivity(Function1<? super LayoutInflater, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
        // Ties injection to the moment the activity receives its context, so injected fields are
        // set during onCreate rather than in the constructor.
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
        // Skipped unless the application implements GeneratedComponentManagerHolder, leaving savedStateHandleHolder null;
        // onDestroy checks for that.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            final SavedStateHandleHolder value = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = value;
            // An invalid holder is given this activity's default creation extras so that view
            // models can still build a SavedStateHandle.
            if (value.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // The first null check skips locking once the manager exists; the second, under the
            // lock, stops two threads from each creating one.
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
        // Hilt's factory creates Hilt view models and falls back to the superclass factory for all
        // others.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component built for this activity implements
            // DownloadPopupActivityComponent.
            DownloadPopupActivityComponent component = (DownloadPopupActivityComponent) generatedComponent();
            DownloadPopupActivity uncheckedThis = (DownloadPopupActivity) UnsafeCasts.unsafeCast(this);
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
