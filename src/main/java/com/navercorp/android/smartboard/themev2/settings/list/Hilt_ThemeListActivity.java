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

import i7.l_2;

import x6.a_2;
import x6.g_2;

import z6.b_2;
import z6.d_2;

/**
 * Base of ThemeListActivity that injects its fields as soon as a context exists.
 */
public abstract class Hilt_ThemeListActivity<VB extends ViewBinding> extends BaseActivity<VB>
        implements b_2 {

    private volatile a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private g_2 savedStateHandleHolder;
    /**
     * Guards against a second injection once inject() has run.
     */
    private boolean injected = false;

    Hilt_ThemeListActivity(l_2<? super LayoutInflater, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in the constructor so the listener fires with the first available context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a b_2 application, savedStateHandleHolder stays null and onDestroy skips it.
        if (getApplication() instanceof b_2) {
            final g_2 value = componentManager().b();
            this.savedStateHandleHolder = value;
            if (value.b()) {
                this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    public final a_2 componentManager() {
        // Volatile plus the lock lets only one thread create the component manager; later reads
        // skip locking.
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
            // Set before injecting, so even a failing first call is never repeated.
            injected = true;
            ThemeListActivityComponent component = (ThemeListActivityComponent) generatedComponent();
            // The cast requires this instance to be a ThemeListActivity.
            ThemeListActivity uncheckedThis = (ThemeListActivity) d_2.a(this);
            component.inject(uncheckedThis);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Placed after super.onCreate, once injection has already run.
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
