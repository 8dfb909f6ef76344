package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.StickerFileManager;
import com.navercorp.android.smartboard.events.StickerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Map;

import app.capture.ContentImageInserter;

@RunWith(RobolectricTestRunner.class)
public class StickerSendTest {

    @Before
    public void setUp() {
        // A bus of its own, without the services other tests left registered.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void tearDown() {
        ContentImageInserter.clearInstance();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void pickedStickerReachesTheEditorAsAnImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shipped packs, unpacked as the intro does.
        new StickerFileManager(activity).unzip("sticker/stickers.zip", new File(activity.getFilesDir(), "sticker"));
        EditText editText = new EditText(activity);
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        ViewCompat.setOnReceiveContentListener(editText, new String[]{"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        activity.setContentView(editText);
        editText.requestFocus();
        EditorInfo editorInfo = new EditorInfo();
        InputConnection inputConnection = editText.onCreateInputConnection(editorInfo);
        NaverKeyboardService service = Robolectric.buildService(NaverKeyboardService.class).create().get();
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, inputConnection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));

        EventBus.getDefault().post(new StickerEvent("penguin/penguin_02.png"));

        assertNotNull(received[0]);
        Uri uri = received[0].getClip().getItemAt(0).getUri();
        assertEquals("com.navercorp.android.smartboard.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("sticker/penguin/penguin_02.png"));
    }
}
