package com.navercorp.android.smartboard.themev2.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smartboard.components.BaseViewBindingFragment;

import i7.q_2;

import app.fragment.a_2;

import x6.f_2;

import z6.b_2;
import z6.c;
import z6.d_2;

/**
 * Base of ThemeSettingsFragment that wraps its context and injects it on attach.
 */
public abstract class Hilt_ThemeSettingsFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> implements b_2 {

    /**
     * Built once on first need and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContext;
    private boolean isInjectionContext;
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_ThemeSettingsFragment(
            q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
    }

    private void ensureContextInitialized() {
        // Only the first call wraps the context; a later host is checked in onAttach(Activity).
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            isInjectionContext = a_2.a(super.getContext());
        }
    }

    public final f_2 componentManager() {
        // Double-checked locking on a volatile field, so createComponentManager runs once even
        // across threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no host context and isInjectionContext is false;
        // otherwise the wrapped context is created if needed and returned.
        if (super.getContext() == null && !isInjectionContext) {
            return null;
        } else {
            ensureContextInitialized();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w6.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void inject() {
        if (!injected) {
            // Marked first, so the second onAttach overload never injects again.
            injected = true;
            ThemeSettingsFragmentComponent themeSettingsFragmentComponent = (ThemeSettingsFragmentComponent) generatedComponent();
            // The cast requires this instance to be a ThemeSettingsFragment.
            ThemeSettingsFragment uncheckedThis = (ThemeSettingsFragment) d_2.a(this);
            themeSettingsFragmentComponent.inject(uncheckedThis);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context is wrapped before inject(), which needs generatedComponent().
        ensureContextInitialized();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone so the inflater from super stays unchanged, and views inflated here get
        // the wrapped context.
        return inflater.cloneInContext(
                f_2.c(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds on first attach or when reattaching to the same activity; a retained fragment
        // moved to a new activity fails it.
        c.c(
            componentContext == null || f_2.d(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextInitialized();
        inject();
    }
}
