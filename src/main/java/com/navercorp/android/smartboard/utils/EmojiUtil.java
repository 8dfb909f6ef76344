/*
 * Decides whether text can be drawn. On API 23 and above it asks Paint.hasGlyph with the default
 * typeface; on older versions it asks EmojiRenderableChecker.
 */
package com.navercorp.android.smartboard.utils;

import android.graphics.Paint;
import android.os.Build;

import com.navercorp.android.smartboard.core.emoji.EmojiRenderableChecker;

public class EmojiUtil {
    public static boolean isEmojiRenderable(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // hasGlyph judges the whole string as one unit, so the result describes the text as a
            // whole rather than each character.
            if (new Paint().hasGlyph(text)) {
                return true;
            } else {
                return false;
            }
        }

        EmojiRenderableChecker checker = new EmojiRenderableChecker();
        return checker.isRenderable(text);
    }
}
