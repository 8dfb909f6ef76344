package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each Korean layout's keys, pressed in order, compose syllables in the editor through the
 * composer of that layout; backspace takes the composing syllable apart.
 */
@RunWith(RobolectricTestRunner.class)
public class KoreanTypingTest {
    private static final String DELETE = "⌫";
    private EditorHarness editor;

    @Before
    public void startKeyboard() {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void dubulsik() {
        assertEquals("한글", editor.type(102, "ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅡ", "ㄹ"));
        assertEquals("한그", editor.type(102, DELETE));
        assertEquals("한ㄱ", editor.type(102, DELETE));
    }

    @Test
    public void chunjiinCyclesAKeysConsonantsAndBuildsVowelsFromStrokes() {
        // ㅅ pressed again is ㅎ; ㅣ then ㆍ is ㅏ.
        assertEquals("한", editor.type(110, "ㅅㅎ", "ㅅㅎ", "ㅣ", "ㆍ", "ㄴㄹ"));
        assertEquals("하", editor.type(110, DELETE));
    }

    @Test
    public void chunjiinPlus() {
        assertEquals("한", editor.type(120, "ㅎ", "ㅣ", "ㆍ", "ㄴ"));
        assertEquals("하", editor.type(120, DELETE));
    }

    @Test
    public void naratgulAddsAStrokeToTheLastConsonant() {
        assertEquals("한", editor.type(130, "ㅇ", "획", "ㅏ", "ㄴ"));
        assertEquals("ㅎ", editor.type(130, DELETE, DELETE));
    }

    @Test
    public void naratgulDoubleKeyRejoinsTheSplitTail() {
        // 갋 split by the double key into 갈ㅃ, and the double key again makes 갋 again.
        assertEquals("갈ㅃ", editor.type(130, "ㄱ", "ㅏ", "ㄹ", "ㅁ", "획", "쌍"));
        assertEquals("갋", editor.type(130, "쌍"));
    }

    @Test
    public void vegaCyclesTheSharedKey() {
        assertEquals("한", editor.type(140, "ㅇ", "ㅇ", "ㅏ", "ㄴ"));
        assertEquals("하", editor.type(140, DELETE));
    }

    @Test
    public void vegaCyclesADoubledConsonantAfterALoneConsonant() {
        // ㅂ → ㅍ → ㅃ → ㅂ after a lone ㅇ, which has no syllable to take ㅂ as its tail.
        assertEquals("ㅇㅃ", editor.type(140, "ㅇ", "ㅂ", "ㅂ", "ㅂ"));
        assertEquals("ㅇ바", editor.type(140, "ㅂ", "ㅏ"));
    }

    @Test
    public void danmoumDoublesAVowelTappedTwice() throws InterruptedException {
        editor.type(103, "ㄱ", "ㅏ");
        Thread.sleep(50); // the second tap a moment later, well within the composer's 300 ms
        assertEquals("걍", editor.type(103, "ㅏ", "ㅇ"));
        assertEquals("ㄱ", editor.type(103, DELETE, DELETE));
    }

    @Test
    public void danmoumStartsANewBlockWithADoubledConsonantThatCannotBeATail() {
        editor.type(103, "ㄱ", "ㅏ");
        // ㄷ with shift on, as the keyboard view sends it: ㄸ is no tail, so it starts the next block.
        editor.service.sendKeyCode('ㄸ');
        assertEquals("가따", editor.type(103, "ㅏ"));
    }

    @Test
    public void danmoumPlus() throws InterruptedException {
        editor.type(104, "ㄱ", "ㅏ");
        Thread.sleep(50); // as on danmoum, the second tap within the composer's 300 ms
        assertEquals("걍", editor.type(104, "ㅏ", "ㅇ"));
        assertEquals("갸", editor.type(104, DELETE));
    }

    @Test
    public void aSpaceEndsTheSyllableAndANewOneStartsAfterIt() {
        editor.type(102, "ㅎ", "ㅏ", "ㄴ");
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_SPACE);
        assertEquals("한 가", editor.type(102, "ㄱ", "ㅏ"));
        // The finished syllable is not taken apart any more.
        assertEquals("한 ", editor.type(102, "⌫", "⌫"));
    }
}
