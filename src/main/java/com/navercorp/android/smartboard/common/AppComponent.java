package com.navercorp.android.smartboard.common;

import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity_GeneratedInjector;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListActivityComponent;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types of the app's Hilt graph, one per Hilt scope, in the form Hilt generates for
 * an @HiltAndroidApp application. DaggerAppComponent implements them; Hilt's component managers
 * and the Hilt_* bases of the @AndroidEntryPoint screens cast the components to the entry points
 * listed here.
 */
public abstract class AppComponent implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  public abstract void injectApplication(NKeyboardApplication application);

  /** Lives as long as an activity's retained view model, across configuration changes. */
  public abstract static class RetainedComponent implements ActivityRetainedComponent,
      GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  }

  /** One per @AndroidEntryPoint activity; implements each screen's injector. */
  public abstract static class ActivityComponent implements
      dagger.hilt.android.components.ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      AutoTextListActivity_GeneratedInjector, MyEmoticonListActivityComponent,
      com.navercorp.android.smartboard.themev2.settings.list.ThemeListActivityComponent,
      com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivityComponent,
      com.navercorp.android.smartboard.activity.configbackup.ConfigBackupInjector,
      com.navercorp.android.smartboard.activity.settings.MainSettingsActivity_GeneratedInjector {
  }

  /** One per @AndroidEntryPoint fragment. */
  public abstract static class FragmentComponent implements
      dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragmentComponent {
  }

  /** One per @HiltViewModel instance; holds the view model providers. */
  public abstract static class ViewModelComponent implements
      dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }
}
