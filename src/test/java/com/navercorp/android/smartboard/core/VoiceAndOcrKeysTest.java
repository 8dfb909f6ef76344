package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.naver.speech.clientapi.SpeechRecognizer;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KeyboardMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.toolbar.ToolbarManager;
import speech.SpeechPopup;

/**
 * The toolbar's voice and OCR items, run as the toolbar runs them, on the keyboard shown on an editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAndOcrKeysTest {
    private EditorHarness editor;
    private final KeyboardMode mode = InputContainerView.keyboardMode;
    private final KeyboardMode previousMode = InputContainerView.previousKeyboardMode;

    @Before
    public void openEditor() {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @After
    public void closeKeyboard() {
        editor.hideKeyboard();
        System.clearProperty(SpeechRecognizer.SPOKEN_TEXT);
        // The keyboard's modes are one for the process: the next test starts on letters again.
        InputContainerView.keyboardMode = mode;
        InputContainerView.previousKeyboardMode = previousMode;
    }

    @Test
    public void theVoiceKeyOpensTheVoicePanelAndTheSpokenWordsReachTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty(SpeechRecognizer.SPOKEN_TEXT, "hello voice keyboard");
        InputContainerView inputView = editor.showKeyboard();

        ToolbarManager.getInstance().findItemType(4).run();
        ShadowLooper.idleMainLooper();
        SpeechPopup panel = EditorHarness.find(inputView, SpeechPopup.class);
        assertTrue(panel != null && panel.isShown());

        long end = System.currentTimeMillis() + 10_000;
        while (!"hello voice keyboard ".equals(editor.text()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("hello voice keyboard ", editor.text());
    }

    @Test
    public void theSpokenWordsFollowTheTextAlreadyInTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty(SpeechRecognizer.SPOKEN_TEXT, "see you soon");
        editor.editText.setText("대한 abc ");
        editor.editText.setSelection(7);
        editor.showKeyboard();

        ToolbarManager.getInstance().findItemType(4).run();
        long end = System.currentTimeMillis() + 10_000;
        while (!editor.text().endsWith("soon ") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("대한 abc see you soon ", editor.text());
    }

    @Test
    public void theOcrItemShowsThatTheTextReaderIsNoMore() {
        InputContainerView inputView = editor.showKeyboard();

        ToolbarManager.getInstance().findItemType(27).run();
        ShadowLooper.idleMainLooper();

        NoMoreExistView panel = EditorHarness.find(inputView, NoMoreExistView.class);
        assertTrue(panel != null && panel.isShown());
        assertEquals(inputView.getContext().getString(R.string.app_end_of_service),
                ((TextView) panel.findViewById(R.id.endOfServiceMessage)).getText().toString());
    }
}
