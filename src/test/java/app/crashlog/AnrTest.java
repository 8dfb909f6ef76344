package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Collections;
import java.util.List;

import anr.AnrReporter;
import config.ConsentManager;
import stubs.server.LogCollector;

/**
 * The ANR watchdog reports a main thread that stays blocked past its threshold while the
 * system shows it as not responding. The sandbox is this class's own (its shadow differs), so the
 * log SDK starts as in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrTest.NotRespondingActivityManager.class)
public class AnrTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static LogCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = LogTestSupport.collector();
    }

    /** The system's view of this process: not responding while the flag is set. */
    @Implements(ActivityManager.class)
    public static class NotRespondingActivityManager extends ShadowActivityManager {
        static volatile boolean notResponding;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            if (!notResponding) {
                return null;
            }
            ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
            info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
            info.pid = Process.myPid();
            return Collections.singletonList(info);
        }
    }

    @Test
    public void blockedMainThreadIsReported() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);
        // The app's own watchdog waits 30 s; this one is started the same way with a shorter threshold.
        ConsentManager.INSTANCE.setAnrTimeout(300);
        AnrReporter.INSTANCE.start();

        NotRespondingActivityManager.notResponding = true;
        keepMainThreadBusy(1_500);
        NotRespondingActivityManager.notResponding = false;
        shadowOf(Looper.getMainLooper()).idle();

        List<JsonObject> anrs = LogTestSupport.awaitLogs(collector, "logType", "nelo-anr-log");
        assertEquals(1, anrs.size());
        JsonObject anr = anrs.get(0);
        assertEquals("ANR detected by NELO", anr.get("body").getAsString());
        assertTrue(anr.get("stackTrace").getAsString().contains("ApplicationNotResponding"));
        assertTrue(anr.get("stackTrace").getAsString().contains("keepMainThreadBusy"));
        assertTrue(anr.get("DeviceInfo").getAsString().contains("MODEL: "));
    }

    private static void keepMainThreadBusy(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
