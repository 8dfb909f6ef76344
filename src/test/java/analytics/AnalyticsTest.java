package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;

import stubs.server.StatisticsCollectors;
import stubs.server.StubServer;
import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StatisticsCollectors.install(Stubs.server());
        server.clear();
    }

    /** Waits for count requests under prefix to arrive. */
    static List<StubServer.Request> await(StubServer server, String prefix, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (server.received(prefix).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return server.received(prefix);
    }

    @Test
    public void taggedActionIsSentWithTheClientsParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CookieManager.getInstance().setCookie(server.url(), "NID_SES=session-1");
        Analytics.init(app);

        AnalyticsLogger.log("key_toolbar", "emoji", "on");
        AnalyticsLogger.trackEvent("keyboard_select", "jp_layout", "tap", "qwerty");

        List<StubServer.Request> hits = await(server, "/ace.portal.example/m", 2);
        assertEquals(2, hits.size());
        // two sender threads: the hits may arrive in either order
        int k = hits.get(0).query.contains("sn=key_toolbar") ? 0 : 1;
        Uri first = Uri.parse("http://x/m?" + hits.get(k).query);
        Uri second = Uri.parse("http://x/m?" + hits.get(1 - k).query);
        assertEquals("key_toolbar", first.getQueryParameter("sn"));
        assertEquals("emoji", first.getQueryParameter("e_cat"));
        assertEquals("on", first.getQueryParameter("e_act"));
        assertEquals(null, first.getQueryParameter("e_val"));
        assertEquals("event", first.getQueryParameter("t"));
        assertEquals("YOUR_ACE_SERVICE_ID", first.getQueryParameter("app"));
        assertNotNull(first.getQueryParameter("sr"));
        assertEquals("qwerty", second.getQueryParameter("e_val"));
        // each event carries the time of the one before it
        assertEquals(first.getQueryParameter("nt"), second.getQueryParameter("bt"));
        assertTrue(hits.get(k).header("User-Agent").startsWith("aceApps (Android"));
        assertEquals("NID_SES=session-1", hits.get(k).header("Cookie"));
    }

    /** A tab tapped in the settings app goes out with its click code through the client the Application started. */
    @Test
    public void settingsTabTapReachesTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class,
                new Intent(app, MainSettingsActivity.class)).setup().get();
        main.findViewById(R.id.tagScrollView).performClick();

        StubServer.Request tap = null;
        for (long end = System.currentTimeMillis() + 10_000; tap == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (StubServer.Request hit : server.received("/ace.portal.example/m")) {
                if (hit.query.contains("e_cat=v2_general")) {
                    tap = hit;
                }
            }
        }
        assertNotNull(tap);
        Uri sent = Uri.parse("http://x/m?" + tap.query);
        assertEquals("v2_setting_shared", sent.getQueryParameter("sn"));
        assertEquals("tap", sent.getQueryParameter("e_act"));
    }
}
