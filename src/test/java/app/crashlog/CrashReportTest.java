package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.LogCollector;

/**
 * An uncaught exception is stored and sent to the collector with device and app info, then
 * handed to the runtime's handler, which ends the process. The sandbox is this class's own, so the
 * log SDK starts as in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crashlog.sandbox.crash")
public class CrashReportTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static LogCollector collector;
    private static final List<Throwable> handedOn = new CopyOnWriteArrayList<>();
    private static final List<Boolean> keptWhenHandedOn = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = LogTestSupport.collector();
        // The runtime's handler, in place before the app starts; on a device it ends the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // Sent, or stored to go at the next start, before the process ends.
            keptWhenHandedOn.add(!collector.logs("logLevel", "FATAL").isEmpty()
                    || LogTestSupport.isStored(RuntimeEnvironment.getApplication(), "keyboard crashed"));
            handedOn.add(throwable);
        });
    }

    @Test
    public void uncaughtExceptionIsSentThenHandedOn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);

        IllegalStateException crash = new IllegalStateException("keyboard crashed");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join(10_000);

        assertEquals(List.of(crash), handedOn);
        assertEquals(List.of(true), keptWhenHandedOn);
        JsonObject log = LogTestSupport.awaitLogs(collector, "logLevel", "FATAL", false).get(0);
        assertEquals("FATAL", log.get("logLevel").getAsString());
        assertTrue(log.get("body").getAsString().contains("keyboard crashed"));
        assertTrue(log.get("stackTrace").getAsString().contains("CrashReportTest"));
        assertTrue(log.get("DeviceInfo").getAsString().contains("MODEL: "));
        assertEquals("1.14.0", log.get("projectVersion").getAsString());
        assertEquals("YOUR_NELO_PROJECT_REAL", log.get("txtToken").getAsString());
    }
}
