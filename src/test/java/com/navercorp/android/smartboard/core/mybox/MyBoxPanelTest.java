package com.navercorp.android.smartboard.core.mybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.mybox.data.DataSource;
import com.navercorp.android.smartboard.core.mybox.data.MyboxDownloader;
import com.navercorp.android.smartboard.core.mybox.setting.MyBoxSettingsActivity;
import com.navercorp.android.smartboard.core.mybox.view.MyBoxView;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.SignInTest;
import com.navercorp.nid.login.normal.NidLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.capture.PanelHarness;
import app.toolbar.MyBoxItem;
import login.LoginHelper;
import stubs.server.MyBoxHandler;
import stubs.server.SignInServer;
import stubs.server.StubServer;
import testsupport.SettingsRows;
import testsupport.Stubs;
import ui.binding.PanelRecyclerBinding;

/**
 * The MyBox panel as the keyboard's input container opens it (created, reload): the signed-in
 * user's photos from the stand-in shown below the toolbar, one picked and sent is downloaded into the
 * editor, two picked and sent reach it as the link of their shared album; a failed
 * request shows the panel's network error; without a sign-in the panel asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBoxPanelTest {

    @Test
    public void qualityTappedOnTheMyBoxRowsScreenIsWhatThePanelSends() {
        MyBoxSettingsActivity screen = SettingsRows.open(R.id.pref_tutorial024, MyBoxSettingsActivity.class);
        DataSource.SendQuality before = OptionsManager.getSendQuality();
        try {
            screen.findViewById(R.id.subtitle_text_5).performClick();
            assertEquals(DataSource.SendQuality.ORIGINAL, OptionsManager.getSendQuality());
            screen.findViewById(R.id.caption_text_2).performClick();
            assertEquals(DataSource.SendQuality.LOW, OptionsManager.getSendQuality());
        } finally {
            OptionsManager.setSendQuality(before);
        }
    }

    private final String server = Stubs.server().url();
    private final KeyboardMode mode = InputContainerView.keyboardMode;
    private final KeyboardMode previousMode = InputContainerView.previousKeyboardMode;
    private InputContainerView keyboard;

    @After
    public void tearDown() {
        // The input view leaves the window: it stops listening to the keyboard's events.
        if (keyboard != null) {
            // and lets go of the open MyBox's photos and selection (one list for the process)
            keyboard.closeMyBox();
            ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        }
        ServerAPIConstants.localServer = server;
        InputContainerView.keyboardMode = mode;
        InputContainerView.previousKeyboardMode = previousMode;
    }

    private static void signIn() {
        SignInServer.register(Stubs.server());
        Application app = RuntimeEnvironment.getApplication();
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);
        NidLoginActivity login = SignInTest.openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        SignInTest.signIn(login, "keyboarduser", "right-password");
        SignInTest.waitFor(login::isFinishing);
    }

    /** Signed in, the keyboard shown on the editor and MyBox opened from its toolbar until photos show. */
    private MyBoxView openSignedIn(PanelHarness harness, int photos) {
        signIn();
        keyboard = harness.show((InputContainerView) harness.service.onCreateInputView());
        harness.service.onStartInputView(harness.service.getCurrentInputEditorInfo(), false);
        new MyBoxItem().run();
        MyBoxView panel = ReflectionHelpers.getField(keyboard, "myBoxView");
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");
        SignInTest.waitFor(() -> {
            harness.layout();
            return binding.recyclerView.getChildCount() >= photos;
        });
        return panel;
    }

    @Test
    public void signedInUsersPhotosShownAndAPickedOneReachesTheEditor() throws Exception {
        PanelHarness harness = new PanelHarness();
        MyBoxView panel = openSignedIn(harness, 1);
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");
        assertTrue(binding.recyclerView.getAdapter().getItemCount() > 0);

        binding.recyclerView.getChildAt(0).performClick();
        binding.upperLayout.layout.performClick();
        SignInTest.waitFor(() -> !harness.received.isEmpty());

        assertEquals(1, harness.received.size());
        Uri sent = harness.received.get(0).getClip().getItemAt(0).getUri();
        // the stand-in's picture of the photo, downloaded into the cache the provider shares
        byte[] picture = Files.readAllBytes(new File(harness.service.getCacheDir(), sent.getLastPathSegment()).toPath());
        assertTrue(picture.length > 0 && (picture[0] == (byte) 0x89 || picture[0] == (byte) 0xFF));
    }

    @Test
    public void failedRequestShowsTheNetworkError() {
        signIn();
        PanelHarness harness = new PanelHarness();
        MyBoxView panel = harness.show(new MyBoxView(harness.service, harness.theme));
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        panel.reload();
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");
        String message = harness.service.getString(R.string.mybox_error_network);
        SignInTest.waitFor(() -> message.equals(binding.label.getText().toString()));

        assertEquals(message, binding.label.getText().toString());
        assertEquals(View.GONE, binding.recyclerView.getVisibility());
    }

    @Test
    public void aDownloadThatCannotConnectReportsFailure() {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        AtomicReference<Boolean> result = new AtomicReference<>();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        new MyboxDownloader().download(1L, "https://mybox.example/photo.jpg", file.getPath(), (idx, ok) -> {
            result.set(ok);
            return kotlin.Unit.INSTANCE;
        });
        SignInTest.waitFor(() -> result.get() != null);

        assertEquals(Boolean.FALSE, result.get());
    }

    @Test
    public void photosShowOnReloadAfterAFailedList() {
        signIn();
        PanelHarness harness = new PanelHarness();
        MyBoxView panel = harness.show(new MyBoxView(harness.service, harness.theme));
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");
        Stubs.server().on("/api.example/keyboardApp/nphoto/v3/api/files", request -> StubServer.Response.status(500));
        try {
            panel.reload();
            String message = harness.service.getString(R.string.mybox_error_server_down);
            SignInTest.waitFor(() -> message.equals(binding.label.getText().toString()));
            assertEquals(message, binding.label.getText().toString());

            MyBoxHandler.register(Stubs.server());
            panel.reload();
            SignInTest.waitFor(() -> {
                harness.layout();
                return binding.recyclerView.getChildCount() > 0;
            });
            assertTrue(binding.recyclerView.getChildCount() > 0);
        } finally {
            MyBoxHandler.register(Stubs.server());
            panel.release();
        }
    }

    @Test
    public void withoutSignInThePanelAsksForOne() {
        PanelHarness harness = new PanelHarness();
        MyBoxView panel = harness.show(new MyBoxView(harness.service, harness.theme));
        panel.reload();
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");

        assertEquals(View.VISIBLE, binding.label.getVisibility());
        assertEquals(harness.service.getString(R.string.mybox_error_login), binding.label.getText().toString());
        assertEquals(View.GONE, binding.recyclerView.getVisibility());
    }

    @Test
    public void twoPickedPhotosReachTheEditorAsTheirAlbumLink() throws Exception {
        PanelHarness harness = new PanelHarness();
        MyBoxView panel = openSignedIn(harness, 2);
        PanelRecyclerBinding binding = ReflectionHelpers.getField(panel, "binding");
        // the sort bar lies below the keyboard's toolbar, not under its icons
        assertTrue(top(binding.panel) >= top(keyboard.findViewById(R.id.toolbar_container)) + keyboard.findViewById(R.id.toolbar_container).getHeight());
        // and the tab bar (photos, videos, keyboard) shows at the panel's foot
        View photos = panel.findViewById(R.id.menu_photo);
        assertTrue(photos.getHeight() > 0 && top(photos) + photos.getHeight() <= top(panel) + panel.getHeight());

        binding.recyclerView.getChildAt(0).performClick();
        binding.recyclerView.getChildAt(1).performClick();
        binding.upperLayout.layout.performClick();
        harness.layout();
        // the album link dialog dims the whole panel; its card ends at its buttons
        View card = (View) binding.fragmentContainer.getParent();
        assertEquals(panel.getHeight(), binding.bottomPanel.getHeight());
        assertEquals(card.getHeight() - card.getPaddingBottom(), binding.secondItemText.getBottom());
        // scrolled to its end where the panel is shorter than it, its buttons show in the panel
        ((View) card.getParent()).scrollTo(0, card.getHeight());
        harness.layout();
        assertTrue(top(binding.secondItemText) >= top(panel) && top(binding.secondItemText) + binding.secondItemText.getHeight() <= top(panel) + panel.getHeight());
        // the album link dialog: make the link
        binding.secondItemText.performClick();
        SignInTest.waitFor(() -> !harness.text().isEmpty());

        assertTrue(harness.text(), harness.text().startsWith(harness.service.getString(R.string.mybox_share_album_url_message) + "\nhttps://mybox.example/share/album"));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
