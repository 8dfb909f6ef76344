package com.navercorp.pelralin.ntrackersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.StatisticsCollectors;
import stubs.server.StubServer;
import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class PelraLinSdkTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StatisticsCollectors.install(Stubs.server());
        server.clear();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5b1f0c2e9a7d4e63");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** As the Application starts the SDK. */
    private void startSdk() {
        Set<PelraLinLoggingOption> options = new HashSet<>();
        options.add(PelraLinLoggingOption.DISABLE_ADID);
        PelraLinSdk.setCollectorUrlMapper(ServerAPIConstants::url);
        PelraLinSdk.start(app, "smartboard.android", "naver", "smartboard", PelraLinPhase.RELEASE, options);
        PelraLinSdk.registerProvider(() -> "NID_SES=session-2");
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
        try {
            startSdk();
            PelraLinSdk.track(new ActionEvent("api_location_authorization", "search", "view", null, null), null,
                    Collections.singletonList(new NLogParamLILS(NLogParamLILS.State.HIT, null)));
            Robolectric.buildActivity(Activity.class).setup();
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
        assertEquals("Activity", awaitEvents(server, "session_start").get(0).getString("screen_name"));
        for (StubServer.Request batch : server.received()) {
            assertEquals("NID_SES=session-2", batch.header("Cookie"));
        }
    }
}
