/*
 * Builds the list of Key objects for an on-screen keyboard, either by parsing an XML layout
 * resource or by placing labels from typed arrays or a string cell by cell across a grid. Each
 * constructor first derives the key size and padding from the screen size, margins, column count
 * and row count, then fills keys (and, for XML, rows), with each key's x and y advanced as it
 * goes. Static lookup tables map a jamo or Latin code point or string to a position index;
 * setLayoutId switches which tables are active, and because they are static the choice applies to
 * every instance. After building, setters change shift state, caps, and a key's label or icon in
 * place.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.NaverKeyboardService;

import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.GraphicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads an XML description of a keyboard and stores the attributes of the keys. A keyboard
 * consists of rows of keys.
 */
public class Keyboard {
    
	/**
	 * Multiplier on key width when readKeyboardAttributes derives touchRadiusSquared.
	 */
	private static float touchScale = 1.8f;
    /**
     * Code point to key index for the first jamo layout; index 19 is not assigned, so the third
     * group starts at 20.
     */
    private static final HashMap<Integer, Integer> jamoCodeIndexA = new HashMap<Integer, Integer>() {{
	    put(12610, 0);  // ㅂ
	    put(12616, 1);  // ㅈ
	    put(12599, 2);  // ㄷ
	    put(12593, 3);  // ㄱ
	    put(12613, 4);  // ㅅ
	    put(12635, 5);  // ㅛ
	    put(12629, 6);  // ㅕ
	    put(12625, 7);  // ㅑ
	    put(12624, 8);  // ㅐ
	    put(12628, 9);  // ㅔ
	    put(12609, 10); // ㅁ
	    put(12596, 11); // ㄴ
	    put(12615, 12); // ㅇ
	    put(12601, 13); // ㄹ
	    put(12622, 14); // ㅎ
	    put(12631, 15); // ㅗ
	    put(12627, 16); // ㅓ
	    put(12623, 17); // ㅏ
	    put(12643, 18); // ㅣ
	    put(12619, 20); // ㅋ
	    put(12620, 21); // ㅌ
	    put(12618, 22); // ㅊ
	    put(12621, 23); // ㅍ
	    put(12640, 24); // ㅠ
	    put(12636, 25); // ㅜ
	    put(12641, 26); // ㅡ
	}};
	/**
	 * Code point to key index for the second jamo layout, with contiguous indices 0 to 21.
	 */
	private static final HashMap<Integer, Integer> jamoCodeIndexB = new HashMap<Integer, Integer>() {{
	    put(12610, 0);  // ㅂ
	    put(12616, 1);  // ㅈ
	    put(12599, 2);  // ㄷ
	    put(12593, 3);  // ㄱ
	    put(12613, 4);  // ㅅ
	    put(12631, 5);  // ㅗ
	    put(12624, 6);  // ㅐ
	    put(12628, 7);  // ㅔ
	    put(12609, 8);  // ㅁ
	    put(12596, 9);  // ㄴ
	    put(12615, 10); // ㅇ
	    put(12601, 11); // ㄹ
	    put(12622, 12); // ㅎ
	    put(12627, 13); // ㅓ
	    put(12623, 14); // ㅏ
	    put(12643, 15); // ㅣ
	    put(12619, 16); // ㅋ
	    put(12620, 17); // ㅌ
	    put(12618, 18); // ㅊ
	    put(12621, 19); // ㅍ
	    put(12636, 20); // ㅜ
	    put(12641, 21); // ㅡ
	}};
    /**
     * Latin code point to index on the same numbering as jamoCodeIndexA, also skipping 19, so 'z'
     * maps to 20.
     */
    private static final HashMap<Integer, Integer> qwertyCodeIndex = new HashMap<Integer, Integer>() {{
	    put(113, 0);    // q
	    put(119, 1);    // w
	    put(101, 2);    // e
	    put(114, 3);    // r
	    put(116, 4);    // t
	    put(121, 5);    // y
	    put(117, 6);    // u
	    put(105, 7);    // i
	    put(111, 8);    // o
        put(112, 9);    // p
        put(97, 10);    // a
        put(115, 11);   // s
        put(100, 12);   // d
        put(102, 13);   // f
        put(103, 14);   // g
        put(104, 15);   // h
        put(106, 16);   // j
        put(107, 17);   // k
        put(108, 18);   // l
        put(122, 20);   // z
        put(120, 21);   // x
        put(99, 22);    // c
        put(118, 23);   // v
        put(98, 24);    // b
        put(110, 25);   // n
        put(109, 26);   // m
	}};
    /**
     * String-keyed twin of jamoCodeIndexA, used by getCharIndex.
     */
    private static final HashMap<String, Integer> jamoCharIndexA = new HashMap<String, Integer>() {{
        put("ㅂ", 0);  // ㅂ
        put("ㅈ", 1);  // ㅈ
        put("ㄷ", 2);  // ㄷ
        put("ㄱ", 3);  // ㄱ
        put("ㅅ", 4);  // ㅅ
        put("ㅛ", 5);  // ㅛ
        put("ㅕ", 6);  // ㅕ
        put("ㅑ", 7);  // ㅑ
        put("ㅐ", 8);  // ㅐ
        put("ㅔ", 9);  // ㅔ
        put("ㅁ", 10); // ㅁ
        put("ㄴ", 11); // ㄴ
        put("ㅇ", 12); // ㅇ
        put("ㄹ", 13); // ㄹ
        put("ㅎ", 14); // ㅎ
        put("ㅗ", 15); // ㅗ
        put("ㅓ", 16); // ㅓ
        put("ㅏ", 17); // ㅏ
        put("ㅣ", 18); // ㅣ
        put("ㅋ", 20); // ㅋ
        put("ㅌ", 21); // ㅌ
        put("ㅊ", 22); // ㅊ
        put("ㅍ", 23); // ㅍ
        put("ㅠ", 24); // ㅠ
        put("ㅜ", 25); // ㅜ
        put("ㅡ", 26); // ㅡ
    }};
    private static final HashMap<String, Integer> jamoCharIndexB = new HashMap<String, Integer>() {{
        put("ㅂ", 0);  // ㅂ
        put("ㅈ", 1);  // ㅈ
        put("ㄷ", 2);  // ㄷ
        put("ㄱ", 3);  // ㄱ
        put("ㅅ", 4);  // ㅅ
        put("ㅗ", 5);  // ㅗ
        put("ㅐ", 6);  // ㅐ
        put("ㅔ", 7);  // ㅔ
        put("ㅁ", 8);  // ㅁ
        put("ㄴ", 9);  // ㄴ
        put("ㅇ", 10); // ㅇ
        put("ㄹ", 11); // ㄹ
        put("ㅎ", 12); // ㅎ
        put("ㅓ", 13); // ㅓ
        put("ㅏ", 14); // ㅏ
        put("ㅣ", 15); // ㅣ
        put("ㅋ", 16); // ㅋ
        put("ㅌ", 17); // ㅌ
        put("ㅊ", 18); // ㅊ
        put("ㅍ", 19); // ㅍ
        put("ㅜ", 20); // ㅜ
        put("ㅡ", 21); // ㅡ
    }};
    private static final HashMap<String, Integer> latinCharIndex = new HashMap<String, Integer>() {{
        put("q", 0);    // q
        put("w", 1);    // w
        put("e", 2);    // e
        put("r", 3);    // r
        put("t", 4);    // t
        put("y", 5);    // y
        put("u", 6);    // u
        put("i", 7);    // i
        put("o", 8);    // o
        put("p", 9);    // p
        put("a", 10);   // a
        put("s", 11);   // s
        put("d", 12);   // d
        put("f", 13);   // f
        put("g", 14);   // g
        put("h", 15);   // h
        put("j", 16);   // j
        put("k", 17);   // k
        put("l", 18);   // l
        put("z", 20);   // z
        put("x", 21);   // x
        put("c", 22);   // c
        put("v", 23);   // v
        put("b", 24);   // b
        put("n", 25);   // n
        put("m", 26);   // m
    }};
    /**
     * Active tables shared by all instances; they start on the first jamo set and only change
     * through setLayoutId.
     */
    private static HashMap<Integer, Integer> codeIndex = jamoCodeIndexA;
    private static HashMap<String, Integer> charIndex = jamoCharIndexA;
	public float gapRatio;
	Enums.ShiftState shiftState = Enums.ShiftState.Off;

