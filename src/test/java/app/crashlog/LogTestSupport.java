package app.crashlog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

import stubs.server.LogCollector;
import stubs.server.StubServer;

/** What the log tests share: the stand-in collector, a connected device, waiting for logs. */
final class LogTestSupport {
    private LogTestSupport() {}

    private static StubServer server;

    /**
     * Puts back the JVM's default uncaught-exception handler after the class, as the app's crash
     * handler (and the tests) replace it for the whole JVM.
     */
    static ExternalResource restoresDefaultHandler() {
        return new ExternalResource() {
            private Thread.UncaughtExceptionHandler saved;

            @Override
            protected void before() {
                saved = Thread.getDefaultUncaughtExceptionHandler();
            }

            @Override
            protected void after() {
                Thread.setDefaultUncaughtExceptionHandler(saved);
            }
        };
    }

    /**
     * The stand-in server of this test class's own sandbox, on a free port (the build's reserved
     * port belongs to the server of the shared sandbox), set as the app's server before the app
     * starts.
     */
    static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer(0).start();
            ServerAPIConstants.localServer = server.url();
        }
        return server;
    }

    static LogCollector collector() throws IOException {
        return LogCollector.on(server());
    }

    /** The device is online: its active network reaches the internet over Wi-Fi. */
    static void connect(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The logs the SDK holds in its store, not yet sent, as their JSON text. */
    static List<String> storedLogs(Context context) {
        Uri events = Uri.parse("content://" + context.getPackageName() + ".NeloDataContentProvider/events");
        List<String> logs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(events, new String[] {"data"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String row = new String(Base64.decode(cursor.getString(0), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
                logs.add(row.substring(0, row.lastIndexOf('\t')));
            }
        }
        return logs;
    }

    static boolean isStored(Context context, String text) {
        for (String log : storedLogs(context)) {
            if (log.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until a log with the text is in the SDK's store, or no longer is. */
    static void awaitStored(Context context, String text, boolean stored) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (isStored(context, text) != stored) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError((stored ? "not stored: " : "still stored: ") + text);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Waits for logs whose field has the value, letting the SDK's timers run: the clock moves on
     * a second every tenth of a real second.
     */
    static List<JsonObject> awaitLogs(LogCollector collector, String field, String value) throws InterruptedException {
        return awaitLogs(collector, field, value, true);
    }

    /** As above; without moving the clock on, only a flush that needs no timer can bring them. */
    static List<JsonObject> awaitLogs(LogCollector collector, String field, String value, boolean runTimers)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            List<JsonObject> logs = collector.logs(field, value);
            if (!logs.isEmpty()) {
                return logs;
            }
            if (runTimers) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no log with " + field + " = " + value + " arrived; received: " + collector.logs());
    }
}
