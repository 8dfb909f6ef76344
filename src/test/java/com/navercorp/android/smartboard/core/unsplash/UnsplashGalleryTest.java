package com.navercorp.android.smartboard.core.unsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.activity.settings.UnsplashGalleryActivity;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.components.UnsplashErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.navercorp.nid.login.SignInTest;

import testsupport.Stubs;

/**
 * The theme background gallery opened from the theme settings: the first tag's photos from the
 * stand-in shown in the grid; a failed search shows the gallery's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsplashGalleryTest {
    private final String server = Stubs.server().url();

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
    }

    @Test
    public void tagPhotosShownInTheGrid() {
        UnsplashGalleryActivity gallery = Robolectric.buildActivity(UnsplashGalleryActivity.class).setup().get();
        RecyclerView grid = ReflectionHelpers.getField(gallery, "recyclerView");
        SignInTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // the loading indicator goes once the photos are in; its hide is posted after the photos
        View loading = ReflectionHelpers.getField(gallery, "loadingView");
        SignInTest.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void failedSearchShowsTheErrorView() {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        UnsplashGalleryActivity gallery = Robolectric.buildActivity(UnsplashGalleryActivity.class).setup().get();
        UnsplashErrorView error = ReflectionHelpers.getField(gallery, "errorView");
        SignInTest.waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
