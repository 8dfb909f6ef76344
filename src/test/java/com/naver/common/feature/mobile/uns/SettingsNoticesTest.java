package com.naver.common.feature.mobile.uns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.naver.common.feature.mobile.uns.inappbrowser.InAppBrowserActivity;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.GeneralSettingsFragment;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;
import testsupport.Stubs;

/** The notices as the settings app reaches them: at the start of its general page and from its notice row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNoticesTest {

    static boolean await(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    @After
    public void backToTheStandIn() {
        stubs.server.AppNotices.register(Stubs.server());
    }

    @Test
    public void settingsStartShowsTheLatestNoticeFromTheServer() throws Exception {
        StubServer server = Stubs.server();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 200));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.15.0 brings new stickers.",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        assertFalse(server.received("/api.uns.example/api/v1/services/YOUR_UNS_SERVICE_ID/app-notices/latest").isEmpty());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void unavailableNoticeServerLeavesTheSettingsRunningWithoutANotice() throws Exception {
        // the SDK keeps the server it was first initialised with, so the stand-in itself answers "unavailable"
        StubServer server = Stubs.server();
        server.on("/api.uns.example/api/v1/services/", request -> StubServer.Response.status(503));
        server.clear();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        assertTrue(await(() -> !server.received("/api.uns.example/api/v1/services/").isEmpty(), 200));
        await(() -> false, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(settings.isFinishing());
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2) instanceof GeneralSettingsFragment);
    }

    @Test
    public void noticeRowOpensTheNoticeListInTheInAppBrowser() {
        StubServer server = Stubs.server();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.pref_tutorial_settings).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/api.uns.example/services/YOUR_UNS_SERVICE_ID/app-notices?osCode=ANDROID&appVer=1.14.0",
                page.getStringExtra("url"));
    }
}
