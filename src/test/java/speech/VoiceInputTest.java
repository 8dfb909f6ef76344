package speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.naver.speech.clientapi.SpeechRecognizer;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private Activity activity;
    private EditText editText;
    private LinearLayout root;
    private InputConnection inputConnection;
    private final List<Integer> keys = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        root.addView(editText);
        activity.setContentView(root);
        editText.requestFocus();
        inputConnection = editText.onCreateInputConnection(new EditorInfo());
    }

    @After
    public void tearDown() {
        System.clearProperty(SpeechRecognizer.SPOKEN_TEXT);
    }

    private SpeechPopup openPanel() {
        SpeechPopup panel = new SpeechPopup(activity, new WhiteTheme(), new EditorInput(inputConnection), keys::add);
        root.addView(panel);
        panel.start(Enums.Language.ENGLISH, true, 0);
        return panel;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void spokenWordsReachTheEditorAndThePanelKeysSendTheirCodes() throws Exception {
        System.setProperty(SpeechRecognizer.SPOKEN_TEXT, "hello voice keyboard");
        SpeechPopup panel = openPanel();

        await(() -> "hello voice keyboard ".equals(editText.getText().toString()));

        panel.findViewById(R.id.tv_enter).performClick();
        panel.findViewById(R.id.tv_numbers).performClick();
        assertEquals(List.of((int) '?', (int) '.'), keys);
    }

    @Test
    public void aFailedRecognitionShowsTheErrorAndLeavesTheEditorAlone() throws Exception {
        openPanel();

        await(() -> tooltip() != null);
        assertEquals("A temporary error occurred.(error code " + SpeechRecognizer.ERROR_NO_AUDIO + ")", tooltip());
        assertEquals("", editText.getText().toString());
    }

    private static String tooltip() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.tooltip_message)).getText().toString();
    }

    /** The editor as the input method hands it to the voice panel. */
    private static final class EditorInput implements SpeechInputListener {
        private final InputConnection inputConnection;
        private boolean composing;

        EditorInput(InputConnection inputConnection) {
            this.inputConnection = inputConnection;
        }

        @Override
        public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        }

        @Override
        public boolean isOnComposing() {
            return composing;
        }

        @Override
        public void onKey(int keyCode) {
        }

        @Override
        public void setTextComposing(CharSequence txt) {
            inputConnection.setComposingText(txt, 1);
            composing = true;
        }

        @Override
        public void onEndComposing() {
            inputConnection.finishComposingText();
            composing = false;
        }

        @Override
        public String getBeforeText(int length) {
            CharSequence text = inputConnection.getTextBeforeCursor(length, 0);
            return text == null ? null : text.toString();
        }

        @Override
        public void deleteComposingCompleteText(int position) {
            inputConnection.deleteSurroundingText(position, 0);
        }

        @Override
        public void removeEditorTouchListener(EditTouchListener editTouchListener) {
        }

        @Override
        public void setOnEditorTouchListener(EditTouchListener editTouchListener) {
        }
    }
}
