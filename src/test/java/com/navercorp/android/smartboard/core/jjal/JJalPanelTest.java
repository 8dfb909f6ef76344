package com.navercorp.android.smartboard.core.jjal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.navercorp.android.smartboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.capture.PanelHarness;
import testsupport.Stubs;

/**
 * The GIF panel as the keyboard's input container opens it (created, initialize, onOpen). The
 * service ended on the date the keyboard names (OptionsManager.isExpired), so the panel shows its
 * end-of-service view and asks the server for nothing; the search behind that check is
 * JJalSearchTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class JJalPanelTest {

    @Test
    public void endedServiceShowsItsViewAndRequestsNothing() {
        Stubs.server().clear();
        PanelHarness harness = new PanelHarness();
        JJalFeatureView panel = new JJalFeatureView(harness.service, harness.theme, new JJalPresenter(harness.service));
        panel.initialize();
        harness.show(panel);
        panel.onOpen();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, panel.findViewById(R.id.end_of_service_binding_end_of_service_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.recycler_view_4).getVisibility());
        assertTrue(Stubs.server().received("/api.portal.example/keyboard/kboard/laugh").isEmpty());
    }
}
