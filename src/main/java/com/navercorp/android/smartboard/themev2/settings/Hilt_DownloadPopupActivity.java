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

import i7.l_2;

import x6.a_2;
import x6.g_2;

import z6.b_2;
import z6.d_2;

/**
 * Base of DownloadPopupActivity that runs injection before subclass code uses its injected fields.
 */
public abstract class Hilt_DownloadPopupActivity<VB extends ViewBinding> extends BaseActivity<VB>
        implements b_2 {

    private volatile a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private g_2 savedStateHandleHolder;
    /**
     * Set once; later inject() calls become no-ops.
     */
    private boolean injected = false;

    Hilt_DownloadPopupActivity(l_2<? super LayoutInflater, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
        // Registered from the constructor, so injection happens once a context exists, before any
        // later lifecycle code.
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
        // Skipped unless the application implements b_2, leaving savedStateHandleHolder null;
        // onDestroy checks for that.
        if (getApplication() instanceof b_2) {
            final g_2 value = componentManager().b();
            this.savedStateHandleHolder = value;
            if (value.b()) {
                this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public final a_2 componentManager() {
        // Double-checked locking. The volatile field publishes the instance across threads, and
        // the lock keeps createComponentManager to a single call.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Flag is set before injecting, so a repeated or re-entrant call never injects twice.
            injected = true;
            DownloadPopupActivityComponent component = (DownloadPopupActivityComponent) generatedComponent();
            // The cast requires this instance to be a DownloadPopupActivity.
            DownloadPopupActivity uncheckedThis = (DownloadPopupActivity) d_2.a(this);
            component.inject(uncheckedThis);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so injection has already happened by then.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a();
        }
    }
}
