/*
 * Base activity that connects Hilt dependency injection to ConfigBackupActivity. The constructor
 * registers a context-available listener, so inject() runs when the activity receives its context,
 * which androidx dispatches at the start of ComponentActivity.onCreate. inject() asks the lazily
 * built activity component to fill the subclass's fields. After super.onCreate, the
 * SavedStateHandleHolder is fetched from the same component manager, and onDestroy clears it.
 * ViewModels are created through Hilt's activity factory, which wraps the default factory.
 */
package com.navercorp.android.smartboard.activity.configbackup;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConfigBackupActivity extends com.navercorp.android.smartboard.activity.settings.BaseSettingsWithKeyboardButtonActivity implements GeneratedComponentManager {

    /**
     * Built at most once by componentManager(); volatile so the double-checked lock publishes a
     * fully constructed manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    private final Object lock = new Object();
    /**
     * Set before injecting so a repeated context-available callback cannot inject the fields a
     * second time.
     */
    private boolean injected = false;
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    Hilt_ConfigBackupActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        android.app.Application application = getApplication();
        // Only an application that is itself a generated component manager can supply the holder;
        // otherwise the field stays null, which onDestroy checks for.
        boolean _isValidApplication = application instanceof GeneratedComponentManager;
        if (_isValidApplication) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // A holder that is not yet valid is given this activity's default ViewModel creation
            // extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Casts the generated component to ConfigBackupInjector, which only works if the component
     * implements that interface, and injects into this instance viewed as the concrete subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ConfigBackupInjector) generatedComponent()).inject((ConfigBackupActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @androidx.annotation.CallSuper
    protected void onCreate(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a generated component manager, because
        // initSavedStateHandleHolder then skipped the assignment.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
