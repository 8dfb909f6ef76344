/*
 * Draws a popup keyboard of long-press choices into an offscreen bitmap and copies that bitmap
 * onto the screen in onDraw; it also maps touch points to its keys. setKeyboard supplies the keys
 * and typeface, and setTheme supplies the drawables and colours. The view must have a keyboard
 * before it is measured, because onMeasure takes its size from it. invalidateAll marks the whole
 * area dirty so the next onDraw repaints the buffer. pressKeyAt changes key states without
 * repainting, so callers need invalidateAll to show them. Detaching frees the buffer, and the next
 * draw recreates it.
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
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.util.List;

public class LongPressView extends View {

    private static final String logTag = LongPressView.class.getSimpleName();

    /**
     * Set once per process in the static block. It chooses between the REPLACE clip used on older
     * platforms and save/clipRect/restore on each draw.
     */
    private static boolean legacyClip = false;

    private Drawable background;

    private Drawable focusBackground;

    private Drawable focusShadeBackground;

    private Key focusedKey;

    private Key[] keys;

    private boolean needsRedraw;

    /**
     * Dirty area for the next buffer repaint: invalidateAll widens it, and the end of drawKeys
     * empties it.
     */
    private Rect clipRect = new Rect();

    /**
     * Offscreen copy of the popup. It is repainted only when needsRedraw is set or after it has
     * been released.
     */
    private Bitmap buffer;

    private Canvas bufferCanvas;

    private Rect clipBounds = new Rect(0, 0, 0, 0);

    private Paint paint;

    private Keyboard keyboard = null;

    private Theme theme = null;

    private Context context;

    private int hoverTextSize;

    private int labelTextSize;

    /**
     * Subtracted from the key width to get the widest a multi-letter label may be drawn.
     */
    private final int labelPadding = GraphicUtil.dpToPx(11);

    private final int baselineOffset = GraphicUtil.dpToPx(3);

    private final int focusInset = GraphicUtil.dpToPx(0.3f);

    Typeface typeface;

    /**
     * The Nanum typeface set here lasts only until setKeyboard replaces it.
     */
    public LongPressView(Context context, Theme theme, boolean multiple) {
        super(context, null);

        this.context = context;

        loadDimensions();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        typeface = FontCache.getNanumTypeface();

        setTheme(theme);
    }

    static {
        // clipping with Region.Op.REPLACE is only used before API 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            legacyClip = true;
        }
    }

    public void loadDimensions() {
        hoverTextSize = (int) getResources().getDimension(R.dimen.key_size_long_press_hover);
        labelTextSize = (int) getResources().getDimension(R.dimen.key_size_long_press_label);
    }

    /**
     * Copies the key list into the array that drawKeys iterates, while the find and press methods
     * read keyboard.getKeys() on each call. Without caps and with the system-font option on,
     * labels use the default typeface; otherwise they use Roboto. Nothing is invalidated here.
     */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        List<Key> keys = keyboard.getKeys();
        this.keys = keys.toArray(new Key[keys.size()]);

        if (!this.keyboard.isCapsEnabled() && OptionsManager.isUseSystemFont()) {
            typeface = FontCache.getDefaultTypeface();
        } else {
            typeface = FontCache.getRobotoTypeface();
        }
    }

    /**
     * Loads the popup, focus and single-key focus drawables for the theme id. Text colours are
     * read from the theme on every repaint instead.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        background = ContextCompat.getDrawable(context, ThemeResUtils.getLongPressBackground(theme.themeId));
        focusBackground = ContextCompat.getDrawable(context, ThemeResUtils.getLongPressFocusBackground(theme.themeId));
        focusShadeBackground = ContextCompat.getDrawable(context, ThemeResUtils.getLongPressFocusShadeBackground(theme.themeId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repaints the buffer only when it is marked dirty or missing, so state changes need
        // invalidateAll to become visible.
        if (needsRedraw || buffer == null) {
            drawKeys();
        }

        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(keyboard.getWidth(), keyboard.getHeight());
    }

    /**
     * Marks the whole popup as invalid and requests a redraw.
     */
    protected void invalidateAll() {
        int left = 0;
        int top = 0;
        int width = getWidth();
        int height = getHeight();
        clipRect.union(left, top, width, height);
        needsRedraw = true;
        invalidate();
    }

    private void drawKeys() {

        // Created at the view's size at first draw. It is at least 1 by 1 because a zero-sized
        // bitmap cannot be created, and invalidateAll then widens the clip to the whole view.
        if (buffer == null) {
            // create the drawing buffer
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            buffer = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            invalidateAll();
        }
        Canvas canvas = bufferCanvas;

        // REPLACE discards any earlier clip left on the reused buffer canvas. Newer platforms get
        // the same reset from save here and restore at the end.
        if (legacyClip) {
            canvas.clipRect(clipRect, Region.Op.REPLACE);
        } else {
            canvas.save();
            canvas.clipRect(clipRect);
        }

        if (keyboard == null) {
            return;
        }

        Paint paint = this.paint;
        paint.setTypeface(typeface);
        Rect clipBounds = this.clipBounds;
        Key[] keys = this.keys;
        Key focusedKey = this.focusedKey;
        boolean draw = true;
        if (focusedKey != null &&
                canvas.getClipBounds(clipBounds) &&
                focusedKey.left - 1 <= clipBounds.left &&
                focusedKey.top - 1 <= clipBounds.top &&
                focusedKey.left + focusedKey.width + 1 >= clipBounds.right &&
                focusedKey.top + focusedKey.height + 1 >= clipBounds.bottom) {
            draw = false;
        }
        // CLEAR mode ignores the colour and wipes the buffer to transparent before painting.
        canvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
        // A popup with one key gets no panel background; that key's focus uses the shade drawable
        // below instead.
        if (keyboard.getKeys().size() > 1) {
            Drawable bg = background;
            bg.setBounds(0, 0, keyboard.getWidth(), keyboard.getHeight());
            bg.draw(canvas);
        }

        // SRC_IN keeps an icon's shape and fills it with the theme colour: the focus colour for a
        // pressed key, the normal popup text colour otherwise.
        PorterDuffColorFilter selectedColorFilter = new PorterDuffColorFilter(theme.getPopupKeyFocusTextColor(), PorterDuff.Mode.SRC_IN);
        PorterDuffColorFilter deselectedColorFilter = new PorterDuffColorFilter(theme.getPopupKeyTextColor(), PorterDuff.Mode.SRC_IN);

        // Draw keys and icons
        for (Key key : keys) {
            Drawable keyBackground = null;
            String label = null;
            Drawable keyIcon = null;

            if (key.codes == null) {
                continue;
            }
            if (draw || focusedKey == key) { // when only the focused key is dirty, draw just that key
                // Drawing works in key-local coordinates. The translate at the end of the block
                // undoes this; without it, every later key would be drawn shifted.
                canvas.translate(key.left, key.top);
                int foregroundColor = theme.getPopupKeyTextColor();

                // State 1, the value pressKeyAt sets, gives the focus colour and background.
                if (key.getState() == 1) {
                    foregroundColor = theme.getPopupKeyFocusTextColor();
                    if (keyboard.getKeys().size() == 1) {
                        keyBackground = focusShadeBackground;
                    } else {
                        keyBackground = focusBackground;
                    }
                }

                if (key.icon != null) {
                    keyIcon = key.icon;
                    if (key.isPressed()) {
                        keyIcon.setColorFilter(selectedColorFilter);
                    } else {
                        keyIcon.setColorFilter(deselectedColorFilter);
                    }
                } else if (key.label != null) {
                    label = key.label.toString();
                    paint.setColor(foregroundColor);
                }

                if (keyBackground != null) {
                    keyBackground.setBounds(focusInset, focusInset, key.width - focusInset, key.height);
                    keyBackground.draw(canvas);
                }

                // fit the icon into half of the key, keeping its aspect ratio
                if (keyIcon != null) {
                    // Worked example: a 100 by 80 key gives a 50 by 40 box. A 60 by 30 icon is
                    // scaled down to 50 by 25 and drawn at offset 25, 27, while a 20 by 20 icon
                    // keeps its own size.
                    int drawableWidth = (int) (key.width * 0.5);
                    int drawableHeight = (int) (key.height * 0.5);

                    int intrinsicWidth = keyIcon.getIntrinsicWidth();
                    int intrinsicHeight = keyIcon.getIntrinsicHeight();
                    if (intrinsicWidth > drawableWidth) {
                        intrinsicHeight = (int) ((float) intrinsicHeight * drawableWidth / intrinsicWidth);
                    } else {
                        drawableWidth = intrinsicWidth;
                    }

                    if (intrinsicHeight > drawableHeight) {
                        drawableWidth = (int) ((float) drawableWidth * drawableHeight / intrinsicHeight);
                    } else {
                        drawableHeight = intrinsicHeight;
                    }

                    int drawableX = (key.width - drawableWidth) / 2;
                    int drawableY = (key.height - drawableHeight) / 2;
                    canvas.translate(drawableX, drawableY);
                    keyIcon.setBounds(0, 0, drawableWidth, drawableHeight);
                    keyIcon.draw(canvas);
                    canvas.translate(-drawableX, -drawableY);
                } else if (label != null) {
                    // draw key name text
                    // one letter: use key hover size & typeface, more than one letter: label size shrunk to fit the key
                    if (label.length() > 1) {
                        // adjust text size for long press label
                        int textSize = labelTextSize;
                        float textWidth;
                        paint.setTextSize(textSize);
                        // Shrinks the size one point at a time from labelTextSize until the label
                        // fits in key.width minus labelPadding. A label that already fits keeps
                        // labelTextSize.
                        int key_label_max_width = key.width - labelPadding;
                        textWidth = paint.measureText(label);
                        if (textWidth > key_label_max_width) {
                            textSize--;
                            paint.setTextSize(textSize);
                            while (paint.measureText(label) > (float) key_label_max_width) {
                                paint.setTextSize(--textSize);
                            }
                        } else {
                            paint.setTextSize(textSize);
                        }
                    } else {
                        paint.setTypeface(typeface);
                        paint.setTextSize(hoverTextSize);
                    }
                    // x is the key centre because the paint is centre-aligned. y centres the text
                    // height less its descent, then lifts it by baselineOffset.
                    canvas.drawText(label, key.width / 2, key.height / 2 + (paint.getTextSize() - paint.descent()) / 2 - baselineOffset, paint);
                }

                canvas.translate(-key.left, -key.top);
            }
        }
        // Resets the dirty state. On newer platforms the restore matches the save made before
        // clipping.
        this.focusedKey = null;
        needsRedraw = false;
        clipRect.setEmpty();
        if (!legacyClip) {
            canvas.restore();
        }
    }

    /**
     * Returns the top-left corner of the first key whose label equals the given one, or null if
     * none does.
     */
    public Point findKeyPointByLabel(String label) {
        List<Key> keys = keyboard.getKeys();

        // locate key point
        for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);
            if (key.label != null && key.label.equals(label)) {
                return new Point(key.left, key.top);
            }
        }

        return null;
    }

    /**
     * Matches only each key's first code and skips keys without codes. Returns the top-left
     * corner, or null.
     */
    public Point findKeyPointByCode(int code) {
        List<Key> keys = keyboard.getKeys();

        // locate key point
        for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);
            if (key.codes != null && key.codes[0] == code) {
                return new Point(key.left, key.top);
            }
        }

        return null;
    }

    /**
     * Marks the key under the point with state 1 and releases every other key that reports
     * pressed, so successive calls move the press from key to key. A miss returns false and leaves
     * all states as they were. Does not repaint.
     */
    public boolean pressKeyAt(int touchX, int touchY) {
        Key key = findKeyAt(touchX, touchY);

        if (key == null) {
            return false;
        }

        if (!key.isPressed()) {
            DebugLogger.debugObjects(logTag, ">> key pressed", key.label);
            key.setState(1);
        }

        List<Key> keys = keyboard.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            Key releaseKey = keys.get(i);
            if (releaseKey != key && releaseKey.isPressed()) {
                releaseKey.setState(0);
            }
        }

        return true;
    }

    /**
     * List order decides when keys overlap: the first key containing the point wins. Returns null
     * when no key contains it.
     */
    public Key findKeyAt(int x, int y) {
        List<Key> keys = keyboard.getKeys();
        int count = keys.size();

        for (int i = 0; i < count; i++) {
            Key key = keys.get(i);
            if (key.contains(x, y)) {
                return key;
            }
        }

        return null;
    }

    public int findKeyIndexAt(int x, int y) {
        List<Key> keys = keyboard.getKeys();
        int count = keys.size();

        for (int i = 0; i < count; i++) {
            Key key = keys.get(i);
            if (key.contains(x, y)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Releases the drawing buffer when the view is detached from the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseBuffer();
    }

    /**
     * Frees the bitmap's pixels and drops both references, so the next drawKeys builds a new
     * buffer.
     */
    private void releaseBuffer() {
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        bufferCanvas = null;
    }

}