    public int width;
	private List<Key> keys;
	private List<Key> specialKeys;
	private boolean shifted = false;
	private int mode;
	private boolean stickyEnabled;
	private int touchRadiusSquared;
	/**
	 * Two slots filled in parse order by the first two shift keys; further shift keys are not
	 * recorded here.
	 */
	private Key[] shiftKeys = {null, null};
	private int paddingLeft;
	private int paddingTop;
	private int verticalGap;
	private int horizontalGap;
	private int keyWidth;

	private int rowCount;
	private int columns;
	private ArrayList<Row> rows = new ArrayList<Row>();
	private int layoutId;
    private boolean popupEnabled;
	private boolean capsEnabled = true;
	private boolean symbolsLocked;
    private int height;
    private float keyHeight;
    /**
     * Kept for setKeyIcon, which loads drawables after construction.
     */
    Context context;

    // Returns the y for the next key, or -1 when the label is null
    private int addKey(Context context, int x, int y, int width, int height, String label,
                       int code, int resId) {
        if (label == null) {
            // Sanity check
            return -1;
        }
        // A label equal to the first resource string gets half the cell width at the same x; one
        // equal to the second gets the right half, e.g. x=0 and width=100 become x=50 and
        // width=50.
        if (label.equals(context.getString(2132017460))) {
            width /= 2;
        } else if (label.equals(context.getString(2132017461))) {
            width /= 2;
            x += width;
        }
        // A code and icon id of both zero picks the label-only Key constructor.
        Key key = (code == 0 && resId == 0) ?
                new Key(context, x, y, width, height, label) :
                new Key(context, x, y, width, height, label, code, resId);
        // Only the right-half key moves y down one key height, so the caller's next key lands on
        // the row below.
        if (label.equals(context.getString(2132017461))) {
            y += height;
        }
        keys.add(key);
        return y;
    }
    
