package com.navercorp.android.smartboard.core.composer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JpnComposerTest {

    private static String type(KorComposer composer, int... codes) {
        String text = null;
        for (int code : codes) {
            text = composer.processInput(code);
        }
        return text;
    }

    @Test
    public void twelveKeyTapsCycleTheRowAndTheModifierVoices() {
        // あ tapped twice is い; か then the modifier is が; a flick to the second kana of あ is い.
        assertEquals("いがい", type(new Jpn12KeyComposer(), -240, -240, -250, -220, -241));
        // は, then the modifier three times: ば, ぱ, back to は.
        assertEquals("は", type(new Jpn12KeyComposer(), -290, -220, -220, -220));
    }

    @Test
    public void romajiTurnsIntoKanaAsItIsTyped() {
        JpnRomeComposer composer = new JpnRomeComposer();
        for (char c : "konnnichiha".toCharArray()) {
            composer.processInput(c);
        }
        assertEquals("こんにちは", composer.commit());
        // A doubled consonant is っ, a y-glide is the small kana, a trailing n is ん on commit.
        for (char c : "kyakkan".toCharArray()) {
            composer.processInput(c);
        }
        assertEquals("きゃっかん", composer.commit());
    }
}
