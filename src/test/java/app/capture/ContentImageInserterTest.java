package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.navercorp.android.smartboard.core.NaverKeyboardService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContentImageInserterTest {

    @After
    public void tearDown() {
        ContentImageInserter.clearInstance();
        // FileProvider keeps each authority's roots in a static cache; every test has its own files dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The keyboard service started on a real EditText, as Android starts an input method on it. */
    private static NaverKeyboardService startOn(EditText editText, Activity activity) {
        activity.setContentView(editText);
        editText.requestFocus();
        EditorInfo editorInfo = new EditorInfo();
        InputConnection inputConnection = editText.onCreateInputConnection(editorInfo);
        editorInfo.packageName = activity.getPackageName();
        NaverKeyboardService service = Robolectric.buildService(NaverKeyboardService.class).create().get();
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, inputConnection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        return service;
    }

    private static File sticker(Activity activity) throws IOException {
        File file = new File(activity.getFilesDir(), "sticker/text/text_01.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    @Test
    public void imageIsCommittedToAnEditorThatTakesImages() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        ViewCompat.setOnReceiveContentListener(editText, new String[]{"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        NaverKeyboardService service = startOn(editText, activity);
        File file = sticker(activity);

        ContentImageInserter.getInstance(activity, service).insertImage(file.getPath());

        assertNotNull(received[0]);
        ClipData clip = received[0].getClip();
        Uri uri = clip.getItemAt(0).getUri();
        assertEquals("com.navercorp.android.smartboard.provider", uri.getAuthority());
        assertEquals("image/png", clip.getDescription().getMimeType(0));
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void imageIsSharedWhenTheEditorTakesNone() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        NaverKeyboardService service = startOn(editText, activity);
        File file = sticker(activity);

        ContentImageInserter.getInstance(activity, service).insertImage(file.getPath());

        Intent chooser = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.navercorp.android.smartboard.provider",
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }
}
