package com.navercorp.android.smartboard.themev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.theme.ThemeManager;
import stubs.server.StubServer;
import testsupport.Stubs;

/** The download popup that the theme list opens, when the theme server has no such theme. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPopupTest {
    private Application app;
    private StubServer server;
    private ThemeManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Stubs.server();
        server.clear();
        manager = ThemeManager.getInstance();
        manager.initTheme(app, false);
    }

    /** Opens the popup as the theme list does, taps download and waits for the popup to close. */
    private DownloadPopupActivity download(int themeId, String name) throws InterruptedException {
        Intent intent = new Intent(app, DownloadPopupActivity.class)
                .putExtra(DownloadPopupActivity.themeIdKey, themeId)
                .putExtra(DownloadPopupActivity.themeNameKey, name)
                .putExtra(DownloadPopupActivity.downloadSizeKey, 10);
        DownloadPopupActivity popup = Robolectric.buildActivity(DownloadPopupActivity.class, intent)
                .setup().get();
        popup.findViewById(R.id.button_right).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!popup.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        return popup;
    }

    @Test
    public void failedDownloadKeepsTheKeyboardTheme() throws Exception {
        DownloadPopupActivity popup = download(4242, "Missing");

        assertTrue(shadowOf(popup).getResultIntent()
                .getBooleanExtra(DownloadPopupActivity.downloadCancelKey, false));
        assertTrue(server.received("/api.portal.example/keyboard/kboard/v1/theme/4242/download")
                .get(0).bodyText().contains("\"fail\""));
        assertFalse(manager.isThemeAvailable(4242));
        assertFalse(new File(app.getFilesDir(), "themev2/4242").exists());
        assertEquals(0, manager.getCurrentThemeType(app));
    }

    @Test
    public void pictureTheServerRefusesEndsAsANetworkFailure() throws Exception {
        // one of Deep Ocean's pictures is answered with an error while the others download
        server.on("/cdn.theme.example/theme/1005/popup.png", r -> StubServer.Response.status(404));
        DownloadPopupActivity popup = download(1005, "Deep Ocean");

        assertTrue(shadowOf(popup).getResultIntent()
                .getBooleanExtra(DownloadPopupActivity.networkDisconnectedKey, false));
        String report = server.received("/api.portal.example/keyboard/kboard/v1/theme/1005/download")
                .get(0).bodyText();
        assertTrue(report, report.contains("\"errorCode\":1"));
        assertEquals(0, manager.getCurrentThemeType(app));
    }
}
