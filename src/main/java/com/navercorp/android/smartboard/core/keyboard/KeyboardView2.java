/*
 * Draws a keyboard's keys into an offscreen bitmap and turns touches into key presses, repeats,
 * long-press popups and swipe popups. Touches reach handleTouchEvent directly or through a swipe
 * listener; it tracks each finger in activePointers, hit-tests keys, sends presses to
 * handleKeyDown or handleTouchDown, and sends releases to releasePressedKey, which commits text or
 * key codes. Each press queues a delayed handler message (1 repeats, 2 opens a long-press popup),
 * and release cancels it. Redraws widen dirtyRect, and drawKeysToBuffer repaints the keys inside
 * it with theme colors picked by key state and type, for onDraw to copy. setKeyboard must run
 * first, because keys, special-key caches and touch listeners all come from it.
 */
package com.navercorp.android.smartboard.core.keyboard;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.TouchStartListener;
import app.overlay.GeometryLayout;
import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import app.util.GraphicUtil;
import app.crashlog.CrashLogger;
import app.vibration.VibrationPlayer;
import analytics.Analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums.ShiftState;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.components.OnDirectionTouchListener;
import com.navercorp.android.smartboard.components.OnSwipeTouchListener;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;
import com.navercorp.search.mobile.library.dataanalyzer.TouchAnalyzerManager;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerResult;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View and controller in one object. Keys are painted into keyBuffer rather than drawn one by one
 * in onDraw. Child views, such as overlays added by callers, are laid out to the full view size
 * and drawn over that bitmap.
 */
