package com.navercorp.android.smartboard.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListViewModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The Application is Hilt's root: an @AndroidEntryPoint screen gets its component and view model. */
@RunWith(RobolectricTestRunner.class)
public class HiltRootTest {

    @Test
    public void hiltScreenStartsAndGetsItsViewModelFromTheAppComponent() {
        Application app = RuntimeEnvironment.getApplication();
        Object appComponent = ((GeneratedComponentManagerHolder) app).generatedComponent();
        assertTrue(appComponent instanceof AppComponent);
        assertSame(appComponent, ((GeneratedComponentManagerHolder) app).generatedComponent());

        AutoTextListActivity activity = Robolectric.buildActivity(AutoTextListActivity.class).setup().get();
        assertTrue(activity.generatedComponent() instanceof AppComponent.ActivityComponent);

        // The view model takes a Context, so only Hilt's factory (through the component) can build it.
        AutoTextListViewModel viewModel = new ViewModelProvider(activity).get(AutoTextListViewModel.class);
        assertNotNull(viewModel);
        assertSame(viewModel, new ViewModelProvider(activity).get(AutoTextListViewModel.class));
    }
}
