/*
 * Builds the app's Hilt/Dagger object graph as a chain of nested components: app, retained,
 * activity, fragment and view model, each created by a builder that passes in its parent
 * components. The app component holds one lazily built OkHttpClient, ThemeApi and
 * ThemeRemoteSource, each depending on the one before it. Activities and view models pull
 * ThemeRemoteSource from the app component, so every ThemeDownloader and theme view model shares
 * one instance. Builder.contextModule must be called before build(), and each child builder needs
 * its required argument set before its own build().
 */
package com.navercorp.android.smartboard.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.navercorp.android.smartboard.activity.configbackup.ConfigBackupActivity;
import com.navercorp.android.smartboard.activity.configbackup.ConfigBackupThemeSetter;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel_HiltModules;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListActivity;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListViewModel;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonFeature;
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource;
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity;
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity_MembersInjector;
import com.navercorp.android.smartboard.themev2.settings.ThemeDownloader;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragment;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsViewModel;
import com.navercorp.android.smartboard.themev2.settings.list.ThemeListActivity;
import com.navercorp.android.smartboard.themev2.settings.list.ThemeListDefaults;
import com.navercorp.android.smartboard.themev2.settings.list.ThemeListViewModel;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsDefaults;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.di.ApiServiceFactory;
import app.di.NetworkModule;
import app.di.OkHttpClientFactory;
import app.di.ThemeRemoteModule;
import app.di.ThemeRemoteSourceFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import theme.network.ThemeApi;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent {
  /**
   * Each call returns a fresh builder. contextModule(...) must be called on it before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The only module with a setter. networkModule and themeRemoteModule are never set from
     * outside, so build() always fills them with default instances.
     */
    private ApplicationContextModule contextModule;

    private NetworkModule networkModule;

    private ThemeRemoteModule themeRemoteModule;

    private Builder() {
    }

    public Builder contextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * The two optional modules get defaults, but checkBuilderRequirement throws if contextModule
     * was never supplied, so no component is created without an application context.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if (themeRemoteModule == null) {
        this.themeRemoteModule = new ThemeRemoteModule();
      }
      return new AppComponentImpl(networkModule, contextModule, themeRemoteModule);
    }
  }

  private static final class AppComponentImpl extends AppComponent {
    private final NetworkModule networkModule;

    private final ApplicationContextModule contextModule;

    private final ThemeRemoteModule themeRemoteModule;

    /**
     * A self reference handed to each SwitchingProvider so its get() can read this component's
     * modules and sibling providers.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Not final because initialize() assigns it after construction. Any get() before initialize()
     * finishes would find it null.
     */
    private dagger.internal.Provider<OkHttpClient> okHttpClientProvider;

    private dagger.internal.Provider<ThemeApi> themeApiProvider;

    private dagger.internal.Provider<ThemeRemoteSource> themeRemoteSourceProvider;

    private AppComponentImpl(NetworkModule networkModuleParam, ApplicationContextModule contextModuleParam,
        ThemeRemoteModule themeRemoteModuleParam) {
      this.networkModule = networkModuleParam;
      this.contextModule = contextModuleParam;
      this.themeRemoteModule = themeRemoteModuleParam;
      initialize(networkModuleParam, contextModuleParam, themeRemoteModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
        final ApplicationContextModule contextModuleParam, final ThemeRemoteModule themeRemoteModuleParam) {
      // Each provider is wrapped in DoubleCheck, so its first get() builds the object and every
      // later get() returns that same cached instance. The assignment order does not matter,
      // because a provider reads its siblings only inside get(). A first ThemeRemoteSource request
      // runs case 0, which calls themeApiProvider (case 1), which calls okHttpClientProvider (case
      // 2), which builds the client from the application context.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 2));
      this.themeApiProvider = DoubleCheck.provider(new SwitchingProvider<ThemeApi>(appComponentImpl, 1));
      this.themeRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<ThemeRemoteSource>(appComponentImpl, 0));
    }

    @Override
    public void injectApplication(NKeyboardApplication application) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No values are contributed, so an empty set is returned.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new RetainedBuilder(appComponentImpl);
    }

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource
          // Goes through themeApiProvider rather than building a ThemeApi here, so the cached
          // instance from case 1 is reused.
          return (T) ThemeRemoteSourceFactory.provideThemeRemoteSource(appComponentImpl.themeRemoteModule, appComponentImpl.themeApiProvider.get());

          case 1: // theme.network.ThemeApi
          return (T) ApiServiceFactory.provideApiService(appComponentImpl.networkModule, appComponentImpl.okHttpClientProvider.get());

          case 2: // okhttp3.OkHttpClient
          return (T) OkHttpClientFactory.provideHttpClient(appComponentImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one retained component per call to build(). savedStateHandleHolder must be set first,
   * or build() throws.
   */
  private static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private RetainedBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public RetainedBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public AppComponent.RetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new RetainedComponentImpl(appComponentImpl, savedStateHandleHolder);
    }
  }

  /**
   * Creates an activity component under a given retained component. activity(...) must be called
   * first, and a null activity is rejected immediately by checkNotNull.
   */
  private static final class ActivityBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private Activity activity;

    private ActivityBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppComponent.ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, retainedComponentImpl, activity);
    }
  }

  /**
   * Creates a fragment component that keeps references to its app, retained and activity parents.
   * A fragment must be set before build().
   */
  private static final class FragmentBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppComponent.FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponentImpl, retainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle must be set, or build() throws on
   * whichever is missing first.
   */
  private static final class ViewModelBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppComponent.ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, retainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One component per view model request. Its providers are not wrapped in DoubleCheck, so each
   * get() constructs a new view model. The two theme view models still share the app-level
   * ThemeRemoteSource.
   */
  private static final class ViewModelComponentImpl extends AppComponent.ViewModelComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private dagger.internal.Provider<AutoTextListViewModel> autoTextListViewModelProvider;

    private dagger.internal.Provider<MyEmoticonListViewModel> myEmoticonListViewModelProvider;

    private dagger.internal.Provider<ThemeListViewModel> themeListViewModelProvider;

    private dagger.internal.Provider<ThemeSettingsViewModel> themeSettingsViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These ids must line up with the cases in SwitchingProvider.get(): 0 AutoTextList, 1
      // MyEmoticonList, 2 ThemeList, 3 ThemeSettings.
      this.autoTextListViewModelProvider = new SwitchingProvider<AutoTextListViewModel>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 0);
      this.myEmoticonListViewModelProvider = new SwitchingProvider<MyEmoticonListViewModel>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 1);
      this.themeListViewModelProvider = new SwitchingProvider<ThemeListViewModel>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 2);
      this.themeSettingsViewModelProvider = new SwitchingProvider<ThemeSettingsViewModel>(appComponentImpl, retainedComponentImpl, viewModelComponentImpl, 3);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<Provider<ViewModel>>of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(4)
          .put(LazyClassKeyProvider.autoTextListViewModel, (Provider) autoTextListViewModelProvider)
          .put(LazyClassKeyProvider.myEmoticonListViewModel, (Provider) myEmoticonListViewModelProvider)
          .put(LazyClassKeyProvider.themeListViewModel, (Provider) themeListViewModelProvider)
          .put(LazyClassKeyProvider.themeSettingsViewModel, (Provider) themeSettingsViewModelProvider)
          .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          RetainedComponentImpl retainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Cases 0 and 1 receive the application context. Cases 2 and 3 receive the shared
        // ThemeRemoteSource singleton.
        switch (id) {
          case 0: // com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel
          return (T) new AutoTextListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 1: // com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListViewModel
          return (T) new MyEmoticonListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.contextModule));

          case 2: // com.navercorp.android.smartboard.themev2.settings.list.ThemeListViewModel
          return (T) new ThemeListViewModel(appComponentImpl.themeRemoteSourceProvider.get());

          case 3: // com.navercorp.android.smartboard.themev2.settings.ThemeSettingsViewModel
          return (T) new ThemeSettingsViewModel(appComponentImpl.themeRemoteSourceProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }

    // Class names used as lazily resolved map keys
    private static final class LazyClassKeyProvider {
      static String autoTextListViewModel = "com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel";
      static String themeListViewModel = "com.navercorp.android.smartboard.themev2.settings.list.ThemeListViewModel";
      static String myEmoticonListViewModel = "com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListViewModel";
      static String themeSettingsViewModel = "com.navercorp.android.smartboard.themev2.settings.ThemeSettingsViewModel";
    }
  }

  /**
   * Holds state for one activity-retained scope. Its lifecycle provider is wrapped in DoubleCheck,
   * so repeated getActivityRetainedLifecycle() calls on the same component return one object.
   */
  private static final class RetainedComponentImpl extends AppComponent.RetainedComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl = this;

    private dagger.internal.Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

    private RetainedComponentImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The holder argument is not stored here. Only the lifecycle provider is set up.
      this.retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, retainedComponentImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder shares this retained component, so activities created through it see
      // the same retained lifecycle.
      return new ActivityBuilder(appComponentImpl, retainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return retainedLifecycleProvider.get();
    }

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final RetainedComponentImpl retainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          RetainedComponentImpl retainedComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.retainedComponentImpl = retainedComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component. It injects ThemeDownloader into ConfigBackupActivity and
   * DownloadPopupActivity, injects nothing into the other listed activities, and hands out view
   * model factories built from its parents.
   */
  private static final class ActivityComponentImpl extends AppComponent.ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentBuilder(appComponentImpl, retainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void injectAutoTextListActivity(AutoTextListActivity autoTextListActivity) {
    }

    // ConfigBackupInjector's method, as Hilt_ConfigBackupActivity calls it.
    @Override
    public void inject(ConfigBackupActivity configBackupActivity) {
      injectConfigBackup(configBackupActivity);
    }

    /**
     * The downloader is set through ConfigBackupThemeSetter. Each injection gets a new
     * ThemeDownloader wrapping the shared ThemeRemoteSource.
     */
    private ConfigBackupActivity injectConfigBackup(ConfigBackupActivity instance) {
      ConfigBackupThemeSetter.setThemeDownloader(instance, getThemeDownloader());
      return instance;
    }

    @Override
    public void injectMainSettingsActivity(MainSettingsActivity mainSettingsActivity) {
    }

    @Override
    public void inject(DownloadPopupActivity downloadPopupActivity) {
      injectDownloadPopup(downloadPopupActivity);
    }

    @Override
    public void injectActivity(MyEmoticonListActivity myEmoticonListActivity) {
    }

    @Override
    public void inject(ThemeListActivity themeListActivity) {
    }

    private DownloadPopupActivity injectDownloadPopup(DownloadPopupActivity instance) {
      // Same as the config-backup path: a new downloader per injection, all backed by one
      // ThemeRemoteSource.
      DownloadPopupActivity_MembersInjector.injectThemeDownloader(instance, getThemeDownloader());
      return instance;
    }

    /**
     * Unscoped, so each call constructs a new ThemeDownloader. Only the ThemeRemoteSource inside
     * it is a singleton.
     */
    private ThemeDownloader getThemeDownloader() {
      return new ThemeDownloader(appComponentImpl.themeRemoteSourceProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the view model key map with a new ViewModelBuilder. View models created through
      // this factory get a fresh ViewModelComponentImpl under this activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilder(appComponentImpl, retainedComponentImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelBuilder(appComponentImpl, retainedComponentImpl);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(4).put(LazyClassKeyProvider.autoTextListViewModel, AutoTextListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.myEmoticonListViewModel, MyEmoticonFeature.isEnabled()).put(LazyClassKeyProvider.themeListViewModel, ThemeListDefaults.isEnabled()).put(LazyClassKeyProvider.themeSettingsViewModel, ThemeSettingsDefaults.isEnabled()).build());
    }

    // Class names used as lazily resolved map keys
    private static final class LazyClassKeyProvider {
      static String autoTextListViewModel = "com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel";
      static String themeSettingsViewModel = "com.navercorp.android.smartboard.themev2.settings.ThemeSettingsViewModel";
      static String myEmoticonListViewModel = "com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListViewModel";
      static String themeListViewModel = "com.navercorp.android.smartboard.themev2.settings.list.ThemeListViewModel";
    }
  }

  /**
   * Per-fragment component. It injects nothing into ThemeSettingsFragment and defers view model
   * creation to its activity component.
   */
  private static final class FragmentComponentImpl extends AppComponent.FragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final RetainedComponentImpl retainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityComponentImpl activityComponentImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public void inject(ThemeSettingsFragment themeSettingsFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the parent activity, so fragment view models use the same key map and
      // retained component as the activity's.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }
  }
}