public class KeyboardView2 extends ViewGroup implements KeyboardView, KeyboardController {
    /**
     * Static, so every instance shares it. setStatsErrorCorrection sets it. While it is true and
     * the touch analyzer holds a reference, a down event first checks the predicted keys and then
     * goes through handleKeyDownAnalyzed.
     */
    public static boolean errorCorrectionActive = false;
    /**
     * Values passed to Key.setState: 0 after release or reset, 1 on an ordinary press, and 2 once
     * a long press or a drag on an action key takes over. The color pickers below also treat 3 as
     * a state of its own.
     */
    final int keyStateSticky = 2;
    final int keyStateLocked = 1;
    final int keyStateNone = 0;
    /**
     * Scratch colors that drawKeysToBuffer recomputes for every key it paints. keyIconColor tints
     * popup icons and hint text, not the main icon.
     */
    int foregroundColor;
    int keyIconColor;
    int hintTextColor;
    int keyFillColor;
    int keyBorderColor;
    /**
     * Pixel text sizes filled by loadDimensions. setKeyboard overwrites defaultTextSize again when
     * layout 55 is chosen or left.
     */
    private int hintTextSize;
    private int smallHintTextSize;
    private int largeTextSize;
    private int defaultTextSize;
    private int shrunkTextSize;
    private int mediumTextSize;
    final int keyStateActive = 3;
    /**
     * Built in setTheme. keyFillShape and keyBorderShape are layers found inside
     * keyBackgroundLayers, so recoloring them changes the one layered drawable that every bordered
     * key is painted with.
     */
    LayerDrawable keyBackgroundLayers;
    GradientDrawable keyShape;
    GradientDrawable keyFillShape;
    GradientDrawable keyBorderShape;
    /**
     * Per-type border switches from setTheme. They only apply to keys in state 0; a pressed key
     * always gets its background drawn.
     */
    boolean functionKeyBorder;
    boolean normalKeyBorder;
    boolean numberKeyBorder;
    boolean spaceKeyBorder;
    /**
     * Set by dispatchKey. The enter key's colors only consult it when imeOption is -1, because any
     * other option takes the first enter branch in drawKeysToBuffer.
     */
    boolean searchActionMode;
    private static final String TAG = "u";
    /**
     * Pixel steps for getKeyDimension. A 1dp gap is subtracted or added as the input area shrinks
     * or grows; 2dp and 3dp are used for smaller areas.
     */
    private final int gapSmall = GraphicUtil.dpToPxInt(1);
    private final int gapMedium = GraphicUtil.dpToPxInt(2);
    private final int gapLarge = GraphicUtil.dpToPxInt(3);
    private final int keyPadding = GraphicUtil.dpToPxInt(4);
    private final int hintSpacing = GraphicUtil.dpToPxInt(7);
    private final int hintOffsetY = GraphicUtil.dpToPxInt(8);
    private final int iconMargin = GraphicUtil.dpToPxInt(9);
    private final int iconOffsetY = GraphicUtil.dpToPxInt(10);
    private final int textPadding = GraphicUtil.dpToPxInt(11);
    /**
     * Drag threshold for action keys in ACTION_MOVE. At density 2 this is 6px, so a 7px move in
     * either axis switches the key into swipe mode.
     */
    private final int slopX = GraphicUtil.dpToPxInt(3);
    private final int slopY = GraphicUtil.dpToPxInt(3);
    /**
     * 70% of 1dp, never below 1px. At density 2 this is max(14/10, 1) = 1px; at density 3 it is
     * 21/10 = 2px.
     */
    private final int borderStrokeWidth = Math.max((gapSmall * 7) / 10, 1);
    /**
     * Keyed by MotionEvent pointer id. An entry lives from the down event, or from the key change
     * during a move, until release removes it.
     */
    public SparseArray<PointerState> activePointers = new SparseArray<>();
    /**
     * repeatStep drives how fast the delete key repeats in handleMessage. Each down, slide, cancel
     * and release sets it back to 0.
     */
    int pressCount = 0;
    int repeatStep = 0;
    int lastPointerIndex = 0;
    /**
     * Icon tints built in setTheme and picked by getKeyFilter. The normal, function and secondary
     * sets serve key states 0, 1 and 2; the plain, Alt, Third and Fourth variants serve key types
     * 0, 1, 2 and 3.
     */
    PorterDuffColorFilter normalKeyFilter;
    PorterDuffColorFilter functionKeyFilter;
    PorterDuffColorFilter secondaryKeyFilter;
    PorterDuffColorFilter normalKeyAltFilter;
    PorterDuffColorFilter functionKeyAltFilter;
    PorterDuffColorFilter secondaryKeyAltFilter;
    PorterDuffColorFilter normalKeyThirdFilter;
    PorterDuffColorFilter functionKeyThirdFilter;
    PorterDuffColorFilter secondaryKeyThirdFilter;
    PorterDuffColorFilter normalKeyFourthFilter;
    PorterDuffColorFilter functionKeyFourthFilter;
    PorterDuffColorFilter secondaryKeyFourthFilter;
    /**
     * Hides the texticon key's icon while getTexticonKeyState is false, without changing the key's
     * size or hit area.
     */
    PorterDuffColorFilter transparentFilter = new PorterDuffColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_IN);
    /**
     * Parallel to the jamo strings by index: setShiftState finds a label's position in one string
     * and writes the code at the same position from the matching array. Both arrays hold 11
     * entries, so either string length set by setKeyboard stays in range.
     */
    private static final int[] shiftedJamoCodes = {12611, 12617, 12600, 12594, 12614, 12626, 12630, 12635, 12629, 12625, 12640};
    private static final int[] unshiftedJamoCodes = {12610, 12616, 12599, 12593, 12613, 12624, 12628, 12631, 12627, 12623, 12636};
    /**
     * Runs delayed messages 1 and 2 on the thread that created the view.
     */
    private KeyboardHandler handler;
    /**
     * Per key index: true once a repeat message has fired for it. On release, a popupEnabled key
     * that has already repeated is not committed again.
     */
    private SparseBooleanArray keyRepeatMarked;
    /**
     * Static and rewritten by setKeyboard: 7 characters by default, 11 for
     * KEYBOARD_TYPE_DANMOUM_INV. Only the characters listed here are swapped by setShiftState on
     * non-English layouts.
     */
    private static String shiftedJamoChars = "\u3143\u3149\u3138\u3132\u3146\u3152\u3156";
    private static String unshiftedJamoChars = "\u3142\u3148\u3137\u3131\u3145\u3150\u3154";
    private InputHandler keyListener;
    private Theme theme;
    private KeyboardActionListener keyboardActionListener;
    private TouchStartListener touchStartListener;
    private KeyEventSender keyEventSender;
    private OnSwipeTouchListener keyTouchListener;
    private OnDirectionTouchListener gestureTouchListener;
    /**
     * Region of the buffer waiting to be repainted. invalidateKey and invalidateKeyboard grow it;
     * drawKeysToBuffer clips to it and then empties it.
     */
    private Rect dirtyRect;
    private Paint labelPaint;
    private Bitmap keyBuffer;
    /**
     * Reused rect that receives the canvas clip when deciding whether only one key needs painting.
     */
    private Rect clipBounds;
    private Canvas bufferCanvas;
    /**
     * Set when the buffer is created or the whole keyboard is invalidated. It makes onDraw repaint
     * every key before copying the bitmap.
     */
    private boolean bufferDirty;
    private boolean texticonKeyState;
    float optionsRadius;
    /**
     * True only for layout 7. Hints are then centered and drawn in hintTextColor, and the
     * long-press popup is skipped for keys without a popup icon.
     */
    private boolean smallHintLayout;
    private boolean asterKeyState;
    private boolean windowVisible;
    private List<Key> keys;
    /**
     * Keys predicted by the touch analyzer for the next tap. handleTouchEvent tests them with
     * extra slop before the plain hit test. handleKeyDownAnalyzed refills the list, and
     * setInferencedChars prepends to it.
     */
    private List<Key> inferredKeys;
    /**
     * Shortcuts into keys filled by cacheSpecialKeys. They are null when the current layout has no
     * such key.
     */
    private Key spaceKey;
    private Key shiftKey;
    private Key imeActionKey;
    private Key asterKey;
    private Key texticonKey;
    /**
     * True for Japanese and numeric layouts. setImeOption then shows icons on the enter key
     * instead of text labels.
     */
    private boolean fallbackTypefaceEnabled;
    /**
     * Always false here, so drawKeysToBuffer clips with save, clipRect and restore instead of
     * Region.Op.REPLACE.
     */
    private static boolean clipReplaceSupported = false;
    /**
     * Slop values for findInferredKeyAt. They are static, so the context of the most recently
     * built view sets them for all instances.
     */
    static private int hitOffsetX;
    static private int hitOffsetY;
    static private int hitSlopX;
    static private int hitSlopY;
    /**
     * findKeyIndexAt tests y minus this offset, which moves every key's hit area down by this many
     * pixels.
     */
    private int verticalOffset = GraphicUtil.dpToPxInt(5);
    private int keyPaddingY = GraphicUtil.dpToPxInt(3);
    private Drawable searchIcon;
    private Drawable defaultIcon;
    private Drawable fallbackIcon;
    private Paint hintPaint;
    Typeface typeface;
    private PressedUtil pressedHelper;
    SoundPlayer soundPlayer;
    VibrationPlayer hapticFeedback;
    TouchAnalyzerManager touchAnalyzer;
    private BaseKeyboardController keyboardSession;
    /**
     * Editor action last given to setImeOption. -1 makes the enter key show the search icon and
     * label.
     */
    private int imeOption;
    private EditorProvider textCommitter;
    /**
     * onMeasure always uses screenWidth as the width. screenHeight is only the fallback height
     * when the keyboard height cannot be read.
     */
    private int screenWidth;
    private int halfScreenWidth;
    private int screenHeight;
    private Keyboard keyboard;
    private Context context;
    /**
     * Overlay added to the window's content view in onAttachedToWindow. pressedHelper places its
     * popups through it.
     */
    public GeometryLayout popupContainer;

    /**
     * Builds paints, sounds, haptics and the popup helper. keys stays unset until setKeyboard, so
     * touches and drawing must wait for it.
     */
    public KeyboardView2(Context context, Theme theme, EditorProvider textCommitter) {
        super(context);
        this.handler = new KeyboardHandler(this);
        this.keyRepeatMarked = new SparseBooleanArray();
        this.keyListener = null;
        this.keyboardActionListener = null;
        this.touchStartListener = null;
        this.keyEventSender = null;

        this.dirtyRect = new Rect();
        this.clipBounds = new Rect(0, 0, 0, 0);
        this.smallHintLayout = false;
        this.fallbackTypefaceEnabled = false;

        this.labelPaint = new Paint();
        this.hintPaint = new Paint();

        this.searchIcon = GraphicUtil.getDrawable(getContext(), 2131231281);
        this.defaultIcon = GraphicUtil.getDrawable(getContext(), 2131231263);
        this.fallbackIcon = GraphicUtil.getDrawable(getContext(), 2131231259);
        this.windowVisible = false;
        this.inferredKeys = new ArrayList<>();
        this.texticonKeyState = true;

        this.context = context;
        this.textCommitter = textCommitter;

        // Recomputes the dp values with the given context, replacing the field initializers.
        // hitOffsetY is negative, so the inferred-key box is shifted up by 2dp.
        verticalOffset = GraphicUtil.contextDpToPx(context, 5);
        keyPaddingY = GraphicUtil.contextDpToPx(context, 3);
        hitOffsetX = GraphicUtil.contextDpToPx(context, 3);
        hitOffsetY = -GraphicUtil.contextDpToPx(context, 2);
        hitSlopX = GraphicUtil.contextDpToPx(context, 3);
        hitSlopY = GraphicUtil.contextDpToPx(context, 5);

        setWillNotDraw(false);
        this.imeOption = EditorInfo.IME_ACTION_NONE;
        this.theme = theme;

        this.soundPlayer = SoundPlayer.obtain(getContext().getApplicationContext());

        this.hapticFeedback = VibrationPlayer.getInstance(getContext().getApplicationContext());
        this.touchAnalyzer = TouchAnalyzerManager.getInstance();

        // Runs before pressedHelper is created on the lines below, so its loadTextSizes call is
        // skipped here. hintPaint has to exist already because its text size is set inside.
        loadDimensions();

        if (OptionsManager.isUseSystemFont()) {
            typeface = FontLoader.getDefaultFont();
        } else {
            typeface = FontLoader.getNanumFont();
        }

        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(typeface);

        hintPaint.setTypeface(typeface);
        hintPaint.setAntiAlias(true);
        hintPaint.setTextAlign(Paint.Align.LEFT);

        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        halfScreenWidth = screenWidth / 2;
        screenHeight = outMetrics.heightPixels;
        pressedHelper = new PressedUtil(getContext(), theme, OptionsManager.displayHelper.getKeyWidth(context));
        keyboardSession = new BaseKeyboardController(context, this, pressedHelper);

        // The swipe listener is only installed when text icons are on and the keyboard is not in
        // search mode. Otherwise touches reach onTouchEvent directly. setKeyboard may replace this
        // choice later.
        if (OptionsManager.showTextIcon && !InputContainerView.keyboardMode.isControlMode(KeyboardMode.ControlMode.SEARCH)) {
            createTouchListener();
            this.setOnTouchListener(keyTouchListener);
        } else {
            this.setOnTouchListener(null);
        }

        this.asterKeyState = true;

        this.popupContainer = new GeometryLayout(context);
        // Gives the popup helper the overlay it attaches its popup views to.
        this.pressedHelper.setParentGeometryListener(this.popupContainer);
    }

    /**
     * Holds the view weakly, so a pending delayed message does not keep a detached view alive.
     * Once the view is collected, its messages are dropped.
     */
    private static class KeyboardHandler extends Handler {
        private final WeakReference<KeyboardView2> viewReference;

        public KeyboardHandler(KeyboardView2 kv) {
            this.viewReference = new WeakReference<>(kv);
        }

        @Override
        public void handleMessage(Message msg) {
            KeyboardView2 keyboardView2 = this.viewReference.get();
            if (keyboardView2 != null) {
                keyboardView2.handleMessage(msg);
            }
        }
    }

    /**
     * Per-finger touch record stored in activePointers. downPoint and keyIndex are rewritten when
     * the finger slides onto another key; lastPoint is copied from downPoint when a press starts.
     */
    public class PointerState {
        public boolean active; // true if currently being pressed.
        public int keyIndex; // index of the currently pressed key, can be -1.
        public long downTime; // time of down event.
        public Point downPoint; // screen coordinates at down event.
        public Point lastPoint; // screen coordinates where the key press started.
        public boolean longPressed; // true if the long press fired.
        public boolean dragging; // true if the key was taken from the inferred keys.
    }

    /**
     * Sound id passed to soundPlayer.play: 1 for space and noPopup keys, 2 for every other key.
     */
    private int soundTypeFor(int primaryCode, boolean noPopup) {
        if (primaryCode == NaverKeyboardService.KEYCODE_SPACE || noPopup) {
            return 1;
        } else {
            return 2;
        }
    }

    // 0: normal key, 1: function key, 2: number key, 3: space key
    private int keyStateType(int primaryCode, boolean noPopup) {
        // The range test comes first, so a code from -110 to -101 counts as a number key even when
        // noPopup is set. For example -105 gives 2, and space gives 3 before noPopup is looked at.
        if (-110 <= primaryCode && primaryCode <= -101) {
            return 2;
        } else if (primaryCode == NaverKeyboardService.KEYCODE_SPACE) {
            return 3;
        } else if (noPopup) {
            return 1;
        } else {
            return 0;
        }
    }

    // 1: left, 2: up, 3: right, 4: down, 0: none
    private int swipeDirection(float x0, float y0, float x1, float y1) {
        // y is subtracted in reverse so that a move up the screen gives a positive angle. From
        // (0,0) to (0,-10): atan2(10, 0) = 90 degrees, which gives 2 (up). Exactly 135 degrees
        // falls into the up branch because it is tested first.
        double rad = Math.atan2(y0 - y1, x1 - x0);
        double angle = Math.toDegrees(rad);
        if (angle > 45 && angle <= 135) {
            return 2;
        } else if ((angle >= 135 && angle <= 180) || (angle < -135 && angle > -180)) {
            return 1;
        } else if (angle < -45 && angle >= -135) {
            return 4;
        } else if (angle >= -45 && angle <= 45) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Returns the tint for popup icons and hint text. State 3 ignores the key type. Type 2 (number
     * keys) and any other unlisted pair fall through to pattern 11.
     */
    private int getPressedFillColor(int keyState, int keyType) {
        if (keyState == 0) {
            if (keyType == 0) {
                return theme.getColorPattern11Alpha50();
            } else if (keyType == 1) {
                return theme.getColorPattern18Alpha70();
            } else if (keyType == 3) {
                return theme.getColorPattern16Alpha70();
            }
        } else if (keyState == 3) {
            return theme.getColorPattern11Alpha50();
        } else {
            if (keyType == 0) {
                return theme.getColorPattern10Alpha50();
            } else if (keyType == 1) {
                return theme.getColorPattern20Alpha70();
            } else if (keyType == 3) {
                return theme.getColorPattern15Alpha70();
            }
        }
        return theme.getColorPattern11();
    }

    /**
     * Label color by key state and type. States 1 and 2 share one set of colors. State 3 only
     * changes the color for types 1 and 3; any other pair gets pattern 01.
     */
    private int getKeyTextColor(int keyState, int paintState) {
        if (keyState == 0) {
            if (paintState == 0) {
                return theme.getColorPattern11();
            } else if (paintState == 1) {
                return theme.getColorPattern18();
            } else if (paintState == 2) {
                return theme.getColorPattern02();
            } else if (paintState == 3) {
                return theme.getColorPattern16();
            }
        } else if (keyState == 1 || keyState == 2) {
            if (paintState == 0) {
                return theme.getColorPattern10();
            } else if (paintState == 1) {
                return theme.getColorPattern20();
            } else if (paintState == 2) {
                return theme.getColorPattern06();
            } else if (paintState == 3) {
                return theme.getColorPattern15();
            }
        } else if (keyState == 3 && (paintState == 1 || paintState == 3)) {
            return theme.getColorPattern22();
        }
        return theme.getColorPattern01();
    }

    /**
     * Called on attach. The view is removed before it is added again, so attaching more than once
     * does not stack copies of the overlay under the content view.
     */
    private void attachPopupToRoot() {
        View rootView = getRootView();
        if (rootView == null) {
            DebugLog.warn(TAG, "Cannot find root view");
            return;
        }

        ViewGroup windowRootView = rootView.findViewById(android.R.id.content);
        if (windowRootView == null) {
            DebugLog.warn(TAG, "Cannot find android.R.id.content view to add PopupPlacerView");
            return;
        }

        windowRootView.removeView(this.popupContainer);
        windowRootView.addView(this.popupContainer);
    }

    /**
     * Only the right and bottom edges and x >= 0 are checked. A negative y still counts as inside
     * and is left to the hit test.
     */
    private boolean isInsideKeyboard(int x, int y) {
        return x >= 0 && x <= keyboard.getWidth() && y <= keyboard.getKeyboardHeight();
    }

    /**
     * In each swipe direction the finger's key is released first, so no press stays held. The key
     * under the end point is then reported to the action listener. The handler returns false only
     * when that key is space, and true otherwise, even when no key is found.
     */
    private void createTouchListener() {
        keyTouchListener = new OnSwipeTouchListener(this.getContext(), this) {

            @Override
            public boolean onSwipeDown(int pointerId, int x, int y) {
                PointerState pointer = activePointers.get(pointerId);
                if (pointer != null) {
                    handleKeyRelease(pointerId, pointer);
                }
                if (keyboardActionListener != null) {
                    int sound_id = findKeyIndexAt(x, y);
                    if (sound_id != -1) {
                        Key key = getKeyByIndex(sound_id);
                        if (key != null && key.codes[0] == NaverKeyboardService.KEYCODE_SPACE) {
                            return false;
                        }
                        keyboardActionListener.onSwipeDown(key);
                    }
                }
                return true;
            }

            @Override
            public boolean onSwipeLeft(int pointerId, int x, int y) {
                PointerState pointer = activePointers.get(pointerId);
                if (pointer != null) {
                    handleKeyRelease(pointerId, pointer);
                }
                if (keyboardActionListener != null) {
                    int sound_id = findKeyIndexAt(x, y);
                    if (sound_id != -1) {
                        Key key = getKeyByIndex(sound_id);
                        if (key != null && key.codes[0] == NaverKeyboardService.KEYCODE_SPACE) {
                            return false;
                        }
                        keyboardActionListener.onSwipeLeft(key);
                    }
                }
                return true;
            }

            @Override
            public boolean onSwipeRight(int pointerId, int x, int y) {
                PointerState pointer = activePointers.get(pointerId);
                if (pointer != null) {
                    handleKeyRelease(pointerId, pointer);
                }
                if (keyboardActionListener != null) {
                    int sound_id = findKeyIndexAt(x, y);
                    if (sound_id != -1) {
                        Key key = getKeyByIndex(sound_id);
                        if (key != null && key.codes[0] == NaverKeyboardService.KEYCODE_SPACE) {
                            return false;
                        }
                        keyboardActionListener.onSwipeRight(key);
                    }
                }
                return true;
            }

            @Override
            public boolean onSwipeUp(int pointerId, int x, int y) {
                PointerState pointer = activePointers.get(pointerId);
                if (pointer != null) {
                    handleKeyRelease(pointerId, pointer);
                }
                if (keyboardActionListener != null) {
                    int sound_id = findKeyIndexAt(x, y);
                    if (sound_id != -1) {
                        Key key = getKeyByIndex(sound_id);
                        if (key != null && key.codes[0] == NaverKeyboardService.KEYCODE_SPACE) {
                            return false;
                        }
                        keyboardActionListener.onSwipeUp(key);
                    }
                }
                return true;
            }

            @Override
            public void onTouchUnhandled(View view, MotionEvent event) {
                handleTouchEvent(event);
            }
        };
    }

    /**
     * Swipe listener for twelve-key layouts. The direction numbers match swipeDirection (1 left, 2
     * up, 3 right, 4 down). The extra popup is opened with notify set to true.
     */
    private void createGestureListener() {
        gestureTouchListener = new OnDirectionTouchListener(this.getContext(), this) {

            @Override
            public boolean onSwipeDown(int pointerId, int x, int y) {
                return handleSwipeAt(pointerId, x, y, 4, true);
            }

            @Override
            public boolean onSwipeLeft(int pointerId, int x, int y) {
                return handleSwipeAt(pointerId, x, y, 1, true);
            }

            @Override
            public boolean onSwipeRight(int pointerId, int x, int y) {
                return handleSwipeAt(pointerId, x, y, 3, true);
            }

            @Override
            public boolean onSwipeUp(int pointerId, int x, int y) {
                return handleSwipeAt(pointerId, x, y, 2, true);
            }

            @Override
            public void onTouchUnhandled(View view, MotionEvent event) {
                handleTouchEvent(event);
            }
        };
    }

    /**
     * Passing null makes drawKeysToBuffer paint every key that has codes, within the current
     * dirtyRect.
     */
    private void redrawAllKeys() {
        drawKeysToBuffer(null);
    }

    private void drawKeysToBuffer(Key invalidatedKey) {
        // Without a keyboard there are no keys to lay out, so the buffer is left as it is.
        if (keyboard == null) {
            return;
        }

        DebugLog.debug(TAG, "onBufferDraw");

        // The bitmap is created lazily, at least 1px wide, because Bitmap.createBitmap rejects a
        // zero size. Its height is the keyboard height. A new buffer marks its whole area dirty so
        // the first pass paints everything.
        if (keyBuffer == null || bufferCanvas == null) {
            int kbHeight = keyboard == null ? Math.max(1, getHeight()) : keyboard.getKeyboardHeight();
            keyBuffer = Bitmap.createBitmap(
                    Math.max(1, getWidth()),
                    kbHeight,
                    Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(keyBuffer);

            dirtyRect.union(0, 0, getWidth(), kbHeight);
            bufferDirty = true;
        }

        Canvas canvas = bufferCanvas;

        // Later painting and the clear below only touch dirtyRect. The save here is matched by the
        // restore at the end of the method.
        if (clipReplaceSupported) {
            canvas.clipRect(dirtyRect, Region.Op.REPLACE);
        } else {
            canvas.save();
            canvas.clipRect(dirtyRect);
        }

        Paint paint = labelPaint;
        Paint popuppaint = hintPaint;
        Rect clipBounds = this.clipBounds;

        // True only when the clip lies within the invalidated key grown by 1px. For a key at left
        // 100 and width 50, a clip from 100 to 150 qualifies. If dirtyRect also holds another
        // key's area, the clip is wider and every key is repainted instead.
        final boolean drawSingleKey = (invalidatedKey != null
                && canvas.getClipBounds(clipBounds)
                && invalidatedKey.left - 1 <= clipBounds.left && invalidatedKey.top - 1 <= clipBounds.top
                && invalidatedKey.left + invalidatedKey.width + 1 >= clipBounds.right
                && invalidatedKey.top + invalidatedKey.height + 1 >= clipBounds.bottom);

        // Clears the clipped area to transparent, so keys that lost their background leave no
        // trace of the old paint.
        canvas.drawColor(0x00ffffff, PorterDuff.Mode.CLEAR);
        final boolean customTheme = ThemeType.isCustomTheme(this.theme.getId());

        int keyCount = this.keys.size();
        for (int i = 0; i < keyCount; i++) {
            final Key key = this.keys.get(i);
            // In a full pass every key with codes is painted; in a single-key pass only the
            // invalidated key is. Keys outside the clip still run this code, but their pixels are
            // discarded.
            if ((key.codes != null && !drawSingleKey) || (invalidatedKey == key)) {
                int primaryCode = key.codes[0];
                // From here on drawing uses key-local coordinates. The matching translate back
                // comes at the end of the loop body.
                canvas.translate(key.left, key.top);

                int keyState = key.getState();
                int keyType = keyStateType(primaryCode, key.noPopup);

                this.foregroundColor = getKeyTextColor(keyState, keyType);
                keyIconColor = getPressedFillColor(keyState, keyType);
                hintTextColor = theme.getColorPattern12();

                // Custom themes derive the normal key fill from their transparency setting; the
                // other themes read fixed patterns.
                if (customTheme) {
                    keyFillColor = getCustomKeyColor(keyState, keyType);
                } else {
                    keyFillColor = getDefaultKeyColor(keyState, keyType);
                }

                PorterDuffColorFilter porterDuffColorFilter = getKeyFilter(keyState, keyType);
                // Idle keys follow the theme's per-type border switches. A pressed, sticky or
                // state-3 key always shows its background.
                boolean keyShowBorder;
                if (keyState == 0) {
                    if (keyType == 1) {
                        keyShowBorder = this.functionKeyBorder;
                    } else if (keyType == 2) {
                        keyShowBorder = this.numberKeyBorder;
                    } else if (keyType != 3) {
                        keyShowBorder = this.normalKeyBorder;
                    } else {
                        keyShowBorder = this.spaceKeyBorder;
                    }
                } else {
                    keyShowBorder = true;
                }

                Drawable iconDrawable = null;
                String keyPopupText = null;

                if (key.icon != null) {
                    Drawable icon = key.icon;
                    // Some key codes replace the key's own icon and colors. Any other code just
                    // tints key.icon with the state filter.
                    switch (primaryCode) {
                    case NaverKeyboardService.KEYCODE_SPACE:
                        // The candidate state stored by setJpnCandidateState chooses between two
                        // space icons.
                        if (getJpnCandidateState()) {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231276);
                        } else {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231287);
                        }
                        icon.setColorFilter(porterDuffColorFilter);
                        break;
                    // Texticon key: when getTexticonKeyState is false, the icon is drawn fully
                    // transparent and no background is drawn, so the key appears blank.
                    case -2020:
                        icon = GraphicUtil.getDrawable(getContext(), 2131231288);
                        if (getTexticonKeyState()) {
                            icon.setColorFilter(porterDuffColorFilter);
                        } else {
                            keyShowBorder = false;
                            icon.setColorFilter(transparentFilter);
                        }
                        break;
                    case NaverKeyboardService.KEYCODE_ENTER:
                        // Three looks for enter: a normal action (any option except -1), search
                        // mode, and a dimmed look for option -1 outside search mode. Each builds a
                        // filter from the foreground color chosen here instead of using the cached
                        // ones.
                        int imeAction = imeOption;
                        if (imeAction != -1) {
                            if (keyState == 0) {
                                keyFillColor = theme.getColorPattern17();
                                foregroundColor = theme.getColorPattern18();
                            } else if (customTheme) {
                                keyFillColor = ((CustomTheme) theme).getCustomFunctionKeyPressedColor();
                                foregroundColor = theme.getColorPattern20();
                            } else {
                                keyFillColor = theme.getColorPattern19();
                                foregroundColor = theme.getColorPattern20();
                            }

                            // A locked (state 1) enter key always shows its fill.
                            keyShowBorder = keyState == 1 || keyShowBorder;

                            icon = key.icon;
                            porterDuffColorFilter = new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
                            icon.setColorFilter(porterDuffColorFilter);
                        } else if (searchActionMode) {
                            if (keyState == 0) {
                                if (customTheme) {
                                    keyFillColor = PredefinedColor.getColorsMaskByPercent(
                                            PredefinedColor.COLOR_BLACK_100P,
                                            PredefinedColor.COLOR_WHITE_100P,
                                            ((CustomTheme) theme).getKeyTransparency(), 1.0f);
                                } else {
                                    keyFillColor = theme.getColorPattern27();
                                }
                                foregroundColor = theme.getColorPattern24();
                            } else {
                                if (customTheme) {
                                    keyFillColor = ((CustomTheme) theme).getCustomSearchPressedKeyColor(true);
                                } else {
                                    keyFillColor = theme.getColorPattern25();
                                }
                                foregroundColor = theme.getColorPattern26();
                            }

                            porterDuffColorFilter = new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
                            icon = key.icon;
                            icon.setColorFilter(porterDuffColorFilter);
                            keyShowBorder = true;
                        } else {
                            if (customTheme) {
                                keyFillColor = ((CustomTheme) theme).getCustomSearchPressedKeyColor(false);
                            } else {
                                keyFillColor = theme.getColorPattern27Alpha40();
                            }
                            foregroundColor = theme.getColorPattern24Alpha40();
                            icon = key.icon;
                            porterDuffColorFilter = new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
                            icon.setColorFilter(porterDuffColorFilter);
                            keyShowBorder = true;
                        }
                        break;
                    case NaverKeyboardService.KEYCODE_VOICE:
                        // The stored speech suffix decides the voice key's look. "_hanja" and
                        // "_speech" choose icons; any other suffix is drawn as text, using the
                        // suffix itself as the label.
                        String suffixText = OptionsManager.getSpeechSuffix();
                        if (suffixText.equals("_hanja")) {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231253);
                            icon.setColorFilter(porterDuffColorFilter);
                        } else if (!suffixText.equals("_speech")) {
                            labelPaint.setColor(foregroundColor);
                            icon = null;
                            keyPopupText = suffixText;
                        } else {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231278);
                            icon.setColorFilter(porterDuffColorFilter);
                        }
                        // This typeface stays on labelPaint until a later label key resets it at
                        // the start of the label branch.
                        if (!OptionsManager.isUseSystemFont()) {
                            labelPaint.setTypeface(FontLoader.getRobotoFont());
                        } else {
                            labelPaint.setTypeface(FontLoader.getDefaultFont());
                        }
                        break;
                    // Aster key: asterKeyState chooses between two icons; setAsterKeyState redraws
                    // the key when it changes.
                    case -235:
                        if (asterKeyState) {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231288);
                        } else {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231257);
                        }
                        icon.setColorFilter(porterDuffColorFilter);
                        break;
                    case NaverKeyboardService.KEYCODE_SHIFT:
                        // Shifted and CapsLock each get their own icon, a fixed active fill and a
                        // visible background. Off keeps the key's own icon with the state filter.
                        if (keyboard.getShiftState() == ShiftState.Shifted) {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231286);
                            keyFillColor = theme.getColorPattern23();
                            porterDuffColorFilter = new PorterDuffColorFilter(theme.getColorPattern22(), PorterDuff.Mode.SRC_IN);
                            icon.setColorFilter(porterDuffColorFilter);
                            keyShowBorder = true;
                        } else if (keyboard.getShiftState() == ShiftState.CapsLock) {
                            icon = GraphicUtil.getDrawable(getContext(), 2131231285);
                            keyFillColor = theme.getColorPattern23();
                            porterDuffColorFilter = new PorterDuffColorFilter(theme.getColorPattern22(), PorterDuff.Mode.SRC_IN);
                            icon.setColorFilter(porterDuffColorFilter);
                            keyShowBorder = true;
                        } else {
                            icon = key.icon;
                            icon.setColorFilter(porterDuffColorFilter);
                        }
                        break;
                    default:
                        icon.setColorFilter(porterDuffColorFilter);
                        break;
                    }
                    iconDrawable = icon;
                } else if (key.label != null) {
                    // Restores the view's typeface, because an earlier voice key may have left
                    // labelPaint on another font.
                    labelPaint.setTypeface(typeface);

                    if (primaryCode == NaverKeyboardService.KEYCODE_SPACE) {
                        if (keyState == 0) {
                            keyFillColor = theme.getColorPattern13();
                            foregroundColor = theme.getColorPattern16();
                            keyShowBorder = spaceKeyBorder;
                        } else {
                            if (customTheme) {
                                keyFillColor = ((CustomTheme) theme).getCustomFunctionKeyPressedColor();
                            } else {
                                keyFillColor = theme.getColorPattern14();
                            }
                            foregroundColor = theme.getColorPattern15();
                            keyShowBorder = true;
                        }
                        keyPopupText = key.label.toString();

                        // An empty space label is replaced by a string resource, picked by whether
                        // the current keyboard type is Korean.
                        if (keyPopupText == null || keyPopupText.length() <= 0) {
                            if (KeyboardManager.isKoreanLanguage(InputContainerView.keyboardType)) {
                                keyPopupText = getContext().getString(2132017422);
                            } else {
                                keyPopupText = getContext().getString(2132017420);
                            }
                        }

                    } else if (primaryCode == NaverKeyboardService.KEYCODE_ENTER) {
                        if (keyState == 0) {
                            keyFillColor = theme.getColorPattern27();
                            foregroundColor = theme.getColorPattern24();
                        } else {
                            keyFillColor = theme.getColorPattern25();
                            foregroundColor = theme.getColorPattern26();
                        }
                        keyShowBorder = true;
                        keyPopupText = key.label.toString();
                    } else {
                        keyPopupText = key.label.toString();
                    }

                    labelPaint.setColor(foregroundColor);
                }

                // Space uses its own border color; every other key shares one.
                if (primaryCode == NaverKeyboardService.KEYCODE_SPACE) {
                    keyBorderColor = theme.getColorPattern09();
                } else {
                    keyBorderColor = theme.getColorPattern03();
                }

                Drawable keyBackground;
                // All bordered keys share keyBackgroundLayers, so the fill layer is recolored just
                // before each draw. When keyShowBorder is false, no background is drawn at all.
                if (keyShowBorder) {
                    if (this.keyFillShape != null) {
                        this.keyFillShape.setColor(keyFillColor);
                    }
                    this.keyBorderShape.setStroke(this.borderStrokeWidth, keyBorderColor);
                    keyBackground = this.keyBackgroundLayers;
                } else {
                    keyBackground = null;
                }

                if (keyBackground != null) {
                    keyBackground.setBounds(0, 0, key.width, key.height);
                    keyBackground.draw(canvas);
                }

                String hint = null;

                boolean isShowNumberKey = OptionsManager.showNumberKey;
                // A symbol lock forces corner hints on even when the number-key option is off.
                if (keyboard.isSymbolsLocked()) {
                    isShowNumberKey = true;
                }

                Drawable labelKey = null;
                // Latched keys only get a corner mark when they have a popup icon. A popup icon
                // wins over a popup label.
                if ((isShowNumberKey && !key.isLatched()) || key.hasPopupIcon()) {
                    if (key.popupIcon != null) {
                        labelKey = key.popupIcon;
                        labelKey.setColorFilter(new PorterDuffColorFilter(keyIconColor, PorterDuff.Mode.SRC_IN));
                    } else if (key.popupLabel != null && key.popupLabel.length() > 0) {
                        // Layouts 102 and 103 with two-character popup labels: when the first
                        // character is one of the seven listed codes (the same as the first seven
                        // shiftedJamoCodes), the hint shows the second character; otherwise it
                        // shows the first. Layout 56 shows the whole label.
                        if ((keyboard.getLayoutId() == 103 || keyboard.getLayoutId() == 102)
                                && key.popupLabel.length() > 1) {
                            char c = key.popupLabel.charAt(0);
                            if (c == 12611 || c == 12617 || c == 12600 || c == 12594 || c == 12614
                                    || c == 12626 || c == 12630) {
                                hint = String.valueOf(key.popupLabel.charAt(1));
                            } else {
                                hint = String.valueOf(c);
                            }
                        } else {
                            if (keyboard.getLayoutId() == 56) {
                                hint = key.popupLabel.toString();
                            } else {
                                hint = String.valueOf(key.popupLabel.charAt(0));
                            }
                        }
                        if (this.smallHintLayout) {
                            popuppaint.setColor(hintTextColor);
                        } else {
                            popuppaint.setColor(keyIconColor);
                        }
                    }
                }

                if (iconDrawable != null) {
                    // Example: a 120x80 key gives a 60x40 box. A 48x48 icon keeps width 48, then
                    // its height 48 exceeds 40, so the width becomes 48*40/48 = 40 and the height
                    // 40. It is drawn at (40, 20).
                    int drawableX = 0;
                    int drawableY = 0;
                    int drawableWidth = (int) (key.width * 0.5);
                    int drawableHeight = (int) (key.height * 0.5);
                    int intrinsicWidth = iconDrawable.getIntrinsicWidth();
                    int intrinsicHeight = iconDrawable.getIntrinsicHeight();
                    // scale the icon down to fit into half of the key, keeping its aspect ratio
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

                    drawableX = (key.width - drawableWidth) / 2;
                    drawableY = (key.height - drawableHeight) / 2;
                    canvas.translate(drawableX, drawableY);
                    iconDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                    iconDrawable.draw(canvas);
                    canvas.translate(-drawableX, -drawableY);
                } else if (keyPopupText != null) {
                    // Number keys use the large size. Other single characters depend on noPopup,
                    // repeatable and sticky mode. Longer labels pick a base size and then shrink
                    // to fit.
                    if (keyType == 2) {
                        this.labelPaint.setTextSize(this.largeTextSize);
                    } else if (keyPopupText.length() == 1) {
                        if (!key.noPopup) {
                            if (keyboard.isStickyEnabled()) {
                                this.labelPaint.setTextSize(this.smallHintTextSize);
                            } else {
                                this.labelPaint.setTextSize(this.defaultTextSize);
                            }
                        } else {
                            if (key.repeatable) {
                                this.labelPaint.setTextSize(this.shrunkTextSize);
                            } else if (keyboard.isStickyEnabled()) {
                                this.labelPaint.setTextSize(this.smallHintTextSize);
                            } else {
                                this.labelPaint.setTextSize(this.defaultTextSize);
                            }
                        }
                    } else {
                        int labelSize;
                        if (!key.noPopup && keyType != 3) {
                            if (key.repeatable) {
                                labelSize = this.shrunkTextSize;
                            } else {
                                if (keyboard.isStickyEnabled()) {
                                    labelSize = this.mediumTextSize;
                                } else {
                                    labelSize = this.defaultTextSize;
                                }
                            }
                        } else {
                            // The three codes listed here use their own dimension resource; other
                            // noPopup and space labels use the medium size.
                            if (primaryCode == -2019
                                    || primaryCode == -2018
                                    || primaryCode == -2016) {
                                labelSize = (int) getContext().getResources().getDimension(2131165376);
                            } else {
                                labelSize = this.mediumTextSize;
                            }
                        }
                        this.labelPaint.setTextSize(labelSize);

                        // The size drops 1px at a time until the text fits the key width minus
                        // textPadding. For example, a 100px key with 11px padding stops at the
                        // first size whose text measures 89px or less.
                        int dim = key.width - this.textPadding;
                        if (dim > 0) {
                            float width = this.labelPaint.measureText(keyPopupText);
                            if (width > dim) {
                                do {
                                    this.labelPaint.setTextSize(--labelSize);
                                } while (this.labelPaint.measureText(keyPopupText) > dim);
                            }
                        }
                    }

                    int padding_ = 0;
                    // For these three codes padding_ moves the text up by half the padding. With
                    // height 80, size 40, descent 10 and an 8px padding, the baseline goes from
                    // 40+15 = 55 to 40+11 = 51.
                    if (primaryCode == 12641 || primaryCode == 12640 || primaryCode == 12636) {
                        padding_ = keyPadding;
                    }

                    canvas.drawText(keyPopupText, key.width / 2,
                            key.height / 2 + ((this.labelPaint.getTextSize() - this.labelPaint.descent() - padding_) / 2),
                            this.labelPaint);
                }

                if (labelKey != null) {
                    keyboard.getWidth();
                    int labelWidth = labelKey.getIntrinsicWidth();
                    int labelHeight = labelKey.getIntrinsicHeight();
                    // The popup icon sits at the top right: its right edge is iconMargin from the
                    // key's edge and its center is at iconOffsetY.
                    float labelX = key.width - labelWidth - this.iconMargin;
                    float labelY = this.iconOffsetY - labelHeight / 2;

                    canvas.translate(labelX, labelY);
                    labelKey.setBounds(0, 0, labelWidth, labelHeight);
                    labelKey.draw(canvas);
                    canvas.translate(-labelX, -labelY);
                } else if (hint != null) {
                    // Only the first character's width positions the hint. In the normal layout it
                    // is right aligned with hintSpacing per character; for example, key width 100,
                    // glyph width 12, one character and 14px spacing give x = 74.
                    float[] hintWidth = new float[hint.length()];
                    this.hintPaint.getTextWidths(hint, hintWidth);
                    float hintUpX = 0.0f;
                    float hintUpY = hintPaint.getTextSize() - hintPaint.descent() + this.hintOffsetY;

                    if (this.smallHintLayout) {
                        hintUpX = (key.width - hintWidth[0]) / 2;
                    } else {
                        hintUpX = key.width - hintWidth[0] - (this.hintSpacing * hint.length());
                    }
                    canvas.drawText(hint, hintUpX, hintUpY, hintPaint);
                }

                canvas.translate(-key.left, -key.top);
            }

        }
        // The buffer now matches dirtyRect. Emptying it makes the next invalidateKey start a fresh
        // single-key region.
        bufferDirty = false;
        dirtyRect.setEmpty();
        if (!clipReplaceSupported) {
            canvas.restore();
        }
    }

    /**
     * Drops every pending repeat and long-press message for all pointers.
     */
    private void cancelAllMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes only this pointer's repeat (1) and long-press (2) messages. The id is boxed; Handler
     * matches obj by identity, and small Integer values are cached, so it finds the same object
     * queued by obtainMessage.
     */
    private void cancelMessagesForPointer(int pointerId) {
        if (handler != null) {
            handler.removeMessages(1, pointerId);
            handler.removeMessages(2, pointerId);
        }
    }

    /**
     * Shift is sent when it is pressed, and commitKeyText ignores shift on release, so it is
     * delivered once. Other codes wait for release.
     */
    private void notifySpecialKey(int primaryCode) {
        if (primaryCode == NaverKeyboardService.KEYCODE_SHIFT && this.keyListener != null) {
            keyEventSender.sendKeyCode(primaryCode);
        }
    }

    /**
     * lastPoint stays null until handleKeyDown or handleTouchDown copies it from downPoint.
     */
    private PointerState newPointerState(int keyIndex, long downTime, int x, int y, boolean dragging) {
        PointerState pointer = new PointerState();
        pointer.active = true;
        pointer.downTime = downTime;
        pointer.downPoint = new Point(x, y);
        pointer.keyIndex = keyIndex;
        pointer.longPressed = false;
        pointer.dragging = dragging;
        return pointer;
    }

    /**
     * The pointer's press is ended first. If an extra popup is already open, this swipe closes it
     * and returns false instead of opening another. Otherwise the popup for the key under the
     * point is shown in the given direction.
     */
    private boolean handleSwipeAt(int pointerId, int x, int y, int direction, boolean notify) {
        PointerState pointer = activePointers.get(pointerId);
        if (pointer != null) {
            handleKeyRelease(pointerId, pointer);
        }
        if (pressedHelper.isExtraPopupShowing()) {
            pressedHelper.dismissExtraPopup();
            return false;
        }
        int keyIndex = findKeyIndexAt(x, y);
        if (keyIndex != -1) {
            Key key = getKeyByIndex(keyIndex);
            return pressedHelper.showExtraPopup(this, key, direction, notify);
        }
        return false;
    }

    /**
     * Commit path for a tap or a repeat. Does nothing until bind has set a key listener, or when
     * the index is out of range. Text keys commit their text; otherwise the primary code is
     * dispatched.
     */
    private void commitKeyText(int keyIndex) {
        if (keys == null || keyListener == null) {
            return;
        }

        if (keyIndex == -1 || keyIndex >= keys.size()) {
            return;
        }

        Key key = getKeyByIndex(keyIndex);
        if (key == null) {
            return;
        }

        if (key.text != null) {
            textCommitter.commitText(key.text);
        } else {
            final int[] codes = key.codes;
            if (codes != null && codes.length > 0) {
                int primaryCode = codes[0];

                switch (primaryCode) {
                    // The voice key follows the stored speech suffix: "_speech" sends the voice
                    // code, "_hanja" sends the hanja code, and any other suffix is committed as
                    // literal text and logged as a quick-text tap.
                    case NaverKeyboardService.KEYCODE_VOICE:
                        String suffixText = OptionsManager.getSpeechSuffix();
                        if (suffixText.equals("_speech")) {
                            keyEventSender.sendKeyCode(primaryCode);
                        } else if (suffixText.equals("_hanja")) {
                            keyEventSender.sendKeyCode(NaverKeyboardService.KEYCODE_HANJA);
                        } else {
                            Analytics.trackAction("v2_keyboard", "v2_func_quick_text", "tap");
                            textCommitter.commitText(suffixText);
                        }
                        break;
                    case NaverKeyboardService.KEYCODE_SHIFT:
                        break;
                    default:
                        keyEventSender.sendKeyCode(primaryCode);
                        break;
                }
            }
        }
    }

    /**
     * Used when a new finger lands or in clearState. A long-pressed space resets the cursor popup
     * and a long-pressed action key pauses the extra popup; the release itself goes through
     * releasePressedKey.
     */
    private void releasePointerKey(int pointer_id, PointerState ps) {
        if (ps != null) {
            if (ps.longPressed) {
                releasePressedKey(pointer_id, ps);
                Key key = getKeyOfPointer(ps);
                if (key == null) {
                    return;
                }
                int primaryCode = key.codes[0];
                if (primaryCode == NaverKeyboardService.KEYCODE_SPACE) {
                    pressedHelper.resetCursorPopup();
                } else if (KeyCodes.isActionCode(primaryCode)) {
                    pressedHelper.pauseExtraPopup();
                }
            } else {
                releasePressedKey(pointer_id, ps);
            }
            activePointers.remove(pointer_id);
        }
    }

    /**
     * Layouts 101, 102 and 103 acquire the touch analyzer for that layout id while useSoundEffect
     * is on. Any other layout, or the option being off, releases it. Each setKeyboard call ends up
     * here.
     */
    private void setStatsErrorCorrection(int layoutId) {
        if (OptionsManager.useSoundEffect && (layoutId == 101
                || layoutId == 103
                || layoutId == 102)) {

            touchAnalyzer.acquire(context, String.valueOf(layoutId));
            errorCorrectionActive = true;
        } else {
            touchAnalyzer.release();
            errorCorrectionActive = false;
        }
    }

    /**
     * Fill color for themes that are not custom: states 1 and 2 share the pressed colors, state 3
     * only changes types 1 and 3, and other pairs get pattern 01.
     */
    private int getDefaultKeyColor(int keyState, int paintState) {
        if (keyState == 0) {
            if (paintState == 0) {
                return theme.getColorPattern07();
            } else if (paintState == 1) {
                return theme.getColorPattern17();
            } else if (paintState == 2) {
                return theme.getColorPattern01();
            } else if (paintState == 3) {
                return theme.getColorPattern13();
            }
        } else if (keyState == 1 || keyState == 2) {
            if (paintState == 0) {
                return theme.getColorPattern08();
            } else if (paintState == 1) {
                return theme.getColorPattern19();
            } else if (paintState == 2) {
                return theme.getColorPattern05();
            } else if (paintState == 3) {
                return theme.getColorPattern14();
            }
        } else if (keyState == 3 && (paintState == 1 || paintState == 3)) {
            return theme.getColorPattern23();
        }
        return theme.getColorPattern01();
    }

    /**
     * Same table for custom themes: the idle normal fill is derived from the key transparency, and
     * pressed normal and function fills come from the theme's custom pressed colors.
     */
    private int getCustomKeyColor(int keyState, int paintState) {
        CustomTheme customTheme = (CustomTheme) theme;
        if (keyState == 0) {
            if (paintState == 0) {
                return PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P,
                        PredefinedColor.COLOR_WHITE_100P, customTheme.getKeyTransparency(), 1.0f);
            } else if (paintState == 1) {
                return customTheme.getColorPattern17();
            } else if (paintState == 2) {
                return customTheme.getColorPattern01();
            } else if (paintState == 3) {
                return customTheme.getColorPattern13();
            }
        } else if (keyState == 1 || keyState == 2) {
            if (paintState == 0) {
                return customTheme.getCustomNormalKeyPressedColor();
            } else if (paintState == 1) {
                return customTheme.getCustomFunctionKeyPressedColor();
            } else if (paintState == 2) {
                return customTheme.getColorPattern05();
            } else if (paintState == 3) {
                return customTheme.getCustomFunctionKeyPressedColor();
            }
        } else if (keyState == 3 && (paintState == 1 || paintState == 3)) {
            return customTheme.getColorPattern23();
        }
        return customTheme.getColorPattern01();
    }

    /**
     * Returns one of the twelve cached filters. The only exception is state 3 with type 1, which
     * builds a new filter on each call. Any other pair gets normalKeyFilter.
     */
    private PorterDuffColorFilter getKeyFilter(int keyState, int paintState) {
        if (keyState == 0) {
            if (paintState == 0) {
                return this.normalKeyFilter;
            } else if (paintState == 1) {
                return this.normalKeyAltFilter;
            } else if (paintState == 2) {
                return this.normalKeyThirdFilter;
            } else if (paintState == 3) {
                return this.normalKeyFourthFilter;
            }
        } else if (keyState == 1) {
            if (paintState == 0) {
                return this.functionKeyFilter;
            } else if (paintState == 1) {
                return this.functionKeyAltFilter;
            } else if (paintState == 2) {
                return this.functionKeyThirdFilter;
            } else if (paintState == 3) {
                return this.functionKeyFourthFilter;
            }
        } else if (keyState == 2) {
            if (paintState == 0) {
                return this.secondaryKeyFilter;
            } else if (paintState == 1) {
                return this.secondaryKeyAltFilter;
            } else if (paintState == 2) {
                return this.secondaryKeyThirdFilter;
            } else if (paintState == 3) {
                return this.secondaryKeyFourthFilter;
            }
        } else if (keyState == 3 && paintState == 1) {
            return new PorterDuffColorFilter(theme.getColorPattern23(), PorterDuff.Mode.SRC_IN);
        }
        return this.normalKeyFilter;
    }

    /**
     * Bounds-checked lookup: -1 or an index past the end returns null instead of throwing.
     */
    private Key getKeyByIndex(int keyIndex) {
        if (keys != null && keys.size() > keyIndex && keyIndex >= 0) {
            return keys.get(keyIndex);
        } else {
            return null;
        }
    }

    private Key getKeyOfPointer(PointerState ps) {
        if (ps == null) {
            return null;
        } else {
            return getKeyByIndex(ps.keyIndex);
        }
    }

    /**
     * The first three resources shrink by 3, 2 or 1dp when the clamped input area is at most 0.55,
     * 0.75 or 0.85, and grow by 1dp at 1.15 or above. For example 0.7 subtracts gapMedium and 1.0
     * leaves the value unchanged. Any unlisted id returns 10.
     */
    public int getKeyDimension(int dim) {
        switch (dim) {
        case 2131165378:
        case 2131165383:
        case 2131165384:
            if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.55f) {
                return ((int) getResources().getDimension(dim)) - gapLarge;
            } else if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.75f) {
                return ((int) getResources().getDimension(dim)) - gapMedium;
            } else if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.85f) {
                return ((int) getResources().getDimension(dim)) - gapSmall;
            } else if (OptionsManager.displayHelper.getClampedInputAreaPercent() >= 1.15f) {
                return ((int) getResources().getDimension(dim)) + gapSmall;
            } else {
                return (int) getResources().getDimension(dim);
            }
        case 2131165385:
            // The hint size resource uses narrower limits: 1dp less at 0.8 or below, 1dp more at
            // 1.1 or above.
            if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.8f) {
                return ((int) getResources().getDimension(dim)) - gapSmall;
            } else if (OptionsManager.displayHelper.getClampedInputAreaPercent() >= 1.1f) {
                return ((int) getResources().getDimension(dim)) + gapSmall;
            } else {
                return (int) getResources().getDimension(dim);
            }
        default:
            return 10;
        }
    }

    /**
     * Skipped until the buffer exists, because the first onDraw paints every key anyway.
     */
    public void invalidateKeyAt(int key_index) {
        if (keyBuffer == null || keys == null) {
            return;
        }
        if (key_index >= 0 && key_index < keys.size()) {
            invalidateKey(getKeyByIndex(key_index));
        }
    }

    public void invalidateKey(Key key) {
        if (keyBuffer == null || keys == null) {
            return;
        }
        // Grows the dirty region to this key, repaints the buffer (one key only when nothing else
        // is pending) and invalidates just that rectangle of the view.
        this.dirtyRect.union(key.left, key.top, key.left + key.width, key.top + key.height);
        drawKeysToBuffer(key);
        this.invalidate(key.left, key.top, key.left + key.width, key.top + key.height);
    }

    public void dispatchKeyDown(int pointerId, PointerState ps, MotionEvent me) {
        // a valid ps must have a index
        if (ps != null) {
            // The press plays its sound, since soundable is true.
            handleKeyDown(pointerId, ps, true, me);
        }
    }

    public void dispatchKeyDownAnalyzed(int pointerId, PointerState ps, MotionEvent me,
            int keyIndex) {
        // a valid ps must have a index
        if (ps != null) {
            handleKeyDownAnalyzed(pointerId, ps, true, me, keyIndex);
        }
    }

    /**
     * Runs when a finger slides onto a new key. new_key_index is the key it left, as passed from
     * ACTION_MOVE. That key is released visually, then ps.keyIndex is pressed without a sound. Its
     * state becomes sticky if the pointer was long-pressed, otherwise locked.
     */
    protected void handleTouchDown(View v, int pointerId, PointerState ps, int new_key_index) {
        cancelMessagesForPointer(pointerId);
        pressCount = 0;
        repeatStep = 0;

        if (new_key_index != -1 && new_key_index < keys.size()) {
            final Key key = getKeyByIndex(new_key_index);
            if (key != null && key.isPressed() || key.isLatched()) {
                key.setState(keyStateNone);
                invalidateKeyAt(new_key_index);
            }
        }
        ps.lastPoint = new Point(ps.downPoint);
        if (ps.keyIndex != -1) {
            // A valid key is pressed
            final int keyIndex = ps.keyIndex;
            final Key key = getKeyByIndex(keyIndex);
            if (pressedHelper != null) {
                // A key without codes only hides the preview.
                if (key != null && key.codes == null) {
                    pressedHelper.schedulePreviewHide(pointerId, new_key_index);
                    return;
                }
                final int primaryCode = key.codes[0];
                // The preview is shown only in sticky mode and only for codes from -2001 up,
                // excluding -1008 to -1001; any other code hides the preview.
                if (primaryCode >= -2001 && (primaryCode > -1001 || primaryCode < -1008)) {
                    if (keyboard.isStickyEnabled()) {
                        pressedHelper.showPreviewOnPress(v, keyIndex, key, new_key_index);
                    }
                } else {
                    pressedHelper.schedulePreviewHide(pointerId, new_key_index);
                }
                notifySpecialKey(primaryCode);
                if (!key.locked && key.isReleased()) {
                    key.setState(ps.longPressed ? keyStateSticky : keyStateLocked);
                }
                invalidateKeyAt(keyIndex);

                // popupEnabled keys start the repeat timer (message 1 after 200ms). Other keys
                // start the long-press timer (message 2): 150ms for action codes, otherwise
                // OptionsManager.maxTextLength milliseconds.
                if (key.popupEnabled) {
                    this.keyRepeatMarked.put(keyIndex, false);
                    final Message msg = handler.obtainMessage(1, pointerId);
                    handler.sendMessageDelayed(msg, 200L);
                } else {
                    final long delay = KeyCodes.isActionCode(primaryCode) ? 150L : OptionsManager.maxTextLength;
                    final Message msg = handler.obtainMessage(2, pointerId);
                    handler.sendMessageDelayed(msg, delay);
                }
                if (hapticFeedback != null) {
                    hapticFeedback.play();
                }
            }
        } else {
            pressedHelper.schedulePreviewHide(pointerId, new_key_index);
        }
    }

    /**
     * Starts a press for a new finger. An index past the key list only vibrates. The preview limit
     * here is -2000, one higher than the slide path. Sound, haptics, shift notification, state and
     * timers follow.
     */
    protected void handleKeyDown(int pointerId, PointerState ps, boolean soundable, MotionEvent me) {
        ps.lastPoint = new Point(ps.downPoint);
        if (ps.keyIndex != -1) {
            if (this.keys.size() <= ps.keyIndex) {
                if (hapticFeedback != null) {
                    hapticFeedback.play();
                }
            } else {
                final int keyIndex = ps.keyIndex;
                final Key key = getKeyByIndex(keyIndex);
                if (pressedHelper != null && key != null && key.codes != null) {
                    final int primaryCode = key.codes[0];
                    if (keyboard.isStickyEnabled() && primaryCode >= -2000
                            && (primaryCode > -1001 || primaryCode < -1008)) {
                        pressedHelper.showPreview(this, keyIndex, key);
                    }
                    if (soundable && soundPlayer != null && soundPlayer != null) {
                        int soundType = this.soundTypeFor(primaryCode, key.noPopup);
                        soundPlayer.play(soundType);
                    }
                    if (hapticFeedback != null) {
                        hapticFeedback.play();
                    }
                    notifySpecialKey(primaryCode);
                    // A key that is already pressed or locked keeps its state; only an idle key
                    // becomes locked.
                    if (!key.isPressed() && !key.locked) {
                        key.setState(keyStateLocked);
                    }
                    invalidateKeyAt(keyIndex);
                    if (key.popupEnabled) {
                        this.keyRepeatMarked.put(keyIndex, false);
                        final Message msg = handler.obtainMessage(1, pointerId);
                        handler.sendMessageDelayed(msg, 200L);
                    } else {
                        final long delay = KeyCodes.isActionCode(primaryCode) ? 150L : OptionsManager.maxTextLength;
                        final Message msg = handler.obtainMessage(2, pointerId);
                        handler.sendMessageDelayed(msg, delay);
                    }
                }
            }
        }
    }

    /**
     * analyzed_key_index is the plain hit-test key and is recorded for the analyzer only when its
     * code is positive. ps.keyIndex may be an inferred key; it seeds the predictions for the next
     * tap, which replace inferredKeys before the normal press runs.
     */
    protected void handleKeyDownAnalyzed(int pointerId, PointerState ps, boolean soundable,
            MotionEvent me, int analyzed_key_index) {
        if (analyzed_key_index != -1) {
            final Key key = getKeyByIndex(analyzed_key_index);
            if (key != null && key.codes[0] > 0) {
                if (touchAnalyzer != null && keyboard != null) {
                    double w = keyboard.getWidth();
                    double h = (double) keyboard.getKeyboardHeight();
                    touchAnalyzer.recordTouchEvent(w, h, ps.downPoint.x, ps.downPoint.y, analyzed_key_index, 0);
                }
            }
        }
        if (ps.keyIndex != -1) {
            inferredKeys.clear();
            ArrayList<TouchAnalyzerResult> pred = touchAnalyzer.guessNextButtons(ps.keyIndex, 0);
            if (pred != null && pred.size() > 0) {
                for (TouchAnalyzerResult result : pred) {
                    // getX of each result is used as a key index; predictions outside the key list
                    // are skipped.
                    Key key = getKeyByIndex(result.getX());
                    if (key != null) {
                        inferredKeys.add(key);
                    }
                }
            }
        }

        handleKeyDown(pointerId, ps, soundable, me);
    }

    /**
     * Stops the timers and hides the preview but leaves the key's state, so a key that was just
     * made sticky stays highlighted while its popup is open.
     */
    protected void handleKeyCancel(int pointerId, PointerState ps) {
        cancelMessagesForPointer(pointerId);
        pressCount = 0;
        repeatStep = 0;
        if (ps.keyIndex != -1 && ps.keyIndex < keys.size()) {
            if (pressedHelper != null) {
                pressedHelper.schedulePreviewHide(pointerId, ps.keyIndex);
            }
        }
    }

    /**
     * Stops the timers, returns a pressed or latched key to state 0, redraws it and hides the
     * preview. It does not commit anything.
     */
    protected void handleKeyRelease(int pointerId, PointerState ps) {
        cancelMessagesForPointer(pointerId);
        pressCount = 0;
        repeatStep = 0;
        if (ps.keyIndex != -1 && ps.keyIndex < this.keys.size()) {
            final Key key = this.getKeyByIndex(ps.keyIndex);
            if (key != null && (key.isPressed() || key.isLatched())) {
                key.setState(keyStateNone);
                invalidateKeyAt(ps.keyIndex);
            }

            if (pressedHelper != null) {
                pressedHelper.schedulePreviewHide(pointerId, ps.keyIndex);
            }
        }
    }

    /**
     * Main touch dispatcher, reached from onTouchEvent and from unhandled events in both swipe
     * listeners. Only the pointer that caused the action is handled.
     */
    public void handleTouchEvent(MotionEvent me) {
        final int pointerIndex = me.getActionIndex();
        final int pointerId = me.getPointerId(pointerIndex);
        final int eventAction = me.getActionMasked();

        switch (eventAction) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN: {
            final int x0 = (int) me.getX(pointerIndex);
            final int y0 = (int) me.getY(pointerIndex);
            // Downs outside the keyboard area are ignored without being tracked.
            if (!isInsideKeyboard(x0, y0)) {
                return;
            }
            final int newKeyIndex = findKeyIndexAt(x0, y0);
            final Key newKey = getKeyByIndex(newKeyIndex);

            // A down on no key, or on a key another finger already holds, is not tracked.
            if (newKeyIndex == -1 || newKey != null && newKey.isPressed()) {
                break;
            }

            final PointerState newPointer;
            // When the analyzer is active, a predicted key hit with slop wins over the plain hit.
            // Such a pointer is marked as dragging.
            if (errorCorrectionActive && touchAnalyzer.getRefCount() > 0) {
                final int inferredKeyIndex = findInferredKeyAt(x0, y0);
                if (inferredKeyIndex != -1 && inferredKeyIndex != newKeyIndex) {
                    newPointer = newPointerState(inferredKeyIndex, me.getEventTime(), x0, y0, true);
                } else {
                    newPointer = newPointerState(newKeyIndex, me.getEventTime(), x0, y0, false);
                }
            } else {
                newPointer = newPointerState(newKeyIndex, me.getEventTime(), x0, y0, false);
            }
            if (this.touchStartListener != null) {
                this.touchStartListener.onTouchStart();
            }

            // The fingers already down are released, which commits their keys, before the new
            // pointer is stored.
            if (activePointers.size() >= 0) {
                final int pointers_number = activePointers.size();
                for (int i = 0; i < pointers_number; i++) {
                    final int old_pointer_id = activePointers.keyAt(i);
                    final PointerState old_pointer = activePointers.get(old_pointer_id);
                    releasePointerKey(old_pointer_id, old_pointer);
                }
            }

            activePointers.put(pointerId, newPointer);
            if (errorCorrectionActive && touchAnalyzer.getRefCount() > 0) {
                dispatchKeyDownAnalyzed(pointerId, newPointer, me, newKeyIndex);
            } else {
                dispatchKeyDown(pointerId, newPointer, me);
            }
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            final PointerState pointer = activePointers.get(pointerId);
            final int x1 = (int) me.getX(pointerIndex);
            final int y1 = (int) me.getY(pointerIndex);
            if (pointer == null || pointer.keyIndex == -1) {
                activePointers.remove(pointerId);
                return;
            }
            // Once a popup owns the pointer, moves go to it: the cursor popup for space, the extra
            // popup for action keys, or the pressed-key popup for other keys.
            if (pointer.longPressed) {
                final Key key = getKeyOfPointer(pointer);
                if (key == null) {
                    return;
                }

                int keyCode = key.codes[0];
                if (keyCode == NaverKeyboardService.KEYCODE_SPACE) {
                    pressedHelper.forwardCursorTouch(me);
                    return;
                } else if (KeyCodes.isActionCode(keyCode)) {
                    pressedHelper.forwardExtraTouch(me);
                    return;
                } else {
                    pressedHelper.updatePressedKey(key, x1, y1, key.codes[0]);
                    return;
                }
            }

            final int newKeyIndex = findKeyIndexAt(x1, y1);
            final int oldKeyIndex = pointer.keyIndex;
            // Sliding onto another key, or off every key (-1), restarts the press there and passes
            // the old index so that key is released.
            if (oldKeyIndex != newKeyIndex) {
                pointer.keyIndex = newKeyIndex;
                pointer.downTime = me.getEventTime();
                pointer.downPoint = new Point(x1, y1);
                if (pointer.dragging) {
                    pointer.dragging = false;
                }
                this.startPointerDown(pointerId, pointer, oldKeyIndex);
                return;
            }

            final Key key = getKeyOfPointer(pointer);
            // Staying on the same key only matters for action keys. Moving past the slop from
            // lastPoint marks the pointer long-pressed and opens the extra popup in the drag
            // direction, so later moves are forwarded to it.
            if (key == null || !KeyCodes.isActionCode(key.codes[0])) {
                return;
            }
            float dx = x1 - pointer.lastPoint.x;
            float dy = y1 - pointer.lastPoint.y;
            if (Math.abs(dx) > slopX || Math.abs(dy) > slopY) {
                pointer.longPressed = true;
                key.setState(keyStateSticky);
                int direction = swipeDirection(pointer.lastPoint.x, pointer.lastPoint.y, x1, y1);
                handleSwipeAt(pointerId, x1, y1, direction, false);
            }
            return;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP: {
            me.getX(pointerIndex);
            me.getY(pointerIndex);
            PointerState ps = activePointers.get(pointerId);
            if (ps != null) {
                // A long-pressed pointer forwards its final event so the popup can take the
                // selection. A plain tap refreshes downTime and commits through releasePressedKey.
                if (ps.longPressed) {
                    releasePressedKey(pointerId, ps);
                    Key key = getKeyOfPointer(ps);
                    if (key == null) {
                        return;
                    }
                    int keyCode = key.codes[0];
                    if (keyCode == NaverKeyboardService.KEYCODE_SPACE) {
                        pressedHelper.forwardCursorTouch(me);
                    } else if (KeyCodes.isActionCode(keyCode)) {
                        pressedHelper.forwardExtraTouch(me);
                    }
                } else {
                    ps.downTime = me.getEventTime();
                    releasePressedKey(pointerId, ps);
                }
                activePointers.remove(pointerId);
            } else {
                activePointers.remove(pointerId);
            }
            return;
        }

        default:
            break;
        }
    }

    /**
     * Cancels the pointer's timers before handleTouchDown schedules new ones.
     */
    public void startPointerDown(int pointerId, PointerState ps, int analyzed_key_index) {
        if (ps != null) {
            cancelMessagesForPointer(pointerId);
            handleTouchDown(this, pointerId, ps, analyzed_key_index);
        }
    }

    /**
     * Ends a press and decides what to commit. For a long press, the key chosen in the popup
     * decides what is sent. For a plain tap, popupEnabled keys commit only if no repeat fired, and
     * other keys always commit. An inactive pointer is only released visually.
     */
    public void releasePressedKey(int pointerId, PointerState ps) {
        if (this.keyListener != null) {
            this.keyListener.onKeyReleased();
        }

        if (ps.active) {
            final Key key = getKeyOfPointer(ps);
            if (ps.longPressed && key != null) {
                final Key lastKey = pressedHelper.releaseLongPress(key);
                handleKeyRelease(pointerId, ps);
                // No popup selection, no key listener, or a key without a popup means nothing is
                // committed after a long press.
                if (lastKey == null || this.keyListener == null || !key.hasPopup()) {
                    return;
                }
                int primaryCode = key.codes[0];
                int subCode = lastKey.codes[0];
                if (primaryCode == NaverKeyboardService.KEYCODE_VOICE) {
                    // Voice sub-codes -1008 to -1001 are quick texts: a non-empty label is
                    // committed and stored as the new speech suffix, so the voice key shows it
                    // next time.
                    if (subCode <= -1001 && subCode >= -1008) {
                        if (EmptyCheckUtil.isCharSequenceNotEmpty(lastKey.label)) {
                            textCommitter.commitText(lastKey.label);
                            OptionsManager.setSpeechSuffix(getContext(),
                                    lastKey.label.toString());
                            invalidateKey(key);
                            Analytics.trackAction("v2_keyboard", "v2_func_quick_text", "tap");
                        }
                    } else {
                        // Picking hanja or voice changes the stored suffix and redraws the key,
                        // then sends the chosen key's text or code.
                        if (subCode == NaverKeyboardService.KEYCODE_HANJA) {
                            OptionsManager.setSpeechSuffix(getContext(), "_hanja");
                            invalidateKey(key);
                        } else if (subCode == NaverKeyboardService.KEYCODE_VOICE) {
                            OptionsManager.setSpeechSuffix(getContext(), "_speech");
                            invalidateKey(key);
                        }

                        if (lastKey.text != null) {
                            textCommitter.commitText(lastKey.text);
                        } else {
                            keyEventSender.sendKeyCode(lastKey.codes[0]);
                        }
                    }
                } else if (primaryCode == -701 || primaryCode == NaverKeyboardService.KEYCODE_LANGUAGE) {
                    keyEventSender.sendKeyCode(subCode);
                } else if (primaryCode == NaverKeyboardService.KEYCODE_SYMBOLS) {
                    if (key.hasPopupIcon()) {
                        keyEventSender.sendKeyCode(lastKey.codes[0]);
                    }
                } else if (lastKey.text != null) {
                    if (lastKey.text.length() > 1) {
                        textCommitter.commitText(lastKey.text);
                    } else {
                        keyEventSender.sendKeyCode(lastKey.codes[0]);
                    }
                }
            } else {
                handleKeyRelease(pointerId, ps);
                final int keyIndex = ps.keyIndex;
                if (keyIndex != -1 && keyIndex < keys.size()) {
                    final Key key2 = getKeyByIndex(keyIndex);
                    if (key2 != null && key2.popupEnabled) {
                        if (!keyRepeatMarked.get(keyIndex)) {
                            commitKeyText(keyIndex);
                        }
                    } else {
                        commitKeyText(keyIndex);
                    }
                }
            }
        } else {
            handleKeyRelease(pointerId, ps);
        }
        activePointers.remove(pointerId);
    }

    /**
     * Releases the tracked pointers in the same way as a new down, committing their keys.
     */
    @Override
    public void clearState() {
        if (activePointers.size() >= 0) {
            final int pointers_number = activePointers.size();
            for (int i = 0; i < pointers_number; i++) {
                final int pid = activePointers.keyAt(i);
                final PointerState ps = activePointers.get(pid);
                releasePointerKey(pid, ps);
            }
        }
    }

    /**
     * Drops the buffer instead of repainting it now, so the next onDraw rebuilds it at the current
     * size with every key.
     */
    @Override
    public void invalidateKeyboard() {
        DebugLog.debug(TAG, "invalidateAllKeys");

        if (keyboard != null) {
            dirtyRect.union(0, 0, getWidth(), keyboard.getKeyboardHeight());
        } else {
            dirtyRect.union(0, 0, getWidth(), getHeight());
        }

        bufferDirty = true;
        keyBuffer = null;
        invalidate();
    }

    /**
     * Applies the stored option again, for example after setJpnCandidateState has swapped the
     * enter icon.
     */
    public void refreshImeOption() {
        setImeOption(this.imeOption);
    }

    /**
     * The sender and listeners are shared with the popup helper and the session controller. Key
     * commits and shift notifications do nothing until this runs.
     */
    @Override
    public void bind(KeyEventSender eventTransceiver, InputHandler listener,
            EditorProvider textEntry, KeyboardActionListener actionListener,
            TouchStartListener touchStartListener) {
        this.keyListener = listener;
        this.keyboardActionListener = actionListener;
        this.keyEventSender = eventTransceiver;
        this.touchStartListener = touchStartListener;
        this.pressedHelper.setServiceConnector(eventTransceiver);
        keyboardSession.bind(eventTransceiver, listener, textEntry, actionListener,
                touchStartListener);
    }

    /**
     * The three getKeyDimension sizes follow the input area scale; the others are read raw.
     * pressedHelper is refreshed when it exists.
     */
    public void loadDimensions() {
        this.largeTextSize = (int) getResources().getDimension(2131165387);
        this.smallHintTextSize = getKeyDimension(2131165384);
        this.mediumTextSize = getKeyDimension(2131165383);
        this.hintTextSize = getKeyDimension(2131165385);
        this.shrunkTextSize = (int) getResources().getDimension(2131165377);
        this.defaultTextSize = (int) getResources().getDimension(2131165375);
        this.hintPaint.setTextSize(this.hintTextSize);
        if (pressedHelper != null) {
            pressedHelper.loadTextSizes();
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void onPause() {
        if (OptionsManager.autoCapitalize) {
            if (hapticFeedback != null) {
                hapticFeedback.play();
            }
        }
    }

    @Override
    public void showPopup(int keyCode, boolean shouldProvideFeedback) {
    }

    public void clearRepeatMarks() {
        this.keyRepeatMarked.clear();
    }

    @Override
    public boolean isShifted() {
        // Answers with the keyboard's popup-enabled flag, not its shift state.
        return this.keyboard.isPopupEnabled();
    }

    @Override
    public int getImeOption() {
        return this.imeOption;
    }

    @Override
    public boolean getJpnCandidateState() {
        // setJpnCandidateState stores the candidate state in the keyboard's shifted flag, so it is
        // read back from there; it is false when no keyboard is set.
        return keyboard == null ? false : keyboard.isShifted();
    }

    public Keyboard getKeyboard() {
        return this.keyboard;
    }

    @Override
    public ShiftState getShiftState() {
        return this.keyboard == null ? ShiftState.Off : this.keyboard.getShiftState();
    }

    public boolean getTexticonKeyState() {
        return this.texticonKeyState;
    }

    @Override
    public void playKeySound(int soundEffect) {
        // Plays only while vibrateEnabled is on and a sound player exists.
        if (OptionsManager.vibrateEnabled && this.soundPlayer != null) {
            this.soundPlayer.play(soundEffect);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Repeat tick. It stops if the window is hidden or the pointer is gone; otherwise it marks
        // the key as repeated, commits and schedules the next tick with the same pointer id.
        case 1: {
            Integer pointer_id = (Integer) msg.obj;
            cancelMessagesForPointer(pointer_id);

            if (!this.windowVisible) {
                return;
            }
            final PointerState ps = activePointers.get(pointer_id);
            if (ps == null) {
                return;
            }
            int key_index = ps.keyIndex;
            if (!this.keyRepeatMarked.get(key_index)) {
                this.keyRepeatMarked.put(key_index, true);
            }

            int delay = 200;
            Key key = getKeyByIndex(key_index);
            // The delete key speeds up: the delay is 200/repeatStep, so 200, 100, 66, 50 and so on
            // down to 20ms at step 10. After the tenth step it calls onLongPress every 100ms
            // instead of deleting one at a time.
            if (key != null && key.codes != null && key.codes[0] == NaverKeyboardService.KEYCODE_DELETE) {
                // the repeat speeds up with every step
                this.repeatStep++;
                delay = 200 / this.repeatStep;
                if (delay <= 10)
                    delay = 10;
                if (this.repeatStep > 10) {
                    keyListener.onLongPress(key);
                    delay = 100;
                } else
                    commitKeyText(key_index);
                Message repeat_msg = handler.obtainMessage(1, msg.obj);
                handler.sendMessageDelayed(repeat_msg, delay);
            } else {
                commitKeyText(key_index);
                Message repeat_msg = handler.obtainMessage(1, msg.obj);
                handler.sendMessageDelayed(repeat_msg, delay);
            }
            break;
        }
        // Long-press timeout. An event is posted first. In the small-hint layout, keys without a
        // popup icon get nothing more. If the popup opens, the pointer becomes long-pressed and
        // sticky and its timers stop; onLongPress is reported either way.
        case 2: {
            Integer pointer_id = (Integer) msg.obj;
            cancelMessagesForPointer(pointer_id);
            PointerState ps = activePointers.get(pointer_id);
            if (ps == null) {
                return;
            }
            final int key_index = ps.keyIndex;
            if (key_index == -1) {
                return;
            }
            EventBus.getDefault().post(Action.SHOW_LONG_PRESSED_VIEW);
            Key key = getKeyByIndex(key_index);
            if (key == null || smallHintLayout && !key.hasPopupIcon()) {
                return;
            }
            boolean succeeded = pressedHelper.showPopup(this, key, ps.lastPoint.x, ps.lastPoint.y, true);

            if (succeeded) {
                ps.longPressed = true;
                key.setState(keyStateSticky);
                invalidateKeyAt(key_index);
                handleKeyCancel(pointer_id, ps);
            }
            keyListener.onLongPress(key);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Sends the key still held by the popup helper: text longer than one character is committed, a
     * single character is sent as its code, and a key without text sends nothing.
     */
    @Override
    public void commitPressedKey() {
        if (pressedHelper == null) {
            return;
        }
        Key key = pressedHelper.takeLongPressKey();
        if (key == null) {
            return;
        }
        if (key.text != null) {
            if (key.text.length() > 1) {
                textCommitter.commitText(key.text);
            } else {
                keyEventSender.sendKeyCode(key.codes[0]);
            }
        }
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        // Only the popup helper is switched; this view keeps handling touches.
        pressedHelper.setEnabled(enabled);
    }

    /**
     * Turns shift off first (which restores shifted labels), then forgets pointers, timers and
     * popups, clears every lock and press, and frees the bitmap so the next draw builds a new one.
     */
    @Override
    public void reset() {
        setShiftState(ShiftState.Off);
        activePointers.clear();
        cancelAllMessages();
        if (pressedHelper != null) {
            pressedHelper.dismissAllViews();
        }
        if (keys != null) {
            for (Key key : keys) {
                if (key.locked) {
                    key.locked = false;
                }
                if (key.isPressed() || key.isLatched()) {
                    key.setState(keyStateNone);
                }
            }
        }

        keyRepeatMarked.clear();

        if (keyBuffer != null) {
            keyBuffer.recycle();
            keyBuffer = null;
        }
        bufferCanvas = null;
    }

    @Override
    public void dispatchKey(int keyCode, boolean isSearchAction) {
        // Stored before setImeOption redraws the enter key, so the new search mode is used when it
        // is painted.
        this.searchActionMode = isSearchAction;
        setImeOption(keyCode);
    }

    @Override
    public void dismissPopups() {
        // Forgets the tracked pointers without releasing their keys or timers.
        activePointers.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachPopupToRoot();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.popupContainer.removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repaints every key when the buffer was dropped or marked dirty, then copies it and draws
        // the child views on top.
        if (bufferDirty || keyBuffer == null) {
            redrawAllKeys();
        }

        if (keyBuffer != null) {
            canvas.drawBitmap(keyBuffer, 0, 0, null);
        }

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.draw(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Every visible child covers the whole view.
                child.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the keyboard. Before setKeyboard this throws, and the full screen
        // height is used instead.
        try {
            setMeasuredDimension(screenWidth, keyboard.getKeyboardHeight());
        } catch (Exception e) {
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
            setMeasuredDimension(screenWidth, screenHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        handleTouchEvent(me);
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // windowVisible stops repeat ticks while the window is hidden. Only GONE resets the keys;
        // INVISIBLE keeps them.
        this.windowVisible = View.GONE != visibility;

        if (visibility == View.GONE) {
            reset();
        }
    }

    /**
     * Finds the special keys by primary code. If a layout has two of one kind, the later key wins.
     * An exception stops the scan and leaves the remaining fields null.
     */
    public void cacheSpecialKeys() {
        if (this.keys == null) {
            return;
        }
        spaceKey = null;
        shiftKey = null;
        imeActionKey = null;
        asterKey = null;
        texticonKey = null;
        try {
            for (int i = 0; i < this.keys.size(); i++) {
                final Key key = keys.get(i);
                int keyCode = key.codes[0];
                switch (keyCode) {
                case NaverKeyboardService.KEYCODE_SPACE:
                    this.spaceKey = key;
                    break;
                case -2020:
                    this.texticonKey = key;
                    break;
                case NaverKeyboardService.KEYCODE_ENTER:
                    this.imeActionKey = key;
                    break;
                case NaverKeyboardService.KEYCODE_SHIFT:
                    this.shiftKey = key;
                    break;
                case -235:
                    this.asterKey = key;
                    break;
                }
            }
        } catch (Exception e) {
            CrashLogger.logError("KEYBOARD", CrashLogger.getStackTraceString(e));
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
        }
    }

    @Override
    public void setAsterKeyState(boolean asterKeyState) {
        // Unchanged values are ignored. The aster key is only redrawn on the 12-key layout, though
        // the state is stored for all.
        if (this.keyboard == null || this.asterKeyState == asterKeyState) {
            return;
        }
        this.asterKeyState = asterKeyState;
        if (KeyboardManager.KEYBOARD_TYPE_12KEY == this.keyboard.getLayoutId()) {
            if (this.asterKey == null) {
                this.cacheSpecialKeys();
            }
            if (this.asterKey != null) {
                this.invalidateKey(this.asterKey);
            }
        }
    }

    @Override
    public void setEnterKeyImeOption(int option) {

    }

    @Override
    public void setImeOption(int option) {
        this.imeOption = option;
        if (this.imeActionKey == null) {
            return;
        }
        // -1 sets both the search icon and a label. The icon wins when drawing because icons are
        // checked first.
        if (option == -1) {
            this.imeActionKey.icon = this.searchIcon;
            this.imeActionKey.label = getContext().getText(2132017350);
        } else if (this.fallbackTypefaceEnabled) {
            // The mask keeps IME_FLAG_NO_ENTER_ACTION, so an option carrying it matches no case;
            // for example IME_ACTION_SEARCH with that flag falls to the default icon.
            switch (option & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231262);
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                this.imeActionKey.icon = this.searchIcon;
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231266);
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231264);
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_DONE:
                this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231261);
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231265);
                this.imeActionKey.label = null;
                break;
            default:
                this.imeActionKey.icon = this.defaultIcon;
                this.imeActionKey.label = null;
            }
        } else {
            // Layouts without the fallback typeface show text labels for most actions; search
            // keeps its icon, and the default case uses fallbackIcon.
            switch (option & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                this.imeActionKey.icon = null;
                this.imeActionKey.label = getContext().getString(2132017347);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                this.imeActionKey.icon = this.searchIcon;
                this.imeActionKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                this.imeActionKey.icon = null;
                this.imeActionKey.label = getContext().getString(2132017351);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                this.imeActionKey.icon = null;
                this.imeActionKey.label = getContext().getString(2132017348);
                break;
            case EditorInfo.IME_ACTION_DONE:
                this.imeActionKey.icon = null;
                this.imeActionKey.label = getContext().getString(2132017346);
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                this.imeActionKey.icon = null;
                this.imeActionKey.label = getContext().getString(2132017349);
                break;
            default:
                this.imeActionKey.icon = this.fallbackIcon;
                this.imeActionKey.label = null;
            }
        }
        this.invalidateKey(this.imeActionKey);
    }

    @Override
    public void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> pred) {
        // Iterates backward and inserts each key at the front, so the new keys keep pred's order
        // ahead of older ones: for [a, b], b is inserted, then a, giving [a, b, ...].
        int len = pred.size();
        for (int i = len - 1; i >= 0; i--) {
            TouchAnalyzerTextFlowResult result = pred.get(i);
            int code = keyboard.getCharIndex(result.getCharacter());
            if (code != -1) {
                Key k = getKeyByIndex(code);
                if (k != null) {
                    inferredKeys.add(0, k);
                }
            }
        }

    }

    @Override
    public void setJpnCandidateState(boolean isJpnCandidateState) {
        // Only Japanese layouts have a candidate state. The special keys are cached first so the
        // swap can reach them.
        if (this.keyboard == null
                || !KeyCodes.isJapaneseType(this.keyboard.getLayoutId())) {
            return;
        }

        if (this.spaceKey == null || imeActionKey == null) {
            cacheSpecialKeys();
        }

        this.keyboard.setShifted(isJpnCandidateState);

        if (this.spaceKey == null || imeActionKey == null) {
            return;
        }

        // Candidate mode puts its own icons on space and enter. Leaving it restores the space icon
        // and reapplies the stored option to enter. The aster key is flipped to the opposite
        // state.
        if (isJpnCandidateState) {
            this.spaceKey.label = null;
            this.spaceKey.icon = GraphicUtil.getDrawable(getContext(), 2131231276);
            this.imeActionKey.label = null;
            this.imeActionKey.icon = GraphicUtil.getDrawable(getContext(), 2131231260);
        } else {
            this.spaceKey.label = null;
            this.spaceKey.icon = GraphicUtil.getDrawable(getContext(), 2131231287);
            refreshImeOption();
        }

        invalidateKey(this.spaceKey);
        invalidateKey(this.imeActionKey);
        if (asterKey != null) {
            if (isJpnCandidateState) {
                setAsterKeyState(false);
            } else {
                setAsterKeyState(true);
            }
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        // Drops any key still held by the popup helper, so it is not sent after the switch.
        this.pressedHelper.takeLongPressKey();

        // Only a change of layout resets shift, pointers and the buffer; the same layout keeps
        // them.
        if (this.keyboard != null && this.keyboard.getLayoutId() != keyboard.getLayoutId()) {
            reset();
        }

        this.keyboard = keyboard;

        this.pressedHelper.init(this.context, theme, OptionsManager.displayHelper.getKeyWidth(this.context));
        this.pressedHelper.setKeyboard(keyboard);

        if (keyboard != null) {
            DebugLog.debug(TAG, "[] setKeyboard keyboardView");

            final int layoutType = keyboard.getLayoutId();

            this.smallHintLayout = layoutType == 7;

            if (55 == layoutType) {
                this.defaultTextSize = (int) getResources().getDimension(2131165378);
            } else {
                this.defaultTextSize = (int) getResources().getDimension(2131165375);
            }

            if (KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV == layoutType) {
                // DANMOUM_INV also swaps four more characters, so the jamo strings grow to 11
                // entries, matching the code arrays.
                shiftedJamoChars = "\u3143\u3149\u3138\u3132\u3146\u3152\u3156\u315b\u3155\u3151\u3160";
                unshiftedJamoChars = "\u3142\u3148\u3137\u3131\u3145\u3150\u3154\u3157\u3153\u314f\u315c";
            } else {
                shiftedJamoChars = "\u3143\u3149\u3138\u3132\u3146\u3152\u3156";
                unshiftedJamoChars = "\u3142\u3148\u3137\u3131\u3145\u3150\u3154";
            }

            // Japanese and numeric layouts always use the bundled font and icon-style enter keys;
            // other layouts follow the system-font option.
            if (KeyCodes.isJapaneseType(layoutType) || KeyCodes.isNumericType(layoutType)) {
                this.typeface = FontLoader.getNanumFont();
                labelPaint.setTypeface(typeface);
                hintPaint.setTypeface(typeface);
                this.fallbackTypefaceEnabled = true;
            } else {
                if (OptionsManager.isUseSystemFont()) {
                    this.typeface = FontLoader.getDefaultFont();
                } else {
                    this.typeface = FontLoader.getNanumFont();
                }
                labelPaint.setTypeface(typeface);
                hintPaint.setTypeface(typeface);
                this.fallbackTypefaceEnabled = false;
            }

            // keys must be set before cacheSpecialKeys, and the cache must be filled before
            // setImeOption, which needs imeActionKey.
            this.keys = keyboard.getKeys();

            cacheSpecialKeys();

            this.setTheme(this.theme);

            this.keyRepeatMarked.clear();

            setImeOption(imeOption);

            // Twelve-key layouts get the gesture listener, created once. Others get the swipe
            // listener when text icons are on and input is not blocked; otherwise touches go to
            // onTouchEvent.
            if (KeyCodes.isTwelveKey(layoutType)) {
                if (gestureTouchListener == null) {
                    createGestureListener();
                }
                this.setOnTouchListener(gestureTouchListener);
            } else if (OptionsManager.showTextIcon && !keyEventSender.isKeyInputBlocked()) {
                this.setOnTouchListener(keyTouchListener);
            } else {
                this.setOnTouchListener(null);
            }

            setStatsErrorCorrection(layoutType);
        }
    }

    /**
     * Unknown is ignored. Moving between Shifted and CapsLock only redraws the shift key. Labels
     * are changed only when shift turns on or off, and the keys are not redrawn here.
     */
    @Override
    public void setShiftState(ShiftState capsLock) {
        if (this.keyboard == null) {
            return;
        }
        if (capsLock == ShiftState.Unknown) {
            return;
        }
        if (this.shiftKey == null) {
            cacheSpecialKeys();
        }
        ShiftState currentShiftState = this.keyboard.getShiftState();
        if (currentShiftState != ShiftState.Off && capsLock != ShiftState.Off) {
            // switching between shifted and caps lock only needs the shift key redrawn
            if (currentShiftState != capsLock) {
                this.keyboard.setShiftState(capsLock);
                if (this.shiftKey != null) {
                    invalidateKey(this.shiftKey);
                }
            }
            return;
        }

        if (capsLock != ShiftState.Off && currentShiftState == ShiftState.Off) {
            if (KeyboardManager.isEnglishType(this.keyboard.getLayoutId())) {
                // English single-character labels a to z become upper case, and the code drops by
                // 32, for example 97 becomes 65. popupText keeps the old popupLabel and popupLabel
                // takes popupHint.
                for (final Key key : this.keys) {
                    if (key.label != null && key.label.length() < 2) {
                        final int code = key.codes[0];
                        if (97 <= code && code <= 122) {
                            key.label = key.label.toString().toUpperCase(Locale.ENGLISH);
                            key.codes[0] = key.codes[0] - 32;
                            if (key.popupHint != null) {
                                key.popupText = key.popupLabel;
                                key.popupLabel = key.popupHint;
                            }
                        }
                    }
                }
            } else {
                // Other layouts swap a single character found in unshiftedJamoChars for the one at
                // the same index in shiftedJamoChars, and write the matching code.
                for (final Key key : this.keys) {
                    if (key.label != null && key.label.length() < 2) {
                        int lower_index = unshiftedJamoChars.indexOf(key.label.toString());
                        if (lower_index != -1) {
                            key.label = String.valueOf(shiftedJamoChars.charAt(lower_index));
                            key.codes[0] = shiftedJamoCodes[lower_index];
                        }
                    }
                }
            }
        } else if (capsLock == ShiftState.Off && currentShiftState != ShiftState.Off) {
            if (KeyboardManager.isEnglishType(this.keyboard.getLayoutId())) {
                // Reverses the English swap: A to Z add 32 to the code, popupHint gets popupLabel
                // back, and popupLabel gets popupText.
                for (final Key key : this.keys) {
                    if (key.label != null && key.label.length() < 2) {
                        final int code = key.codes[0];
                        if (65 <= code && code <= 90) {
                            key.label = key.label.toString().toLowerCase(Locale.ENGLISH);
                            key.codes[0] = key.codes[0] + 32;
                            if (key.popupHint != null) {
                                key.popupHint = key.popupLabel;
                                key.popupLabel = key.popupText;
                            }
                        }
                    }
                }
            } else {
                for (final Key key : this.keys) {
                    if (key.label != null && key.label.length() < 2) {
                        final int upper_index = shiftedJamoChars.indexOf(key.label.toString());
                        if (upper_index != -1) {
                            key.label = String.valueOf(unshiftedJamoChars.charAt(upper_index));
                            key.codes[0] = unshiftedJamoCodes[upper_index];
                        }
                    }
                }
            }
        }

        this.keyboard.setShiftState(capsLock);
    }

    @Override
    public void setShowTopNumberKey(boolean isOneRowEnabled) {

    }

    @Override
    public void setTexticonKeyState(boolean texticonKeyState) {
        // Unchanged values and a missing keyboard are ignored. The texticon key is only redrawn on
        // the romaji layout.
        if (this.keyboard != null && this.texticonKeyState != texticonKeyState) {
            this.texticonKeyState = texticonKeyState;
            if (KeyboardManager.KEYBOARD_TYPE_ROMAJI == this.keyboard.getLayoutId()) {
                if (this.texticonKey == null) {
                    this.cacheSpecialKeys();
                }
                if (this.texticonKey != null) {
                    this.invalidateKey(this.texticonKey);
                }
            }
        }
    }

    /**
     * Rebuilds the key backgrounds, border switches and the twelve cached filters. Open popups are
     * closed first so none is left in the old colors.
     */
    @Override
    public void setTheme(Theme theme) {
        DebugLog.debug(TAG, "[] set theme");

        pressedHelper.dismissAllViews();

        this.theme = theme;

        // A zero pattern 04 selects the transparent background, whose border stroke is as wide as
        // the corner radius in pixels.
        boolean transparent = theme.getColorPattern04() == 0;

        this.optionsRadius = theme.getOptionsRadius();
        int optionsRadius = GraphicUtil.dpToPx(this.optionsRadius);

        this.keyShape = (GradientDrawable) ContextCompat.getDrawable(getContext(), 2131230897);

        // Non-transparent themes choose between two layered backgrounds: one for radius under 5dp
        // and one for 5dp and up.
        if (transparent) {
            this.keyBackgroundLayers = (LayerDrawable) ContextCompat.getDrawable(getContext(), 2131230881);

        } else if (this.optionsRadius < 5) {
            this.keyBackgroundLayers = (LayerDrawable) ContextCompat.getDrawable(getContext(), 2131230899);

        } else {
            this.keyBackgroundLayers = (LayerDrawable) ContextCompat.getDrawable(getContext(), 2131230895);
        }

        this.keyFillShape = (GradientDrawable) this.keyBackgroundLayers.findDrawableByLayerId(2131428381);
        this.keyBorderShape = (GradientDrawable) this.keyBackgroundLayers
                .findDrawableByLayerId(2131428382);
        if (transparent) {
            this.keyBorderShape.setStroke(optionsRadius, theme.getColorPattern03());
        } else {
            this.keyBorderShape.setColor(theme.getColorPattern04());
        }

        this.keyFillShape.setCornerRadius(optionsRadius);
        this.keyBorderShape.setCornerRadius(optionsRadius);

        // Each border switch needs both the global option and the theme's flag. A custom theme
        // then overrides the normal key switch with its own flag and hides the border layer.
        this.normalKeyBorder = OptionsManager.isNormalKeyShowBorder(getContext()) & theme.isNormalKeyShowBorder();
        this.spaceKeyBorder = OptionsManager.isNormalKeyShowBorder(getContext()) & theme.isSpaceKeyShowBorder();
        this.functionKeyBorder = OptionsManager.isNormalKeyShowBorder(getContext()) & theme.isFunctionKeyShowBorder();
        this.numberKeyBorder = OptionsManager.isNormalKeyShowBorder(getContext()) & theme.isNumberKeyShowBorder();

        if (this.pressedHelper != null) {
            this.pressedHelper.setTheme(theme);
        }

        if (ThemeType.isCustomTheme(theme.getId())) {
            this.normalKeyBorder = theme.isNormalKeyShowBorder();
            this.keyBorderShape.setAlpha(0);
            this.keyFillShape.setCornerRadius(optionsRadius);
        } else {
            // For themes that are not custom, the stroke is reset to borderStrokeWidth, replacing
            // the radius-wide stroke set above for transparent themes.
            this.keyBorderShape.setColor(theme.getColorPattern04());
            this.keyBorderShape.setStroke(this.borderStrokeWidth, theme.getColorPattern03());
        }

        normalKeyFilter = new PorterDuffColorFilter(theme.getColorPattern11(),
                PorterDuff.Mode.SRC_IN);
        functionKeyFilter = new PorterDuffColorFilter(theme.getColorPattern10(),
                PorterDuff.Mode.SRC_IN);
        secondaryKeyFilter = new PorterDuffColorFilter(theme.getColorPattern10(),
                PorterDuff.Mode.SRC_IN);

        normalKeyAltFilter = new PorterDuffColorFilter(theme.getColorPattern18(),
                PorterDuff.Mode.SRC_IN);
        functionKeyAltFilter = new PorterDuffColorFilter(theme.getColorPattern20(),
                PorterDuff.Mode.SRC_IN);
        secondaryKeyAltFilter = new PorterDuffColorFilter(theme.getColorPattern20(),
                PorterDuff.Mode.SRC_IN);

        normalKeyFourthFilter = new PorterDuffColorFilter(theme.getColorPattern16(),
                PorterDuff.Mode.SRC_IN);
        functionKeyFourthFilter = new PorterDuffColorFilter(theme.getColorPattern15(),
                PorterDuff.Mode.SRC_IN);
        secondaryKeyFourthFilter = new PorterDuffColorFilter(theme.getColorPattern15(),
                PorterDuff.Mode.SRC_IN);

        normalKeyThirdFilter = new PorterDuffColorFilter(theme.getColorPattern02(),
                PorterDuff.Mode.SRC_IN);
        functionKeyThirdFilter = new PorterDuffColorFilter(theme.getColorPattern06(),
                PorterDuff.Mode.SRC_IN);
        secondaryKeyThirdFilter = new PorterDuffColorFilter(theme.getColorPattern06(),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * Tests predicted keys with the static slop values and returns the index from
     * keyboard.getCodeIndex for the key's primary code, not its position in inferredKeys. A null
     * entry ends the search.
     */
    protected int findInferredKeyAt(int x, int y) {
        if (inferredKeys == null) {
            return -1;
        }
        final int inferredCount = inferredKeys.size();
        for (int i = 0; i < inferredCount; i++) {
            final Key key = inferredKeys.get(i);
            if (key == null) {
                return -1;
            }
            if (key.containsWithSlop(x, y, hitOffsetX, hitOffsetY, hitSlopX, hitSlopY)) {
                return this.keyboard.getCodeIndex(key.codes[0]);
            }
        }
        return -1;
    }

    /**
     * The first key in list order whose rectangle holds the point wins. Because y is reduced by
     * verticalOffset, a key from y=100 to 200 catches touches from 110 to 210 when the offset is
     * 10px.
     */
    protected int findKeyIndexAt(final int x, final int y) {
        if (keys == null) {
            return -1;
        }
        final int len = this.keys.size();
        for (int i = 0; i < len; i++) {
            final Key key = this.keys.get(i);
            if (key == null) {
                return -1;
            }
            if (key.contains(x, y - verticalOffset)) {
                return i;
            }
        }
        return -1;
    }
}
