package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The English, symbol, number and Japanese layouts type into the editor through the service.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLayoutsTypingTest {

    private static EditorHarness editor() {
        return new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void englishLettersSpaceEnterAndBackspace() {
        EditorHarness editor = editor();
        editor.type(101, "h", "i", "x", "⌫");
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_SPACE);
        assertEquals("hi y.", editor.type(101, "y", "."));
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_ENTER);
        assertEquals("hi y.\n", editor.text());
    }

    @Test
    public void emailAndUrlLayoutsHaveTheirOwnKeys() {
        EditorHarness editor = editor();
        editor.type(5, "a", "@", "b");
        assertEquals("a@b/c", editor.type(6, "/", "c"));
    }

    @Test
    public void symbolPagesAndThePhonePad() {
        EditorHarness editor = editor();
        editor.type(43, "1", "@", "?");
        editor.type(44, "{", "₩");
        assertEquals("1@?{₩0", editor.type(10, "7", "⌫", "0"));
    }

    @Test
    public void japaneseTwelveKeyAndRomaji() {
        EditorHarness editor = editor();
        // か, the modifier voices it; な tapped twice is に; the punctuation key ends the word.
        editor.type(142, "か", "゛゜小", "な", "な", "、。?!");
        assertEquals("がに、かんじ", editor.type(141, "k", "a", "n", "j", "i"));
    }
}
