package app.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import stubs.server.LogCollector;

/**
 * Log sending with a damaged row last in the store: it is left out, and the logs stored before it still
 * go. The sandbox is this class's own, so the log SDK starts as in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.crashlog.sandbox.damaged")
public class DamagedStoredLogTest {
    @ClassRule
    public static final ExternalResource defaultHandler = LogTestSupport.restoresDefaultHandler();

    private static LogCollector collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = LogTestSupport.collector();
    }

    @Test
    public void logsBeforeADamagedStoredRowAreStillSent() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LogTestSupport.connect(application);
        CrashLogger.log("PREFS", "theme:dark");
        LogTestSupport.awaitStored(application, "theme:dark", true);

        // a row whose check value no longer matches its text, stored after the log
        Uri events = Uri.parse("content://" + application.getPackageName() + ".NeloDataContentProvider/events");
        ContentValues damaged = new ContentValues();
        try (Cursor row = application.getContentResolver().query(events, new String[] {"url", "log_type", "created_at"}, null, null, null)) {
            assertTrue(row.moveToLast());
            damaged.put("url", row.getString(0));
            damaged.put("log_type", row.getString(1));
            damaged.put("created_at", row.getLong(2));
        }
        damaged.put("data", Base64.encodeToString("{\"body\":\"damaged\"}\t0".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP));
        damaged.put("upload_mark", 0);
        application.getContentResolver().insert(events, damaged);

        application.sendBroadcast(new Intent("com.naver.nelo.sdk.android.flush").putExtra("MSG", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PREFS", LogTestSupport.awaitLogs(collector, "body", "theme:dark", false).get(0).get("Tag").getAsString());
        assertTrue(collector.logs("body", "damaged").isEmpty());
    }
}