    /**
     * Protected, so a subclass can return its own Row type for each Row tag.
     */
    protected Row createRow(Resources res, XmlResourceParser parser) {
        return new Row(res, this, parser);
    }
    
    /**
     * Same hook for Key; isSpacer is forwarded to the Key constructor unchanged.
     */
    protected Key createKey(Context context, Resources res, Row row, int x, int y,
            XmlResourceParser parser, boolean isSpacer) {
        return new Key(context, res, row, x, y, parser, isSpacer);
    }

	/**
	 * Parses an XML layout with parseLayout; jamo supplies labels for key codes -1001 to -1008.
	 */
	public Keyboard(Context context, int xmlLayoutResId, SparseArray<String> jamo,
	                int margingLeft, int marginTop, int screenWidth, int screenHeight,
                    int columns, int row) {
	    this.context = context;
        // Margins are removed from both sides of width and height, but keyWidth below divides the
        // full screen width.
        this.width = screenWidth - margingLeft * 2;
        this.height = screenHeight - marginTop * 2;
        this.paddingLeft = margingLeft;
        this.paddingTop = marginTop;
        this.rowCount = row;
        this.columns = columns;
        // Integer division, e.g. 1080 across 10 columns gives 108 and any remainder is dropped.
        this.keyWidth = screenWidth / columns;
        this.keyHeight = (float) screenHeight / row;
        this.horizontalGap = 0;
        this.verticalGap = 0;
		keys = new ArrayList<Key>();
		XmlResourceParser parser = context.getResources().getXml(xmlLayoutResId);
		try {
			parseLayout(context, parser, jamo, this.keyWidth, this.keyHeight);
		} finally {
			// Closed in finally so the parser is released even if parsing throws.
			parser.close();
		}
	}
	
    /**
     * When addKey rejects a null label, a label-only Key is still added at the same spot and y is
     * returned unchanged, so every label yields one key.
     */
    private int addKeyOrDefault(Context context, int x, int y, int width, int height,
                                 String label) {
        int retVal = addKey(context, x, y, width, height, label, 0, 0);
        if (retVal < 0) {
            Key key = new Key(context, x, y, width, height, label);
            keys.add(key);
            return y;
        } else {
            return retVal;
        }
    }

    /**
     * Same fallback as addKeyOrDefault, but a non-null label keeps its code and icon id.
     */
    private int addCodedKeyOrDefault(Context context, int x, int y, int width, int height,
                                     String label, int code, int resId) {
        int retVal = addKey(context, x, y, width, height, label, code, resId);
        if (retVal < 0) {
            Key key = new Key(context, x, y, width, height, label);
            keys.add(key);
            return y;
        } else {
            return retVal;
        }
    }    
    
