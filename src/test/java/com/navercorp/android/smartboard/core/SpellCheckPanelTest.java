package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import spellcheck.view.SpellCheckView;
import testsupport.Stubs;

/** The spell check panel, opened on the editor as the keyboard's toolbar opens it. */
@RunWith(RobolectricTestRunner.class)
public class SpellCheckPanelTest {
    private final String server = Stubs.server().url();

    @After
    public void tearDown() {
        ServerAPIConstants.localServer = server;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private SpellCheckView open(EditorHarness harness, String text) {
        harness.editText.setText(text);
        harness.editText.setSelection(text.length());
        SpellCheckView view = new SpellCheckView(harness.service, new WhiteTheme(), harness.service, harness.service.keyCodeSender);
        view.setVisibility(android.view.View.VISIBLE);
        view.onOpen();
        return view;
    }

    private static String tokens(ViewGroup flexbox) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flexbox.getChildCount(); i++) {
            sb.append(((TextView) flexbox.getChildAt(i)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void checksTheEditorsTextAndAppliesTheCorrections() throws Exception {
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        SpellCheckView view = open(harness, "I recieve it");
        ViewGroup flexbox = view.findViewById(R.id.flexbox);

        await(() -> flexbox.getChildCount() > 0);
        assertEquals("I |receive | |it|", tokens(flexbox));

        view.findViewById(R.id.secondary_icon).performClick();
        await(() -> "I receive it".equals(harness.text()));
    }

    /** A misspelling written twice is shown and corrected at both places. */
    @Test
    public void aRepeatedMisspellingIsCorrectedTwice() throws Exception {
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        SpellCheckView view = open(harness, "recieve recieve");
        ViewGroup flexbox = view.findViewById(R.id.flexbox);

        await(() -> flexbox.getChildCount() > 0);
        assertEquals("receive | |receive|", tokens(flexbox));

        view.findViewById(R.id.secondary_icon).performClick();
        await(() -> "receive receive".equals(harness.text()));
    }

    /** Opened first on a long run of spaces, the panel says there are no words. */
    @Test
    public void onlySpacesBeforeTheCursorShowTheNoWordsMessage() throws Exception {
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        SpellCheckView view = open(harness, "                         ");
        TextView message = view.findViewById(R.id.primary_text);

        await(() -> harness.service.getString(R.string.dlg_spell_check_nowords).equals(message.getText().toString()));
    }

    @Test
    public void failedCheckShowsItsErrorMessage() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        EditorHarness harness = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        SpellCheckView view = open(harness, "I recieve it");
        TextView message = view.findViewById(R.id.secondary_text);

        await(() -> harness.service.getString(R.string.dlg_spell_check_other).equals(message.getText().toString()));
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.flexbox)).getChildCount());
    }
}
