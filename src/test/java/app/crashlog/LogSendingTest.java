package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import stubs.server.LogCollector;

/**
 * What the app logs is stored and flushed to the collector, on the flush timer and on a
 * flush request broadcast. The sandbox is this class's own, so the log SDK starts as in a fresh
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crashlog.sandbox.sending")
public class LogSendingTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static LogCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = LogTestSupport.collector();
    }

    @Test
    public void logsAreSentOnTheTimerAndOnAFlushRequest() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);

        CrashLogger.logError("TRANSLATE", "translate failed", new IOException("read timed out"));
        JsonObject error = LogTestSupport.awaitLogs(collector, "body", "translate failed").get(0);
        assertEquals("TRANSLATE", error.get("Tag").getAsString());
        assertEquals("ERROR", error.get("logLevel").getAsString());
        assertTrue(error.get("stackTrace").getAsString().startsWith("java.io.IOException: read timed out"));
        assertEquals("1.14.0", error.get("projectVersion").getAsString());
        assertEquals("Wi-Fi", error.get("NetworkType").getAsString());
        assertNotNull(error.get("SessionID"));
        assertNotNull(error.get("NeloInstallID"));
        LogTestSupport.awaitStored(application, "translate failed", false);

        // Without the timer, a flush request (as the app's other processes send) sends what is stored.
        CrashLogger.log("PREFS", "kor_type:2");
        LogTestSupport.awaitStored(application, "kor_type:2", true);
        application.sendBroadcast(new Intent("com.naver.nelo.sdk.android.flush").putExtra("MSG", 3));
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject info = LogTestSupport.awaitLogs(collector, "body", "kor_type:2", false).get(0);
        assertEquals("INFO", info.get("logLevel").getAsString());
        assertEquals("PREFS", info.get("Tag").getAsString());
        assertEquals(error.get("SessionID"), info.get("SessionID"));
    }
}