	/**
	 * Dimension values are read as pixel offsets and fractions are scaled against maxPixels and
	 * rounded, e.g. 10% of 1080 gives 108; a missing or other-typed value returns defaultValue.
	 */
	static int readDimension(TypedArray a, int index, int maxPixels, int defaultValue) {
	    TypedValue v = a.peekValue(index);
	    if (v == null) return defaultValue;
	    if (v.type == TypedValue.TYPE_DIMENSION) {
	        return a.getDimensionPixelOffset(index, defaultValue);
	    } else if (v.type == TypedValue.TYPE_FRACTION) {
	        return Math.round(a.getFraction(index, maxPixels, maxPixels, defaultValue));
	    }
	    return defaultValue;
	}
	
	/**
	 * Reads keyboard-wide values from the Keyboard tag, each defaulting to the value the
	 * constructor already set.
	 */
	private void readKeyboardAttributes(Resources res, XmlResourceParser parser) {
		TypedArray array = res.obtainAttributes(Xml.asAttributeSet(parser),
                R.styleable.Keyboard);

        // Widths and horizontal gaps scale against the keyboard width, heights and vertical gaps
        // against its height.
        this.keyWidth = readDimension(array, 3, this.width, this.keyWidth);
        this.keyHeight = readDimension(array, 2, this.height, (int)this.keyHeight);
        this.horizontalGap = readDimension(array, 1, this.width, this.horizontalGap);
        this.verticalGap = readDimension(array, 8, this.height, this.verticalGap);

        this.mode = array.getInt(7, 1);
        this.popupEnabled = array.getBoolean(0, false);
        this.stickyEnabled = array.getBoolean(6, true);

        // Reads index 3, the same index used for key width, as a fraction of 1 with 0.1 as
        // default.
        gapRatio = array.getFraction(3, 1, 1, 0.1f);
        // Width scaled and truncated, then squared, e.g. keyWidth 100 gives 180 and then 32400.
        touchRadiusSquared = (int)(touchScale * keyWidth) * (int)(touchScale * keyWidth);
        array.recycle();
	}

	public void setShifted(boolean s) {
		shifted = s;
	}
	
	/**
	 * Only the first key whose primary code matches gets the icon; keys with null or empty codes
	 * are skipped.
	 */
	public void setKeyIcon(int codePoint, int iconId) {
	    for (int j = 0; j < keys.size(); j++) {
	        Key k = keys.get(j);
	        if (k.codes != null && k.codes.length > 0) {
	            if (k.codes[0] == codePoint) {
	                k.icon = GraphicUtil.getDrawable(context, iconId);
	                return;
	            }
	        }
        }
	}
	
	/**
	 * Replaces the label of the first matching key and clears its icon.
	 */
	public void setKeyLabel(int codePoint, String label) {
        for (int j = 0; j < keys.size(); j++) {
            Key k = keys.get(j);
            if (k.codes != null && k.codes.length > 0) {
                if (k.codes[0] == codePoint) {
                    k.label = label;
                    k.icon = null;
                    return;
                }
            }
        }
	}
	
    /**
     * Ids 102, 103 and 101 select the first jamo, second jamo and Latin tables; any other id
     * stores layoutId but keeps the previous tables.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        if (layoutId == 102) {
            codeIndex = jamoCodeIndexA;
            charIndex = jamoCharIndexA;
        } else if (layoutId == 103) {
            codeIndex = jamoCodeIndexB;
            charIndex = jamoCharIndexB;
        } else if (layoutId == 101) {
            codeIndex = qwertyCodeIndex;
            charIndex = latinCharIndex;
        }
    }
	
    /**
     * Stores the state and returns false in every case.
     */
    public boolean setShiftState(Enums.ShiftState shiftState) {
        this.shiftState = shiftState;
        return false;
    }
	
    public void setCapsEnabled(boolean capsEnabled) {
        this.capsEnabled = capsEnabled;
    }
    
	public int getHeight() {
		return height;
	}
	
	public int getKeyboardHeight() {
		return height;
	}
	
	public boolean isShifted() {
		return shifted;
	}
	
	/**
	 * Returns -1 when the code point is not in the active table.
	 */
	public int getCodeIndex(int codePoint) {
	    Integer index = codeIndex.get(codePoint);
	    if (index == null) {
	        return -1;
        }
	    return index;
	}

