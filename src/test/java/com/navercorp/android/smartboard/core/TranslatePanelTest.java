package com.navercorp.android.smartboard.core;

import static com.navercorp.android.smartboard.core.SpellCheckPanelTest.await;
import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.core.inputconnect.InternalEdit;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.translate.TranslateInputView;
import app.translate.TranslatePresenter;
import testsupport.Stubs;

/** The translate toolbar, opened on the editor as the keyboard's toolbar opens it. */
@RunWith(RobolectricTestRunner.class)
public class TranslatePanelTest {
    private final String server = Stubs.server().url();

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
    }

    /** The keyboard's side of the toolbar's own input field: nothing to do in these tests. */
    private static final InputHandler KEYBOARD = new InputHandler() {
        @Override public void selectAll() {}
        @Override public void onKeyReleased() {}
        @Override public void onLongPress(Key key) {}
        @Override public void onClearComposing() {}
        @Override public void onCompleteInput() {}
        @Override public void setInternalInputConnection(InternalInputConnect connect, InternalEdit edit) {}
        @Override public void onDeleteSelection() {}
        @Override public void onViewTouched() {}
    };

    private TranslateInputView open(EditorHarness harness) {
        TranslatePresenter presenter = new TranslatePresenter(harness.service.getApplicationContext());
        presenter.setEditorProvider(harness.service);
        presenter.setKeyEventSender(harness.service);
        TranslateInputView view = new TranslateInputView(harness.service, presenter, KEYBOARD, harness.service, new WhiteTheme());
        harness.activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        view.onOpen();
        return view;
    }

    @Test
    public void choosesTheLanguageAndWritesTheTranslationIntoTheEditor() throws Exception {
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        TranslateInputView view = open(harness);

        view.findViewById(R.id.t_toolbar_change_lang_button).performClick();
        PopupWindow panel = org.robolectric.Shadows.shadowOf(harness.service.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.original_text).performClick();

        ((EditText) view.findViewById(R.id.t_toolbar_input_text)).setText("감사합니다 친구");
        await(() -> "ありがとう友達".equals(harness.text()));
    }

    @Test
    public void failedTranslationLeavesTheEditorAlone() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        TranslateInputView view = open(harness);

        ((EditText) view.findViewById(R.id.t_toolbar_input_text)).setText("감사합니다");
        await(() -> harness.service.getString(R.string.t_toast_network_error_unknown)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", harness.text());
    }
}
