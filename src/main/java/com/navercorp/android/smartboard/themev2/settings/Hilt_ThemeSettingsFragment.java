/*
 * Abstract base that performs Hilt field injection for ThemeSettingsFragment, which extends it.
 * Injection happens in either onAttach overload, after a ContextWrapper around the host context is
 * created. getContext and onGetLayoutInflater then hand out wrapped contexts, so code using them
 * reaches this fragment's component. The component manager is built lazily, and view-model
 * creation uses Hilt's fragment factory with extras assembled here.
 */
package com.navercorp.android.smartboard.themev2.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smartboard.components.BaseViewBindingFragment;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThemeSettingsFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> implements GeneratedComponentManagerHolder {

    /**
     * Created once by ensureContextInitialized and returned by getContext from then on.
     */
    private ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the host context has gone null.
     */
    private boolean isInjectionContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_ThemeSettingsFragment(
            Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> viewBindingInflater) {
        // Nothing is injected here; injection waits for onAttach.
        super(viewBindingInflater);
    }

    private void ensureContextInitialized() {
        // Only the first call builds the wrapper, so a later attach to another activity would keep
        // the old one; onAttach(Activity) rejects that case.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isInjectionContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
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
        // Returns null while detached unless isInjectionContext is set; otherwise it builds the
        // wrapper if needed and returns it.
        if (super.getContext() == null && !isInjectionContext) {
            return null;
        } else {
            ensureContextInitialized();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The extras Hilt's view model factory reads (the saved state owner, the store, the
     * arguments), which this fragment library does not hand on by itself.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Builds a new set on each call. requireActivity throws IllegalStateException when the
        // fragment is not attached, and DEFAULT_ARGS_KEY is left out when there are no arguments.
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().getApplication());
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        if (getArguments() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the fragment's component implements
            // ThemeSettingsFragmentComponent.
            ThemeSettingsFragmentComponent themeSettingsFragmentComponent = (ThemeSettingsFragmentComponent) generatedComponent();
            ThemeSettingsFragment uncheckedThis = (ThemeSettingsFragment) UnsafeCasts.unsafeCast(this);
            themeSettingsFragmentComponent.inject(uncheckedThis);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lets the view models of this fragment keep a SavedStateHandle (see the extras above).
        SavedStateHandleSupport.enableSavedStateHandles(this);
        // Both onAttach overloads build the wrapper and then inject; the injected flag turns the
        // second inject() into a no-op.
        ensureContextInitialized();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapping this fragment, so they can reach its component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when the existing wrapper belongs to a different activity,
        // as happens with a fragment retained across activity re-creation.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextInitialized();
        inject();
    }
}
