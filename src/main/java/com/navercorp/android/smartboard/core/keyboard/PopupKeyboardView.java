/*
 * Draws the keys of a long-press popup keyboard into an offscreen bitmap, and onDraw copies that
 * bitmap to the screen, rebuilding it only when needsRedraw is set or no bitmap exists.
 * setKeyboard supplies the keys and picks the typeface, setTheme loads the background drawables,
 * and onMeasure sizes the view from the keyboard, so setKeyboard has to run before the view is
 * measured or searched. handlePress puts the key under a touch point into state 1 and resets the
 * other pressed keys; redrawKeys then draws a state 1 key with the focused background and dark
 * colour. Detaching from the window releases the bitmap.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.FontLoader;
import app.util.GraphicUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource;

import java.util.List;

public class PopupKeyboardView extends View {

    private static final String TAG = "x";
    private static boolean useReplaceClip = false;
    Typeface typeface;
    /** Keyboard specific dimensions & relative sizes */
    private final int padding = GraphicUtil.dpToPx(11);
    private final int baselineOffset = GraphicUtil.dpToPx(3);
    private final int borderWidth = GraphicUtil.dpToPx(0.3f);
    private Context context;

    /** Canvas buffer for key background and text */
    private Canvas canvas;
    /**
     * Holds the last rendered keys; canvas draws into it, and recycleBitmap drops both together.
     */
    private Bitmap buffer;

    /** Is the keyboard redrawn or not */
    private boolean needsRedraw;

    /** Region to redraw and scratch rect for the canvas clip bounds */
    private Rect dirtyRect = new Rect();
    private Rect clipBounds = new Rect(0, 0, 0, 0);

    /** Keyboard and Key of keyboard view */
    private Keyboard keyboard = null;
    private Theme theme = null;
    private Key[] keys;
    private Key pressedKey;

    /** Textsize of key label text */
    private int keyTextSize;
    private int labelTextSize;

    /** Drawable Background of LongPressed view */
    private Drawable longPressedBackground;
    private Drawable longPressedFocusBackground;
    private Drawable longPressedFocusShade;

    private Paint paint;

    public PopupKeyboardView(Context context, Theme theme, boolean isAlphabet) {
        super(context, null);
        this.context = context;

        loadDimensions();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        typeface = FontLoader.getNanumFont();
        setTheme(theme);
    }

    private void recycleBitmap() {
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        canvas = null;
    }

    private void redrawKeys() {
        if (buffer == null) {
            // The view may not be laid out yet, and createBitmap rejects a zero width or height,
            // so each side is at least 1 pixel. A fresh bitmap marks the whole view dirty so every
            // key gets drawn.
            buffer = Bitmap.createBitmap(
                    Math.max(1, getWidth()),
                    Math.max(1, getHeight()),
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(buffer);
            markDirty();
        }
        final Canvas canvas = this.canvas;
        if (useReplaceClip) {
            canvas.clipRect(dirtyRect, Region.Op.REPLACE);
        } else {
            // The clip sits between save and the restore at the end, so it does not carry over to
            // the next redraw on this long-lived canvas.
            canvas.save();
            canvas.clipRect(dirtyRect);
        }

        if (keyboard == null) return;

        final Paint paint = this.paint;

        paint.setTypeface(this.typeface);

        final Rect clipBounds = this.clipBounds;
        final Key[] keys = this.keys;
        final Key pressedKey = this.pressedKey;

        // True when the clip region lies within the pressed key, so only that key needs redrawing.
        final boolean clipCoversPressed =
                pressedKey != null
                        && canvas.getClipBounds(clipBounds)
                        && pressedKey.left - 1 <= clipBounds.left
                        && pressedKey.top - 1 <= clipBounds.top
                        && pressedKey.left + pressedKey.width + 1 >= clipBounds.right
                        && pressedKey.top + pressedKey.height + 1 >= clipBounds.bottom;

        // CLEAR ignores the colour and wipes the clipped area to transparent, so earlier frames
        // don't show through.
        canvas.drawColor(PredefinedColor.COLOR_BLACK_100P, PorterDuff.Mode.CLEAR);

        // longPressed 된 애들의 배경처리를 합니다.
        if (keyboard.getKeys().size() > 1) {
            // A single-key popup gets no shared background; its one key uses the focus shade
            // instead.
            Drawable background = longPressedBackground;
            background.setBounds(0, 0, keyboard.getWidth(), keyboard.getKeyboardHeight());
            background.draw(canvas);
        }

        // Icons take the dark tint when their key reports pressed and the light tint otherwise;
        // labels take the dark colour only in state 1.
        PorterDuffColorFilter darkColor = new PorterDuffColorFilter(theme.getColorPattern74Alpha90(), PorterDuff.Mode.SRC_IN);
        PorterDuffColorFilter lightColor = new PorterDuffColorFilter(theme.getColorPattern30(), PorterDuff.Mode.SRC_IN);

        for (final Key key : keys) {
            if (key.codes == null) {
                continue;
            }

            // When the clip covers only the pressed key, skip every other key.
            if (clipCoversPressed && pressedKey != key) {
                continue;
            }

            // Each key is drawn in its own coordinates from its top-left corner, and the
            // translation is undone at the end of the loop body, so every path after this point
            // must reach that step.
            canvas.translate(key.left, key.top);
            int iconWidth = 0;
            int iconHeight = 0;
            int keyState = key.getState();
            int fontColor = theme.getColorPattern30();
            String keyLabel = null;
            Drawable backgroundDrawable = null;
            Drawable keyIcon = null;

            // state 1: focused key in the long-press view
            if (keyState == 1) {
                fontColor = theme.getColorPattern74Alpha90();

                if (keyboard.getKeys().size() == 1) {
                    backgroundDrawable = longPressedFocusShade;
                } else {
                    backgroundDrawable = longPressedFocusBackground;
                }
            }


            if (key.icon != null) {
                keyIcon = key.icon;
                if (key.isPressed()) {
                    keyIcon.setColorFilter(darkColor);
                } else {
                    keyIcon.setColorFilter(lightColor);
                }
            } else if (key.label != null) {
                keyLabel = key.label.toString();
                paint.setColor(fontColor);
            }


            if (backgroundDrawable != null) {
                // Inset on the left, top and right but drawn to the full key height.
                backgroundDrawable.setBounds(borderWidth, borderWidth, key.width - borderWidth, key.height);
                backgroundDrawable.draw(canvas);
            }

            if (keyIcon != null) {

                // Fits the icon into half the key in each direction while keeping its aspect
                // ratio. Example: a 100 by 80 key with a 60 by 30 icon gives limits 50 and 40; the
                // width cap yields 50 by 25, which already meets the height limit, and the offsets
                // (100 - 50) / 2 = 25 and (80 - 25) / 2 = 27 centre it.
                int iconMaxWidth = (int) (key.width * 0.5);
                int iconMaxHeight = (int) (key.height * 0.5);

                int pureIconWidth = keyIcon.getIntrinsicWidth();
                int pureIconHeight = keyIcon.getIntrinsicHeight();

                if (pureIconWidth > iconMaxWidth) {

                    iconWidth = iconMaxWidth;
                    iconHeight = (int) ((float) pureIconHeight * iconMaxWidth / pureIconWidth);

                } else {
                    iconWidth = pureIconWidth;
                    iconHeight = pureIconHeight;
                }

                if (iconHeight > iconMaxHeight) {

                    iconWidth = (int) ((float) iconWidth * iconMaxHeight / iconHeight);
                    iconHeight = iconMaxHeight;

                }


                int shiftX = (key.width - iconWidth) / 2;
                int shiftY = (key.height - iconHeight) / 2;

                canvas.translate(shiftX, shiftY);
                keyIcon.setBounds(0, 0, iconWidth, iconHeight);
                keyIcon.draw(canvas);
                canvas.translate(-shiftX, -shiftY);
            } else if (keyLabel != null) {


                // Labels longer than one character start at labelTextSize and lose one unit per
                // step until they fit key.width minus padding; single characters use keyTextSize
                // unchanged.
                if (keyLabel.length() > 1) {
                    int textSize = labelTextSize;

                    paint.setTextSize(textSize);

                    int realWidth = key.width - padding;

                    // Shrink the text until it fits into the key
                    if (paint.measureText(keyLabel) > realWidth) {
                        do {
                            textSize--;
                            paint.setTextSize(textSize);
                        } while (paint.measureText(keyLabel) > realWidth);

                    } else {
                        paint.setTextSize(textSize);
                    }

                } else {

                    paint.setTypeface(this.typeface);
                    paint.setTextSize(keyTextSize);
                }

                // Adding half of textSize minus descent drops the baseline below the key's centre
                // so the glyphs sit roughly centred; for size 40 with descent 10 the baseline
                // lands 15 below the centre before baselineOffset raises it.
                float labelHeight = (paint.getTextSize() - paint.descent()) / 2.0f;
                canvas.drawText(keyLabel, key.width / 2, key.height / 2 + labelHeight - baselineOffset, paint);
            }


            canvas.translate(-key.left, -key.top);
        }

        // The pressed key and dirty region are used up by this pass, and clearing needsRedraw lets
        // onDraw reuse the bitmap until markDirty sets it again or the bitmap is released.
        this.pressedKey = null;
        this.needsRedraw = false;
        dirtyRect.setEmpty();

        if (!useReplaceClip) canvas.restore();
    }


    /**
     * Returns the first key in list order whose area contains the point, or null; findKeyIndexAt
     * runs the same search but returns the index or -1.
     */
    public Key findKeyAt(int x, int y) {
        List<Key> mKeys = keyboard.getKeys();
        final int keyCount = mKeys.size();
        for (int i = 0; i < keyCount; i++) {
            final Key key = mKeys.get(i);
            if (key.contains(x, y)) {
                return key;
            }
        }
        return null;
    }

    public int findKeyIndexAt(int x, int y) {
        List<Key> mKeys = keyboard.getKeys();
        final int keyCount = mKeys.size();
        for (int i = 0; i < keyCount; i++) {
            final Key key = mKeys.get(i);
            if (key.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    protected void markDirty() {
        // Grows the dirty region to the whole view and requests a draw; redrawKeys then clips to
        // that region.
        dirtyRect.union(0, 0, getWidth(), getHeight());
        needsRedraw = true;
        invalidate();
    }

    /**
     * Compares only each key's first code and returns the top-left corner of the first match, or
     * null; getLabelCoordinates does the same by label equality.
     */
    public Point getKeyCoordinates(int centerCode) {
        List<Key> mKeys = keyboard.getKeys();
        for (int i = 0; i < mKeys.size(); i++) {
            final Key key = mKeys.get(i);
            if (key.codes != null && key.codes[0] == centerCode) {
                return new Point(key.left, key.top);
            }
        }
        return null;
    }

    public Point getLabelCoordinates(String centerLabel) {
        List<Key> mKeys = keyboard.getKeys();
        for (int i = 0; i < mKeys.size(); i++) {
            final Key key = mKeys.get(i);
            if (key.label != null && key.label.equals(centerLabel)) {
                return new Point(key.left, key.top);
            }
        }
        return null;
    }

    public boolean handlePress(int x, int y) {
        Key key = findKeyAt(x, y);

        if (key == null) {
            return false;
        }


        // The touched key is set to state 1 only if it does not already report pressed, and every
        // other key that reports pressed goes back to state 0 and is unlocked. The result is false
        // only when no key is under the point.
        if (!key.isPressed()) {
            DebugLogger.debugObjects(TAG, ">> key pressed", key.label);
            key.setState(1);
        }

        List<Key> keys = keyboard.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            Key currentKey = keys.get(i);
            if (currentKey == key) {

            } else if (currentKey.isPressed()) {

                currentKey.setState(0);
                currentKey.locked = false;
            }
        }

        return true;
    }

    public void loadDimensions() {
        keyTextSize = (int) getResources().getDimension(R.dimen.key_text_size);
        labelTextSize = (int) getResources().getDimension(R.dimen.label_text_size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilds only when marked dirty or after the bitmap was released, for example on detach;
        // otherwise the cached keys are copied unchanged.
        if (needsRedraw || buffer == null) {
            redrawKeys();
        }

        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and uses the keyboard's width and keyboard height, so keyboard
        // must already be set.
        final int width = keyboard.getWidth();
        final int height = keyboard.getKeyboardHeight();
        setMeasuredDimension(width, height);
    }

    public void setKeyboard(Keyboard keyboard) {

        this.keyboard = keyboard;
        List<Key> keys = keyboard.getKeys();
        // redrawKeys iterates this array snapshot, while the lookup methods read
        // keyboard.getKeys() directly.
        this.keys = keys.toArray(new Key[keys.size()]);
        // The system default font is chosen only when caps are off and the system font option is
        // on; otherwise Roboto replaces the font set in the constructor.
        if (!this.keyboard.isCapsEnabled() && OptionsManager.isUseSystemFont()) {
            typeface = FontLoader.getDefaultFont();
        } else {
            typeface = FontLoader.getRobotoFont();

        }
    }

    public void setTheme(Theme theme) {
        // Passing the same Theme instance again skips reloading the three drawables.
        if (theme == this.theme) return;

        this.theme = theme;

//		theme의 drawable을 새로 가져온다.

        longPressedBackground =
                ThemeV2ImageResource.getDrawable(context, theme.getLongPressedBG());
        longPressedFocusBackground =
                ThemeV2ImageResource.getDrawable(context, theme.getLongPressedFocusBG());

        longPressedFocusShade =
                ThemeV2ImageResource.getDrawable(context, theme.getLongPressedFocusShade());
    }
}
