package com.navercorp.android.smartboard.core;

import static com.navercorp.android.smartboard.core.SpellCheckPanelTest.await;
import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.toolbar.TranslateItem;
import app.translate.TranslateInputView;
import testsupport.Stubs;

/**
 * The translate toolbar, opened by the keyboard's toolbar item on the editor: its field takes the
 * keys, the translation goes into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatePanelTest {
    private final String server = Stubs.server().url();
    private EditorHarness harness;

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
        harness.hideKeyboard();
        // The toolbar turned the process's keyboard to the source language (Korean): later tests
        // load their own languages.
        KeyboardManager.getInstance().clearLanguages();
    }

    private TranslateInputView open() {
        harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        InputContainerView inputView = harness.showKeyboard();
        new TranslateItem().run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return EditorHarness.find(inputView, TranslateInputView.class);
    }

    @Test
    public void choosesTheLanguageAndWritesTheTranslationIntoTheEditor() throws Exception {
        TranslateInputView view = open();

        view.findViewById(R.id.t_toolbar_change_lang_button).performClick();
        PopupWindow panel = org.robolectric.Shadows.shadowOf(harness.service.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.original_text).performClick();

        harness.type(102, "ㄱ", "ㅏ", "ㅁ", "ㅅ", "ㅏ", "ㅎ", "ㅏ", "ㅂ", "ㄴ", "ㅣ", "ㄷ", "ㅏ");
        harness.service.sendKeyCode(NaverKeyboardService.KEYCODE_SPACE);
        harness.type(102, "ㅊ", "ㅣ", "ㄴ", "ㄱ", "ㅜ");
        await(() -> "ありがとう友達".equals(harness.text()));
        assertEquals("감사합니다 친구", ((EditText) view.findViewById(R.id.t_toolbar_input_text)).getText().toString());
    }

    @Test
    public void failedTranslationLeavesTheEditorAlone() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        TranslateInputView view = open();

        harness.type(102, "ㄱ", "ㅏ", "ㅁ");
        await(() -> harness.service.getString(R.string.t_toast_network_error_unknown)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("감", ((EditText) view.findViewById(R.id.t_toolbar_input_text)).getText().toString());
        assertEquals("", harness.text());
    }
}