    public int getCharIndex(String c) {
        Integer index = charIndex.get(c);
        if (index == null) {
            return -1;
        }
        return index;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public Enums.ShiftState getShiftState() {
        return shiftState;
    }

    public boolean isCapsEnabled() {
        return capsEnabled;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public boolean isStickyEnabled() {
        return stickyEnabled;
    }

    public boolean isSymbolsLocked() {
        return symbolsLocked;
    }

    /**
     * Walks the XML events once, creating a Row per Row tag and a Key per Key tag, with x
     * restarting at paddingLeft for each row. Every key's width is forced to the keyWidth
     * argument, so a width read from the Keyboard tag does not change key widths here.
     */
    public void parseLayout(Context context, XmlResourceParser parser, SparseArray<String> jamo, int keyWidth, float keyHeight) {
        int x = paddingLeft;
        int y = paddingTop;
        Resources res = context.getResources();
        boolean inKey = false;
        boolean inRow = false;
        Key key = null;
        Row currentRow = null;

        try {
            int event;
            // The inKey and inRow flags tell whether an end tag closes a key or a row, since a
            // key's end always comes before its row's.
            while((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("Row".equals(tagName)) {
                        inRow = true;
                        x = paddingLeft;
                        currentRow = createRow(res, parser);
                        // The row height from the XML is replaced by the keyHeight argument,
                        // truncated to int.
                        currentRow.rowHeight = (int)keyHeight;
                        rows.add(currentRow);
                    } else if ("Key".equals(tagName)) {
                        inKey = true;
                        // currentRow comes from the latest Row tag, so a Key tag must sit inside a
                        // Row.
                        key = createKey(context, res, currentRow, x, y, parser, false);
                        key.width = keyWidth;
                        // Codes -1001..-1008 take their label from the given jamo list
                        if (key.codes[0] <= -1001 && key.codes[0] >= -1008) {
                            // Code -1001 maps to jamo index 0 and -1008 to 7, e.g. -1003 takes
                            // jamo.get(2).
                            key.label = jamo.get(Math.abs(key.codes[0]) - 1001);
                            keys.add(key);
                            currentRow.keys.add(key);
                        } else {
                            keys.add(key);
                            currentRow.keys.add(key);
                        }
                    } else if ("Keyboard".equals(tagName)) {
                        readKeyboardAttributes(res, parser);
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    if (inKey) {
                        inKey = false;
                        // x moves by this key's width plus its gap, ready for the next key in the
                        // row.
                        x += key.gap + key.width;
                    } else if (inRow) {
                        inRow = false;
                        // y moves by the row's own vertical gap plus its height; x is reset only
                        // when the next row starts.
                        y += currentRow.verticalGap;
                        y += currentRow.rowHeight;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing; keys and rows added up to that point stay in place.
            CrashLogger.logError("KEYBOARD",
                    CrashLogger.getStackTraceString(e));
            DebugLog.error("Keyboard",
                    CrashLogger.getStackTraceString(e));
        }
    }

    /**
     * Parses with x taken from a running sum of key width and gap fractions, and on rows with edge
     * flag 8 folds certain keys into the space key. isFirstRow and isLastRow turn off the
     * left-side and right-side folding respectively.
     */
    public void parseLayoutWithEdges(Context context, XmlResourceParser parser, boolean isFirstRow, boolean isLastRow) {
        int x = paddingLeft;
        float y = paddingTop;
        Resources res = context.getResources();
        boolean inKey = false;
        boolean inRow = false;
        float widthFraction = 0.0f;
        Key key = null;
        Key prevKey = null;
        Key rightSpaceKey = null;
        Key leftSpaceKey = null;
        Row currentRow = null;

        try {
            int event;
            while((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("Row".equals(tagName)) {
                        currentRow = createRow(res, parser);
                        // A spacer row is not added to rows, its keys are skipped because inRow
                        // stays false, and y does not move for it.
                        if (currentRow.spacer) {
                            inRow = false;
                        } else {
                            inRow = true;
                            x = paddingLeft;
                            if (currentRow.spacer) {
                                currentRow.rowHeight = (int)context.getResources().getDimension(2131166130);
                            } else {
                                currentRow.rowHeight = (int)keyHeight;
                            }
                            rows.add(currentRow);
                        }
                        // The running fraction restarts for each row so x returns to the left
                        // edge.
                        widthFraction = 0;
                    } else if ("Key".equals(tagName)) {
                        if (inRow) {
                            // y is kept as a float and rounded per key, so fractional row heights
                            // do not add up to drift.
                            key = createKey(context, res, currentRow, x, Math.round(y), parser, currentRow.spacer);
                            // On rows with edge flag 8, some keys are merged into the key beside them
                            switch (key.codes[0]) {
                            case NaverKeyboardService.KEYCODE_SPACE:
                                if (!isFirstRow && currentRow.edgeFlags == 8 && leftSpaceKey != null) {
                                    // leftSpaceKey persists across rows, so a space key on a later
                                    // flag-8 row also absorbs it.
                                    key.width += leftSpaceKey.width;
                                }
                                if (!isLastRow && currentRow.edgeFlags == 8 && rightSpaceKey != null) {
                                    key.width += rightSpaceKey.width;
                                    key.left = rightSpaceKey.left;
                                }
                                // prevKey is only ever set here, so the keys merged below always
                                // widen the most recent space key.
                                prevKey = key;
                                inKey = true;
                                keys.add(key);
                                currentRow.keys.add(key);
                                break;
                            case -2046:
                            case -582:
                                if (isFirstRow || currentRow.edgeFlags != 8) {
                                    keys.add(key);
                                    currentRow.keys.add(key);
                                } else {
                                    // A folded key is not added to keys or the row; its width goes
                                    // to an earlier space key, or to a later one through
                                    // leftSpaceKey.
                                    if (prevKey != null) {
                                        prevKey.width += key.width;
                                    }
                                    leftSpaceKey = key;
                                }
                                inKey = true;
                                break;
                            case NaverKeyboardService.KEYCODE_VOICE:
                                if (isLastRow || currentRow.edgeFlags != 8) {
                                    keys.add(key);
                                    currentRow.keys.add(key);
                                } else {
                                    if (prevKey != null) {
                                        prevKey.width += key.width;
                                        // An earlier space key also takes the folded key's left
                                        // edge as its own.
                                        prevKey.left = key.left;
                                    }
                                    rightSpaceKey = key;
                                }
                                inKey = true;
                                break;
                            case NaverKeyboardService.KEYCODE_SHIFT:
                                keys.add(key);
                                // Fills the first empty shift slot; once both are taken the key is
                                // still added to keys but not recorded.
                                for (int i = 0; i < shiftKeys.length; i++) {
                                    if (shiftKeys[i] == null) {
                                        shiftKeys[i] = key;
                                        break;
                                    }
                                }
                                // specialKeys is only created by the constructor that calls this
                                // method.
                                specialKeys.add(key);
                                currentRow.keys.add(key);
                                inKey = true;
                                break;
                            case NaverKeyboardService.KEYCODE_SYMBOL_PAGE:
                                keys.add(key);
                                specialKeys.add(key);
                                currentRow.keys.add(key);
                                inKey = true;
                                break;
                            default:
                                keys.add(key);
                                currentRow.keys.add(key);
                                inKey = true;
                            }
                        }
                    } else if ("Keyboard".equals(tagName)) {
                        readKeyboardAttributes(res, parser);
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    if (inKey) {
                        inKey = false;
                        // Folded keys still add their fraction, so the next key starts after the
                        // space they occupied.
                        widthFraction += key.widthFraction + key.gapFraction;
                        // Rounding the running total rather than each width keeps rounding errors
                        // from adding up, e.g. width 1000 and two keys of 0.1 put the third key at
                        // 200 plus paddingLeft.
                        x = Math.round(width * widthFraction) + paddingLeft;
                    } else if (inRow) {
                        inRow = false;
                        // Regular rows advance by the keyboard key height, not by the Row's own
                        // height.
                        y += currentRow.spacer ? currentRow.rowHeight : keyHeight;
                    }
                }
            }
        } catch (Exception e) {
            CrashLogger.logError("KEYBOARD",
                    CrashLogger.getStackTraceString(e));
            DebugLog.error("Keyboard",
                    CrashLogger.getStackTraceString(e));
        }
    }
	
    /**
     * One row of keys; its size values default to the keyboard's current values, so they pick up
     * anything read earlier from a Keyboard tag.
     */
    public static class Row {
        public int verticalGap;
        public Keyboard keyboard;
        public int rowWidth;
        public int rowHeight;
        public int horizontalGap;
        public int edgeFlags;
        ArrayList<Key> keys = new ArrayList<Key>();
        private boolean spacer;

        public Row(Resources res, Keyboard keyboard, XmlResourceParser parser) {
            this.keyboard = keyboard;
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser),
                    R.styleable.Keyboard);
            this.rowWidth = readDimension(a, 3,
                    keyboard.width, keyboard.keyWidth);
            this.rowHeight = readDimension(a, 2,
                    keyboard.height, (int)keyboard.keyHeight);
            this.horizontalGap = readDimension(a, 1,
                    keyboard.width, keyboard.horizontalGap);
            this.verticalGap = readDimension(a, 8,
                    keyboard.height, keyboard.verticalGap);
            a.recycle();
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
            // Edge flags default to 0 and spacer to false when the Row tag leaves them out.
            this.edgeFlags = a.getInt(0, 0);
            this.spacer = a.getBoolean(1, false);
            a.recycle();
        }
    }

	/**
	 * Builds from XML through parseLayoutWithEdges, which also needs specialKeys, created below.
	 */
	public Keyboard(Context context, int xmlLayoutResId, 
	        int margingLeft, int marginTop, int screenWidth, int screenHeight,
	        int columns, int row, boolean isFirstRow, boolean isLastRow) {
        this.context = context;
        this.width = screenWidth - margingLeft * 2;
        // Unlike the first constructor, height keeps the full screen height while keyHeight below
        // removes both margins.
        this.height = screenHeight;
        this.paddingTop = marginTop;
        this.paddingLeft = margingLeft;
        this.rowCount = row;
        this.keyWidth = this.width / columns;
        // Integer division before storing as float, e.g. 800 minus 2 times 10 over 4 rows gives
        // 195.
        this.keyHeight = (screenHeight - (marginTop * 2) )/ row;
        this.horizontalGap = 0;
        this.verticalGap = 0;
        keys = new ArrayList<Key>();
        specialKeys = new ArrayList<Key>();
        XmlResourceParser parser = context.getResources().getXml(xmlLayoutResId);
        try {
            parseLayoutWithEdges(context, parser, isFirstRow, isLastRow);
        } finally {
            parser.close();
        }
	}

    /**
     * Places one key per label from the bottom-right, filling each row right to left and moving up
     * a row when it is full. Width here is the full screen width with no margin removed.
     */
    public Keyboard(Context context, TypedArray keyLabels, int mode, int margingLeft, int marginTop,
                    int screenWidth, int screenHeight, int columns, int rows) {
        this.context =context;
        this.width = screenWidth;
        this.height = screenHeight;
        this.paddingLeft = margingLeft;
        this.paddingTop = marginTop;
        this.keyWidth = screenWidth / columns;
        this.keyHeight = screenHeight / rows;
        this.horizontalGap = 0;
        this.verticalGap = 0;
        keys = new ArrayList<Key>();
        this.rowCount = rows;
        this.columns = columns;
        int keyWidth = this.keyWidth;
        int keyHeight = (int)this.keyHeight;
        // Starts on the bottom row, offset by twice the top margin.
        int mCurrentY = paddingTop * 2 + (rowCount - 1) * keyHeight;
        int defaultColumns = columns * rows;
        // Empty cells are left at the right end of the bottom row. For example 3 columns, 2 rows
        // and 5 labels give 1 blank, so label 0 goes in column 1, label 1 in column 0, and label 2
        // starts the upper row at column 2.
        int blanks = defaultColumns - keyLabels.length();
        int mCurrentX = paddingLeft + (columns - 1) * keyWidth - blanks * keyWidth;
        for (int i = 0; i < keyLabels.length(); i++) {
            // Adding blanks lines the row breaks up with the shortened bottom row.
            if (i != 0 && (i + blanks) % columns == 0) {
                mCurrentY -= keyHeight;
                mCurrentX = paddingLeft + (columns - 1) * keyWidth;
            }
            // addKeyOrDefault may return a lower y for a split key, which then carries over to all
            // later keys.
            mCurrentY = addKeyOrDefault(context, mCurrentX, mCurrentY,
                    keyWidth, keyHeight, keyLabels.getString(i));
            mCurrentX -= keyWidth;
        }
    }

    /**
     * Places keys from three parallel arrays: labels in strings[0], key codes in strings[1] and
     * icon resource ids in strings[2]; each must have at least as many entries as strings[0].
     */
    public Keyboard(Context context, TypedArray[] strings, int mode, int margingLeft,
                    int marginTop, int screenWidth, int screenHeight, int columns, int row) {
        this.context = context;
        this.width = screenWidth - margingLeft * 2;
        this.height = screenHeight - marginTop * 2;
        this.paddingLeft = margingLeft;
        this.paddingTop = marginTop;
        this.keyWidth = this.width / columns;
        this.keyHeight = this.height / row;
        this.horizontalGap = 0;
        this.verticalGap = 0;
        keys = new ArrayList<Key>();
        this.rowCount = row;
        this.columns = columns;
        // Mode bit 1 fills rows left to right, otherwise right to left; bit 4 fills rows top to
        // bottom, otherwise bottom to top.
        boolean isLeftToRightLayout = (mode & 1) != 0;
        boolean isTopToBottomLayout = (mode & 4) != 0;
        int keyWidth = this.keyWidth;
        int keyHeight = (int)(this.keyHeight);
        int mCurrentX;
        if (isLeftToRightLayout) {
            mCurrentX = paddingLeft;
        } else {
            mCurrentX = paddingLeft + (columns - 1) * keyWidth;
        }
        int mCurrentY = paddingTop;
        if (!isTopToBottomLayout) {
            // Bottom-up placement starts at (rowCount - 1) * keyHeight without adding paddingTop.
            mCurrentY = (rowCount - 1) * keyHeight;
        }
        for (int i = 0; i < strings[0].length(); i++) {
            // A new row starts every columns keys, e.g. with 4 columns at i = 4 and 8.
            if (i != 0 && i % columns == 0) {
                if (isTopToBottomLayout) {
                    mCurrentY += keyHeight;
                } else {
                    mCurrentY -= keyHeight;
                }
                mCurrentX = isLeftToRightLayout ? paddingLeft : paddingLeft + (columns - 1) * keyWidth;
            }
            int keyIconResourceId = strings[2].getResourceId(i, 0);
            mCurrentY = addCodedKeyOrDefault(context, mCurrentX, mCurrentY,
                    keyWidth, keyHeight, strings[0].getString(i), 
                    strings[1].getInteger(i, 0), keyIconResourceId);
            if (isLeftToRightLayout) {
                mCurrentX += keyWidth;
            } else {
                mCurrentX -= keyWidth;
            }
        }
    }
    

    /**
     * Makes one label-only key per character of layoutStyle on a grid set by mode bits 1 and 4, as
     * in the TypedArray[] constructor. The marginTop argument serves as left padding and is taken
     * off both sides of the width, while paddingTop stays 0.
     */
    public Keyboard(Context context, String layoutStyle, int mode,
                    int marginTop, int screenWidth, int screenHeight, int columns, int row) {
        this.context = context;
        this.width = screenWidth - marginTop * 2;
        this.height = screenHeight;
        this.paddingLeft = marginTop;
        this.keyWidth = screenWidth / columns;
        this.keyHeight = (float) screenHeight / row;
        this.horizontalGap = 0;
        this.verticalGap = 0;
        keys = new ArrayList<Key>();
        this.rowCount = row;
        this.columns = columns;
        boolean isLeftToRightLayout = (mode & 1) != 0;
        boolean isTopToBottomLayout = (mode & 4) != 0;
        int keyWidth = this.keyWidth;
        int keyHeight = (int)this.keyHeight;
        if (isLeftToRightLayout) {
            // Top-down placement starts at y 0.
            int mCurrentY = isTopToBottomLayout ? 0 : (rowCount - 1) * keyHeight;
            int mCurrentX = marginTop;
            for (int i = 0; i < layoutStyle.length(); i++) {
                if (i != 0 && i % columns == 0) {
                    mCurrentX = paddingLeft;
                    if (isTopToBottomLayout) {
                        mCurrentY += keyHeight;
                    } else {
                        mCurrentY -= keyHeight;
                    }
                }
                keys.add(new Key(context, mCurrentX, mCurrentY,
                        keyWidth, keyHeight, String.valueOf(layoutStyle.charAt(i))));
                mCurrentX += keyWidth;
            }
        } else {
            // Right-to-left placement starts in the last column and steps left by one key width.
            int mCurrentX = paddingLeft + (columns - 1) * keyWidth;
            int mCurrentY = isTopToBottomLayout ? 0 : (rowCount - 1) * keyHeight;
            for (int i = 0; i < layoutStyle.length(); i++) {
                if (i != 0 && i % columns == 0) {
                    mCurrentX = paddingLeft + (columns - 1) * keyWidth;
                    if (isTopToBottomLayout) {
                        mCurrentY += keyHeight;
                    } else {
                        mCurrentY -= keyHeight;
                    }
                }
                keys.add(new Key(context, mCurrentX, mCurrentY,
                        keyWidth, keyHeight, String.valueOf(layoutStyle.charAt(i))));
                mCurrentX -= keyWidth;
            }
        }
    }
}
