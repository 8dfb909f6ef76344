package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.google.gson.JsonObject;
import com.naver.nelo.sdk.android.CrashReportMode;
import com.naver.nelo.sdk.android.crash.CrashReportDialog;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.CrashDialogConfig;
import stubs.server.LogCollector;

/**
 * Crash reporting in dialog mode: the crash handler shows CrashReportDialog and ends the process; the crash
 * is sent once the user agrees. The sandbox is this class's own, so the log SDK starts as in a
 * fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crashlog.sandbox.dialog")
public class CrashDialogTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static LogCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = LogTestSupport.collector();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> { });
    }

    /** Stands between the handler and the JVM: the exit the handler asks for is noted, not done. */
    private static final class NoExit extends SecurityManager {
        final List<Integer> exits = new CopyOnWriteArrayList<>();

        @Override
        public void checkExit(int status) {
            exits.add(status);
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission permission) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashIsShownThenSentWhenTheUserAgrees() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);
        CrashDialogConfig.INSTANCE.setCrashReportMode(CrashReportMode.DIALOG);

        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalArgumentException("bad key layout");
            });
            thread.start();
            thread.join(10_000);
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(List.of(10), noExit.exits);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(collector.logs().isEmpty());

        Intent shown = shadowOf(application).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), shown.getComponent().getClassName());
        CrashReportDialog activity = Robolectric.buildActivity(CrashReportDialog.class, shown).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App has crashed.", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject crash = LogTestSupport.awaitLogs(collector, "logLevel", "FATAL", false).get(0);
        assertTrue(crash.get("body").getAsString().contains("bad key layout"));
        assertTrue(crash.get("DeviceInfo").getAsString().contains("MODEL: "));
        assertTrue(activity.isFinishing());
    }
}
