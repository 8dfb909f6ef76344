package com.navercorp.android.smartboard.themev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeBackgroundType;
import com.navercorp.android.smartboard.themev2.remote.source.ThemeRemoteSource;
import com.navercorp.android.smartboard.themev2.settings.ThemeDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di.NetworkModule;
import app.di.ThemeRemoteModule;
import app.theme.ThemeManager;
import kotlin.Unit;
import stubs.server.StubServer;
import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
    private Application app;
    private StubServer server;
    private ThemeDownloader downloader;
    private final List<ThemeDownloader.RESULT> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Stubs.server();
        server.clear();
        NetworkModule network = new NetworkModule();
        ThemeRemoteSource source = new ThemeRemoteModule()
                .provideThemeRemoteDataSource(network.provideThemeApi(network.provideOkHttpClient(app)));
        downloader = new ThemeDownloader(source);
        ThemeManager.getInstance().initTheme(app, false);
    }

    private void download(int themeId) throws InterruptedException {
        downloader.downloadTheme(app, themeId, (id, result) -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !finished(themeId)) {
            Thread.sleep(20);
        }
    }

    private boolean finished(int themeId) {
        if (results.isEmpty()) {
            return false;
        }
        if (results.get(results.size() - 1) != ThemeDownloader.RESULT.SUCCESS) {
            return true;
        }
        return downloader.isDownloadComplete(themeId)
                && !server.received(ThemeHandlerPaths.report(themeId)).isEmpty();
    }

    @Test
    public void downloadedThemeBecomesTheKeyboardTheme() throws Exception {
        download(1002);

        assertFalse(results.isEmpty());
        for (ThemeDownloader.RESULT result : results) {
            assertEquals(ThemeDownloader.RESULT.SUCCESS, result);
        }
        File dir = new File(app.getFilesDir(), "themev2/1002");
        assertTrue(new File(dir, "themeInfo.json").isFile());
        assertTrue(new File(dir, "list.png").length() > 0);
        assertTrue(new File(dir, "bubble_pressed_1.png").length() > 0);
        // the finished download is reported as a success
        assertTrue(server.received(ThemeHandlerPaths.report(1002)).get(0).bodyText().contains("\"success\""));

        ThemeManager manager = ThemeManager.getInstance();
        assertTrue(manager.isThemeAvailable(1002));
        manager.setTheme(1002);

        // the keyboard reads the current theme: the downloaded package's name and colours
        Theme theme = manager.getCurrentTheme(app);
        assertEquals(1002, theme.getThemeTypeId());
        assertEquals("Midnight", theme.getThemeName(app));
        assertEquals(Color.parseColor("#1B1F3B"), theme.getColorPattern01());
        assertEquals(ThemeBackgroundType.SOLID, theme.getBackgroundType());
        assertEquals(6, theme.getOptionsRadius());
        assertTrue(theme.getPressedBG().getDownloadPath().endsWith("themev2/1002/bubble_pressed_1.png"));
        assertEquals(1002, manager.getStoredThemeType(app));
    }

    @Test
    public void failedDownloadLeavesTheThemeUnavailable() throws Exception {
        download(4242);

        assertEquals(ThemeDownloader.RESULT.FAIL_REQUEST, results.get(results.size() - 1));
        assertTrue(server.received(ThemeHandlerPaths.report(4242)).get(0).bodyText().contains("\"fail\""));
        ThemeManager manager = ThemeManager.getInstance();
        assertFalse(manager.isThemeAvailable(4242));
        // asking for it anyway keeps the keyboard on the default theme
        assertEquals(0, manager.setTheme(4242).getThemeTypeId());
    }

    /** Where the theme server stand-in takes each request. */
    private static final class ThemeHandlerPaths {
        static String report(int themeId) {
            return "/api.portal.example/keyboard/kboard/v1/theme/" + themeId + "/download";
        }
    }
}
