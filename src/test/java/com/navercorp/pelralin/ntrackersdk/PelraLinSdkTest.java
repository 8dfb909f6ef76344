package com.navercorp.pelralin.ntrackersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StatisticsCollectors;
import stubs.server.StubServer;
import testsupport.Stubs;

/**
 * The SDK as the Application starts it. The Application is made when the test first asks for it,
 * after the device id is in place, as a device has it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PelraLinSdkTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StatisticsCollectors.install(Stubs.server());
        server.clear();
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5b1f0c2e9a7d4e63");
        app = RuntimeEnvironment.getApplication();
        // signed in after the app started
        CookieManager.getInstance().setCookie("portal.example", "NID_SES=session-2; Expires=Wed, 01 Jan 2031 00:00:00 GMT");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    private static List<JSONObject> awaitEvents(StubServer server, String type) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject e : StatisticsCollectors.events(server)) {
                if (type.equals(e.optString("type"))) {
                    found.add(e);
                }
            }
            if (!found.isEmpty() || System.currentTimeMillis() > end) {
                return found;
            }
            Thread.sleep(50);
        }
    }

    /**
     * The collector is down at first: the screen's session start and the tagged action stay queued,
     * then go, marked as retried, once it is back.
     */
    @Test
    public void screenShownAndTaggedActionAreQueuedAndSent() throws Exception {
        StatisticsCollectors.down = true;
        ActivityController<MainSettingsActivity> screen;
        try {
            PelraLinSdk.track(new ActionEvent("api_location_authorization", "search", "view", null, null), null,
                    Collections.singletonList(new NLogParamLILS(NLogParamLILS.State.HIT, null)));
            screen = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup();
            assertEquals(1, awaitEvents(server, "action").size());
            server.clear();
        } finally {
            StatisticsCollectors.down = false;
        }

        List<JSONObject> actions = awaitEvents(server, "action");
        assertEquals(1, actions.size());
        JSONObject action = actions.get(0);
        assertEquals("search", action.getString("act_cat"));
        assertEquals("h", action.getJSONObject("lils").getString("state"));
        assertEquals(1, action.getInt("nlog_retry"));
        JSONObject envelope = action.getJSONObject("envelope");
        assertEquals("naver", envelope.getString("corp"));
        assertEquals("smartboard", envelope.getString("svc"));
        assertEquals("smartboard.android", envelope.getJSONObject("env").getString("app_id"));
        assertTrue(envelope.getJSONObject("usr").has("ni"));
        assertEquals("MainSettingsActivity", awaitEvents(server, "session_start").get(0).getString("screen_name"));
        // the settings screen's own requests (themes, notices) reach the same server: batches only
        for (StubServer.Request batch : server.received()) {
            if (batch.path.endsWith("/event")) {
                assertEquals("NID_SES=session-2", batch.header("Cookie"));
            }
        }
        screen.pause().stop(); // the app in the background: its heartbeats stop
    }
}
