package com.navercorp.android.smartboard.core;

import static com.navercorp.android.smartboard.core.SpellCheckPanelTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;

import com.bumptech.glide.Glide;
import com.navercorp.android.smartboard.core.search.SearchFeatureView;
import com.navercorp.android.smartboard.presenter.LocationContact;
import com.navercorp.android.smartboard.presenter.location.LocationPresenter;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.Stubs;

/** What the keyboard's panels hand on reaches the editor through the service. */
@RunWith(RobolectricTestRunner.class)
public class PanelResultsTest {

    /** FileProvider keeps the folders of the first application it serves: this test's go with it. */
    @After
    public void forgetFolders() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The image tab's send button, as its page runs it: AndroidInterface.shareImg(url, query). */
    private static void shareFromSearchPanel(EditorHarness harness, String imageUrl) throws Exception {
        // Glide, FileProvider's folders and the EventBus are the process's: earlier tests leave
        // their folders (now gone) there, and their keyboard services (Android runs one).
        Glide.tearDown();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof NaverKeyboardService && subscriber != harness.service) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        LocationPresenter location = new LocationPresenter(harness.service, new LocationContact.LocationView() {
            @Override public void onLocationUpdated(Location l) {}
            @Override public void onLocationFailed(int reason) {}
        });
        SearchFeatureView view = new SearchFeatureView(harness.service, new WhiteTheme(), location);
        Object page = ReflectionHelpers.getField(view, "androidInterface");
        Method share = page.getClass().getDeclaredMethod("shareImg", String.class, String.class);
        share.setAccessible(true);
        share.invoke(page, imageUrl, "서울");
    }

    @Test
    public void anImageSharedFromTheSearchPanelGoesIntoAnEditorThatTakesImages() throws Exception {
        Stubs.server();
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        List<Uri> received = new ArrayList<>();
        ViewCompat.setOnReceiveContentListener(harness.editText, new String[] {"image/*"}, (v, payload) -> {
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        EditorInfoCompat.setContentMimeTypes(harness.editorInfo, new String[] {"image/*"});

        shareFromSearchPanel(harness, "https://img.search.example/seoul.png");

        await(() -> !received.isEmpty());
        assertEquals(harness.service.getPackageName() + ".provider", received.get(0).getAuthority());
        assertEquals("image/jpeg", harness.service.getContentResolver().getType(received.get(0)));
    }

    @Test
    public void anEditorThatTakesNoImagesGetsTheImageByAShare() throws Exception {
        Stubs.server();
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);

        shareFromSearchPanel(harness, "https://img.search.example/busan.png");

        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("", harness.text());
    }
}
