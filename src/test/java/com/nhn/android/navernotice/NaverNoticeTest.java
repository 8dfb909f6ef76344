package com.nhn.android.navernotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.navercorp.android.smartboard.common.ServerAPIConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class NaverNoticeTest {

    /** Runs the main looper until the condition holds (the requests run on their own threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static AlertDialog newDialogAfter(final AlertDialog previous) throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Before
    public void freshManager() throws Exception {
        // the SDK's manager is a process-wide singleton; each test starts the app anew
        Field instance = NaverNoticeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void init(String baseUrl) {
        NaverNoticeManager.getInstance().init(baseUrl, "smartboard", "test-agent", "client://smartboard");
    }

    static String closedServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void noticesPopUpAtStartOneByOneAndAreNotShownAgain() throws Exception {
        Stubs.server();
        init(ServerAPIConstants.getNoticeServerUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] completed = {false};
        NaverNoticeManager manager = NaverNoticeManager.getInstance();
        manager.setCompletedListener(() -> completed[0] = true);
        assertTrue(manager.startRequest(activity));

        AlertDialog update = newDialogAfter(null);
        assertEquals("Later", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog notice = newDialogAfter(update);
        assertEquals("The keyboard service will be checked on Sunday.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaverNoticeBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals("https://notice.smartboard.example/302", page.getDataString());

        AlertDialog event = newDialogAfter(notice);
        event.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(() -> completed[0]);
        // the update stays known for the settings' version row
        assertEquals(301, manager.getNotice().getSeq());

        // answered notices and an update put off until tomorrow are not shown again
        completed[0] = false;
        manager.setCompletedListener(() -> completed[0] = true);
        assertTrue(manager.startRequest(activity));
        await(() -> completed[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == event);
    }

    @Test
    public void anAppThatShowsTheNoticesItselfGetsThemOnceAndTheStartWaitsForIt() throws Exception {
        Stubs.server();
        init(ServerAPIConstants.getNoticeServerUrl());
        final int[] shown = {0};
        final boolean[] completed = {false};
        NaverNoticeManager manager = NaverNoticeManager.getInstance();
        manager.showNoticeListener = new NaverNoticeManager.OnShowNoticeListener() {
            public boolean check(int type) { return true; }
            public void onShowNotice(List<NaverNoticeData> noticeList) { shown[0]++; }
        };
        manager.setCompletedListener(() -> completed[0] = true);
        assertTrue(manager.startRequest(Robolectric.buildActivity(Activity.class).setup().get()));
        await(() -> shown[0] > 0);
        assertEquals(1, shown[0]);
        assertFalse(completed[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void archiveListsTheNoticesForThisDeviceAndOpensTheirLinks() throws Exception {
        Stubs.server();
        init(ServerAPIConstants.getNoticeServerUrl());
        final int[] newCount = {-1};
        NaverNoticeManager.getInstance().requestNewNoticeCount(Robolectric.buildActivity(Activity.class).get(), count -> newCount[0] = count);
        await(() -> newCount[0] == 4);

        NaverNoticeArchiveActivity archive = Robolectric.buildActivity(NaverNoticeArchiveActivity.class).setup().get();
        final ListView list = archive.findViewById(R.id.naver_notice_listview);
        await(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // header, the update, the service check, the event, footer; not the one for Android 4.4
        assertEquals(5, adapter.getCount());
        View row = adapter.getView(2, null, list);
        // titled with the "new" badge: it started after the archive was last opened (never)
        assertEquals("Service check   ", ((TextView) row.findViewById(R.id.naver_notice_title)).getText().toString());

        row.findViewById(R.id.naver_notice_title_card).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.naver_notice_body_area).getVisibility());
        row.findViewById(R.id.naver_notice_body_button).performClick();
        Intent page = shadowOf(archive).getNextStartedActivity();
        assertEquals(NaverNoticeBrowser.class.getName(), page.getComponent().getClassName());
        assertEquals("https://notice.smartboard.example/302", page.getDataString());

        // seen now: nothing new any more
        assertEquals(0, newCount[0]);
        assertTrue(NaverNoticeUtils.getCheckedTime(archive) > 0);
    }

    @Test
    public void unreachableServerEndsTheStartQuietlyAndTheArchiveSaysSo() throws Exception {
        init(closedServer());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] completed = {false};
        NaverNoticeManager.getInstance().setCompletedListener(() -> completed[0] = true);
        assertTrue(NaverNoticeManager.getInstance().startRequest(activity));
        await(() -> completed[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        NaverNoticeArchiveActivity archive = Robolectric.buildActivity(NaverNoticeArchiveActivity.class).setup().get();
        AlertDialog error = newDialogAfter(null);
        assertEquals(archive.getString(R.string.notice_popup_error_network),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(archive.isFinishing());
    }

    @Test
    public void closingTheArchiveWhileItLoadsClosesItsProgressDialog() throws Exception {
        final boolean[] answered = {false};
        // takes the request and never answers until it is closed
        try (ServerSocket silent = new ServerSocket(0)) {
            init("http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<NaverNoticeArchiveActivity> archive = Robolectric.buildActivity(NaverNoticeArchiveActivity.class).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            archive.get().finish();
            archive.pause().stop().destroy();
            assertFalse(progress.isShowing());
            NoticeLoader.getInstance().setListener((error, notices) -> answered[0] = true);
        }
        await(() -> answered[0]);
    }
}
