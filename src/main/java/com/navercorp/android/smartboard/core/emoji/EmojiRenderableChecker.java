/*
 * Reuses a single 10×10 bitmap, canvas and paint for every check. The reference width and pixels
 * for an undefined glyph are measured once, in the constructor. isRenderable first rejects
 * candidates by width, then compares drawn pixels only when the width equals the undefined
 * glyph's. Each call overwrites the shared pixel buffer.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * Checks whether an emoji string can be rendered by the device font,
 * by comparing its measured width and drawn pixels with those of an undefined character.
 **/
public class EmojiRenderableChecker {
    private final TextPaint paint = new TextPaint();
    private final Canvas canvas;
    private final Bitmap bitmap;
    private final int[] pixels;
    private final float emWidth;
    private final float notDefinedWidth;
    private final int[] notDefinedPixels;

    public EmojiRenderableChecker() {
        paint.setTextSize(10f);
        paint.setColor(0xffffffff);

        bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        pixels = new int[100];

        // The width of "m" is the yardstick for how wide a single glyph should be.
        emWidth = paint.measureText("m");
        notDefinedWidth = paint.measureText("\ufffe");
        notDefinedPixels = new int[100];
        drawTextToPixels("\ufffe", notDefinedPixels);
    }

    /**
     * This method determines whether the emoji character can be rendered.
     */
    public boolean isRenderable(String emoji) {
        if (TextUtils.isEmpty(emoji)) {
            return false;
        }
        final float width = paint.measureText(emoji);
        if (width == 0) return false;

        final int count = emoji.codePointCount(0, emoji.length());
        // A multi-code-point sequence is rejected when it is wider than two em widths, which
        // suggests its parts rendered separately. It is also rejected when it is at least as wide
        // as the sum of its parts, meaning nothing joined them. For example, parts measuring 9 + 9
        // = 18 pass if the whole measures 9 but fail if it measures 18.
        if (count > 1) {
            if (width > 2 * emWidth) return false;
            float sumOfComponents = 0;
            // The index advances by code point, so a surrogate pair is measured as one component.
            for (int i = 0; i < emoji.length(); ) {
                final float componentWidth = paint.measureText(emoji,
                        i,
                        i + Character.charCount(emoji.codePointAt(i)));
                sumOfComponents += componentWidth;
                i += Character.charCount(emoji.codePointAt(i));
            }
            if (width >= sumOfComponents) return false;
        }

        // A width that differs from the undefined glyph's is accepted without drawing; only an
        // exact width match needs the pixel comparison.
        if (width != notDefinedWidth) return true;
        try {
            drawTextToPixels(emoji, pixels);
            final boolean isConfirmedEmoji = !Arrays.equals(pixels, notDefinedPixels);
            return isConfirmedEmoji;
        } catch(NullPointerException e) {
            return true;
        }
    }

    private void drawTextToPixels(String text, int[] pixels) {
        // The bitmap is filled with opaque black before the white text is drawn, so no earlier
        // drawing leaks into the comparison. The layout width matches the bitmap's 10 pixels.
        canvas.drawColor(0xff000000);
        new StaticLayout(text, new TextPaint(paint), 10, Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
                false).draw(canvas);
        bitmap.getPixels(pixels, 0, 10, 0, 0, 10, 10);
    }
}
