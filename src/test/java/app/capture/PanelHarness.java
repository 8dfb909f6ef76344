package app.capture;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A real EditText in an activity and the keyboard service started on it; the keyboard's panels are
 * built with the service as their context, as its input view builds them, and shown in a window
 * below the editor.
 */
public final class PanelHarness {
    public final Activity activity;
    public final EditText editText;
    public final NaverKeyboardService service;
    /** The keyboard's current theme, as the keyboard loads it at its start. */
    public final Theme theme;
    /** What the editor received as content (images). */
    public final List<ContentInfoCompat> received = new ArrayList<>();
    private final LinearLayout root;

    public PanelHarness() {
        // A bus of its own, without the services other tests left registered.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the folders of the first application it serves; this test has its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        // The editor takes images, as a messenger's does.
        ViewCompat.setOnReceiveContentListener(editText, new String[]{"image/*"}, (view, payload) -> {
            received.add(payload);
            return null;
        });
        root.addView(editText);
        activity.setContentView(root);
        editText.requestFocus();
        EditorInfo editorInfo = new EditorInfo();
        InputConnection inputConnection = editText.onCreateInputConnection(editorInfo);
        editorInfo.packageName = activity.getPackageName();
        service = Robolectric.buildService(NaverKeyboardService.class).create().get();
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, inputConnection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
        theme = ThemeManager.getInstance().initTheme(service, false);
    }

    /** Shows a panel below the editor and lays it out at a keyboard's size. */
    public <T extends View> T show(T panel) {
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900));
        layout();
        return panel;
    }

    public void layout() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);
        ShadowLooper.idleMainLooper();
    }

    public String text() {
        return editText.getText().toString();
    }
}
