package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.server.LogCollector;
import stubs.server.StubServer;

/**
 * Log sending with the collector down: the log stays stored and goes once the collector is back and the
 * network changes. The sandbox is this class's own, so the log SDK starts as in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crashlog.sandbox.down")
public class CollectorDownTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static StubServer server;
    private static LogCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        server = LogTestSupport.server();
        collector = LogTestSupport.collector();
    }

    @Test
    public void logWaitsWhileTheCollectorIsDown() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);
        collector.setDown(true);

        CrashLogger.logError("STICKER", "sticker group load failed");
        LogTestSupport.awaitStored(application, "sticker group load failed", true);
        int attempts = server.received(LogCollector.PREFIX).size();
        long end = System.currentTimeMillis() + 20_000;
        while (server.received(LogCollector.PREFIX).size() == attempts && System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertTrue(server.received(LogCollector.PREFIX).size() > attempts);
        assertTrue(collector.logs().isEmpty());
        assertTrue(LogTestSupport.isStored(application, "sticker group load failed"));

        collector.setDown(false);
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network));
        }
        assertEquals(1, LogTestSupport.awaitLogs(collector, "body", "sticker group load failed", false).size());
        LogTestSupport.awaitStored(application, "sticker group load failed", false);
    }
}
