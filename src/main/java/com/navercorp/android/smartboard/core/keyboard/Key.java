/*
 * Model of a single keyboard key: its codes, label, output text, icons, popup data, geometry, and
 * a press state of released (0), pressed (1) or latched (2). Keys are built from a parent row plus
 * XML attributes, or directly from a position, size and label. When no codes are given, the first
 * character of the label becomes the single code. Hit testing uses the edge flags, which let
 * touches outside the key on a flagged side still count. A sticky key toggles its lock each time
 * reset is called, and a locked key reports state 3.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;

import app.crashlog.CrashLogger;

import app.util.DebugLog;
import app.util.GraphicUtil;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import java.util.StringTokenizer;

public class Key {

    public static final String TAG = "p";

    /**
     * All the key codes (unicode or custom code) that this key could generate.
     */
    public int[] codes;
    public CharSequence label;
    public CharSequence popupLabel;
    /**
     * Text to output when pressed.
     */
    public CharSequence text;
    /**
     * Resource id of the icon to show in the keyboard key.
     */
    public int iconResId = 0;
    public CharSequence popupHint;
    /**
     * Icon to show in the keyboard key.
     */
    public Drawable icon;

    public int textResId;
    /**
     * the resource id of the popup keyboard (if any)
     */
    public int popupKeyboardResId;
    public int popupCharactersResId;

    /**
     * True if this key repeats itself when held down.
     */
    public boolean repeatable = false;
    public boolean sticky;
    public boolean locked;

    /**
     * Width and height of this key in pixels.
     */
    public int width;
    public int height;
    public float widthFraction;

    /**
     * gap(horizontal) in pixels between this key and its left neighbour
     */
    public int gap;
    public float gapFraction;

    public Drawable previewIcon;
    /**
     * Icon to show in the popup
     */
    public Drawable popupIcon;
    public int popupIconResId;
    public CharSequence popupText;

    public boolean popupEnabled;

    public boolean noPopup = false;

    /**
     * 0 released, 1 pressed, 2 latched; getState reports 3 instead while locked is set.
     */
    public int state;
    /**
     * Edge flags; bits 1, 2, 4 and 8 let touches past the left, right, top and bottom edge still hit this key.
     */
    public int edgeFlags;
    /**
     * Top-left corner in pixels.
     */
    public int left;
    /**
     * Top-left corner in pixels.
     */
    public int top;

    private Keyboard keyboard;

    /**
     * Whether touches beyond the left or right edge still hit this key.
     */
    private boolean extendLeft;
    private boolean extendRight;

    /**
     * Whether touches beyond the top or bottom edge still hit this key.
     */
    private boolean extendUp;
    private boolean extendDown;

    private Context context;

    /**
     * Starts from the row's defaults for height, width, gap and edge flags; the XML constructor
     * overrides them afterwards.
     */
    public Key(Context context, Keyboard.Row parent) {
        this.context = context;
        this.keyboard = parent.keyboard;
        this.height = parent.rowHeight;
        this.width = parent.rowWidth;
        this.gap = parent.horizontalGap;
        this.edgeFlags = parent.edgeFlags;
    }

    /**
     * locked takes priority over state, so a locked key reads 3 whatever its press state.
     */
    public int getState() {
        return locked ? 3 : state;
    }

    /**
     * True only when the popup icon came from one particular drawable resource, not for any popup
     * icon.
     */
    boolean hasPopupIcon() {
        if (context == null) {
            return false;
        }

        return (popupIcon != null && popupIconResId == R.drawable.v4_ic_preference_number_bubble);
    }

    /**
     * Both checks return false for keys built without a context.
     */
    boolean hasPopup() {
        if (context == null) {
            return false;
        }

        return (popupIcon != null || popupLabel != null);
    }

    /**
     * Each side test passes either by the plain bound or, when that side is extended, by the
     * opposite bound. For example with left 100, width 50 and extendLeft, x 20 is accepted because
     * 20 <= 150, and x 149 is accepted but x 150 is not.
     */
    public boolean contains(int x, int y) {
        return (x >= left || (extendLeft && x <= left + width)) &&
                (x < left + width || (extendRight && x >= left)) &&
                (y >= top || (extendUp && y <= top + height)) &&
                (y < top + height || (extendDown && y >= top));
    }

    /**
     * Same test as contains with each bound widened by its slop; with left 100, width 50 and slops
     * of 10, x from 90 up to 159 is inside.
     */
    public boolean containsWithSlop(int x, int y, int leftSlop, int topSlop, int rightSlop, int bottomSlop) {
        return (x >= left - leftSlop || (extendLeft && x <= left + width + leftSlop)) &&
                (x < left + width + rightSlop|| (extendRight && x >= left - rightSlop)) &&
                (y >= top - topSlop || (extendUp && y <= top + height + topSlop)) &&
                (y < top + height + bottomSlop || (extendDown && y >= top - bottomSlop));
    }

    boolean isLatched() {
        return state == 2;
    }

    boolean isPressed() {
        return state == 1;
    }

    boolean isReleased() {
        return state == 0;
    }

    /**
     * Releases the key; a sticky key also toggles its lock.
     */
    public void reset() {
        state = 0;
        if (sticky) {
            locked = !locked;
        }
    }

    /**
     * Parses the codes attribute and returns an array of integers.
     */
    int[] parseCodes(String codesValue) {
        // The array size is one plus the number of commas found after index 0; for example
        // "97,98,99" gives size 3.
        int length = codesValue.length();
        int size = 0;
        if (length > 0) {
            // one more than the number of commas after the first character
            size = 1;
            int index = 0;
            while ((index = codesValue.indexOf(",", index + 1)) > 0) {
                size++;
            }
        }
        int[] codes = new int[size];
        int count = 0;

        StringTokenizer st = new StringTokenizer(codesValue, ",");
        while (st.hasMoreTokens()) {
            try {
                // count is incremented before parseInt runs, so a token that fails to parse is
                // logged and leaves its slot at 0 while later tokens keep their positions.
                codes[count++] = Integer.parseInt(st.nextToken());
            } catch (NumberFormatException nfe) {
                CrashLogger.logError("KEYBOARD", "Error parsing keycodes " + nfe.getLocalizedMessage(), nfe);
                DebugLog.error(TAG, CrashLogger.getStackTraceString(nfe));
            }
        }

        return codes;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The label is also used as output text, and its first character becomes the single code when
     * it is not empty.
     */
    public Key(Context context, int xPos, int yPos, int width, int height, String sLabel) {
        this.context = context;
        this.left = xPos;
        this.top = yPos;
        this.width = width;
        this.height = height;
        this.label = sLabel;
        this.text = this.label;

        if (codes == null && !TextUtils.isEmpty(sLabel)) {
            codes = new int[]{sLabel.charAt(0)};
        }
    }

    /**
     * With an icon the label is blank and the text still holds sLabel; without one both label and
     * text are sLabel.
     */
    public Key(Context context, int xPos, int yPos, int width, int height, String sLabel, int keycode, int iconResId) {
        this.context = context;
        this.left = xPos;
        this.top = yPos;
        this.width = width;
        this.height = height;
        this.text = sLabel;

        if (iconResId != 0) {
            this.icon = GraphicUtil.getDrawable(context, iconResId);
            this.iconResId = iconResId;
            this.label = "";
        } else {
            this.label = sLabel;
            this.text = sLabel;
        }

        if (this.icon != null) {
            this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
        }

        // A non-zero keycode wins; otherwise the first character of sLabel is used.
        if (codes == null && keycode != 0)
            codes = new int[]{keycode};
        else if (codes == null && !sLabel.isEmpty()) {
            codes = new int[]{sLabel.charAt(0)};
        }
    }

    /**
     * Create a key with the given top-left coordinate and extract its attributes from the XML parser.
     */
    public Key(Context context, Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser, boolean isSpecialKey) {
        // Row defaults are applied first, so any dimension missing from the XML falls back to the
        // row's value.
        this(context, parent);

        this.left = x;
        this.top = y;

        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);

        // Width and gap are read against the keyboard width, height against the keyboard height,
        // each defaulting to the row's value.
        this.width = Keyboard.readDimension(a, 3, this.keyboard.width, parent.rowWidth);

        widthFraction = a.getFraction(3, 1, 1, parent.keyboard.gapRatio);

        // Special keys take a fixed height from resources and ignore the XML height.
        if (isSpecialKey) {
            this.height = (int) context.getResources().getDimension(R.dimen.keyboard_special_key_height);

        } else {
            this.height = Keyboard.readDimension(a, 2, this.keyboard.getHeight(), parent.rowHeight);
        }

        gap = Keyboard.readDimension(a, 1, this.keyboard.width, parent.horizontalGap);

        gapFraction = a.getFraction(1, 1, 1, 0);

        a.recycle();

        a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
        // The gap is added to left, so left ends up as the key's drawn position after its left
        // neighbour's gap.
        this.left += gap;

        TypedValue codesValue = new TypedValue();
        a.getValue(0, codesValue);

        // An integer attribute gives one code; a string is split on commas by parseCodes; anything
        // else leaves codes null for the label fallback below.
        if (codesValue.type == TypedValue.TYPE_INT_DEC || codesValue.type == TypedValue.TYPE_INT_HEX) {
            codes = new int[]{codesValue.data};

        } else if (codesValue.type == TypedValue.TYPE_STRING) {
            codes = parseCodes(codesValue.string.toString());
        }

        previewIcon = a.getDrawable(2);
        if (previewIcon != null) {
            previewIcon.setBounds(0, 0, previewIcon.getIntrinsicWidth(), previewIcon.getIntrinsicHeight());
        }

        // One of two sets of attribute indices is read for the popup label, hint and icon,
        // depending on the border option at the moment the key is built.
        if (OptionsManager.shouldShowBorderDefault()) {
            popupLabel = a.getText(10);
            popupHint = a.getText(12);

            int previewId = a.getResourceId(14, 0);
            if (previewId != 0) {
                popupIcon = GraphicUtil.getDrawable(context, previewId);
                popupIconResId = previewId;
            }

        } else {
            popupLabel = a.getText(9);
            popupHint = a.getText(11);

            int previewId = a.getResourceId(13, 0);
            if (previewId != 0) {
                popupIcon = GraphicUtil.getDrawable(context, previewId);
                popupIconResId = previewId;
            }
        }

        if (popupIcon != null) {
            popupIcon.setBounds(0, 0, popupIcon.getIntrinsicWidth(), popupIcon.getIntrinsicHeight());
        }

        textResId = a.getResourceId(17, 0);

        popupEnabled = a.getBoolean(3, false);
        edgeFlags = a.getInt(4, 0);
        // The row's edge flags are OR-ed in, so a key keeps any extension its row grants as well
        // as its own.
        edgeFlags |= parent.edgeFlags;

        extendLeft = (edgeFlags & 1) > 0;
        extendRight = (edgeFlags & 2) > 0;
        extendUp = (edgeFlags & 4) > 0;
        extendDown = (edgeFlags & 8) > 0;

        int iconId = a.getResourceId(5, 0);
        if (iconId != 0) {
            icon = GraphicUtil.getDrawable(context, iconId);
            iconResId = iconId;
        }

        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }

        label = a.getText(6);
        text = a.getText(19);

        // Set up popupKeyboardResId and popupCharactersResId
        popupKeyboardResId = a.getInt(7, -1);
        popupCharactersResId = a.getInt(8, -1);
        this.repeatable = a.getBoolean(18, false);
        noPopup = a.getBoolean(1, false);

        // Runs after label is read from XML, so an explicit codes attribute always wins over the
        // label's first character.
        if (codes == null && !TextUtils.isEmpty(this.label)) {
            codes = new int[]{this.label.charAt(0)};
        }

        a.recycle();
    }
}
