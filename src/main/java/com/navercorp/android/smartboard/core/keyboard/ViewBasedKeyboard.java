/*
 * Binds the keys of a Keyboard model onto a fixed grid of key views and turns touches on those
 * views into text, key codes, shift changes, swipes and long-press selections. loadKeyboard
 * right-aligns each model row onto its row of views. For each key, bindKeyView wraps the view in a
 * ViewBasedKey subclass, stores it in viewKeys under rowIndex * 100 + columnIndex, and attaches an
 * OnTouchViewBasedKey and a click listener. Touch events reach the clickListener callbacks, which
 * drive the preview popup, the PressedView long-press panel and the inputListener. Key repeat and
 * the long-press countdown run as Handler messages that handleMessage receives. The flags
 * keyPressed, longPressActive, clickHandled and capsLockPending are shared between these paths,
 * and a keyboard must be loaded before any touch is handled.
 */
package com.navercorp.android.smartboard.core.keyboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.interfaces.OnInputListener;
import com.navercorp.android.smartboard.core.interfaces.OnSwipeListener;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyboard feature presenter that lays out and handles view-based keys.
 *
 */
public class ViewBasedKeyboard extends KeyboardFeaturePresenter implements LifecycleOwner, KeyboardFeatureInterface.TargetView {
    /**
     * Logging
     */
    private static final String TAG3 = ViewBasedKeyboard.class.getSimpleName();

    /**
     * Marked CREATED in the constructor and returned by getLifecycle; the shown code moves it to
     * no other state.
     */
    private LifecycleRegistry lifecycleRegistry;

    /**
     * Reference to the container view
     */
    private ViewGroup keyboardView;

    /**
     * Dimensions
     */

    /**
     * Density-independent sizes converted to pixels
     */
    private final int dp1 = GraphicUtil.dpToPixel(1);
    /**
     * Pixel sizes computed once from the display density; dp4 and dp6 are the two heights that
     * setShowTopNumberKey gives the padding row.
     */
    private final int dp2 = GraphicUtil.dpToPixel(2);
    private final int dp3 = GraphicUtil.dpToPixel(3);
    private final int dp4 = GraphicUtil.dpToPixel(4);
    private final int dp6 = GraphicUtil.dpToPixel(6);
    private final int dp7 = GraphicUtil.dpToPixel(7);

    /**
     * Key insets & offset
     */
    private final int keyInset = dp1;
    private final int keyInsetRight = dp3;
    private final int keyInsetBottom = dp3;
    /**
     * Used as the long-press panel top for the -2032 key when its window Y is not yet known.
     */
    private final int lastKeyOffset = dp7;
    /**
     * Slack added to a row's summed key width in loadKeyboard before the row gets its own touch
     * listener; at 3x density this is 21px.
     */
    private final int lastKeyInset = dp7;
    private final int firstKeyInset = dp1;

    /**
     * Swipe threshold
     */
    private final int swipeThreshold = GraphicUtil.dpToPixel(50);

    /**
     * Margin between preview popup and key
     */
    private final int previewOffsetY = keyInset + dp3;

    /**
     * Extra vertical offset of the long press view for keys in the top row.
     */
    private final int longPressOffset = dp3;

    /**
     * Padding
     */
    ViewGroup numberRowPadding = null;
    /**
     * Filled in the constructor from paddingKeyIds, so index i always matches paddingKeyIds[i];
     * bindKeyView reads it by column index for row 0.
     */
    View paddingKeys[] = null;
    /**
     * Ten entries, so a first-row key bound with a column index of ten or more would fall outside
     * paddingKeys in bindKeyView.
     */
    int paddingKeyIds[] = {
        R.id.key_padding_0,
        R.id.key_padding_1,
        R.id.key_padding_2,
        R.id.key_padding_3,
        R.id.key_padding_4,
        R.id.key_padding_5,
        R.id.key_padding_6,
        R.id.key_padding_7,
        R.id.key_padding_8,
        R.id.key_padding_9
    };

    /**
     * The size of the preview popup and the height of the upper number area.
     */
    private final int previewWidth;
    /**
     * Both preview sizes are final and read from dimension resources; previewWidth is used to
     * center the popup over a key.
     */
    private final int previewHeight;
    /**
     * Subtracted from the measured container height to get the key area, and added to a key's top
     * when placing the long-press panel.
     */
    private int upperAreaHeight;

    /**
     * Array of ordinary keys
     */
    private View keyViews[][];

    /**
     * Array of rows
     */
    private ViewGroup keyRows[];

    /**
     * Gesture detectors
     */
    private SparseArray<GestureDetectorCompat> gestureDetectors = new SparseArray<GestureDetectorCompat>();

    /**
     * Keep track of the pressed events
     */
    private SparseArray<MotionEvent> pressedEvents = new SparseArray<MotionEvent>();

    /**
     * Configurations
     */
    private int displayType;
    private int layoutType;
    /**
     * Chosen once in the constructor from the system-font option and applied to the preview popup
     * text.
     */
    private Typeface typeface;
    private Theme theme;

    /**
     * Special keys
     */
    protected ViewBasedEnterKey enterKey;

    /**
     * Preview popup.
     */
    private DisappearPopupView popupView = null;

    /**
     * PressedView (pressed popped out layout)
     */
    private PressedView pressedView2;

    /**
     * ColorFilter
     */
    private PorterDuffColorFilter normalKeyColorFilter;
    /**
     * Built in applyTheme with SRC_IN, so a drawable filtered with one keeps its own alpha but
     * takes the theme color.
     */
    private PorterDuffColorFilter functionKeyColorFilter;
    private PorterDuffColorFilter functionKeyPressedColorFilter;

    /**
     * To get the size of the keyboard.
     */
    private int keyRowHeight = 0;
    /**
     * Both stay 0 until the runnable posted from the constructor runs. For example, a measured
     * height of 900px with an upper area of 100px gives keyboardHeight 800 and keyRowHeight 800 /
     * 4 - dp6, which is 182px at 3x density.
     */
    private int keyboardHeight = 0;

    /**
     * To get the location of the keyboard area.
     */
    private int[] screenLocation = new int[2];

    /**
     * Currently loaded keyboard.
     */
    private Keyboard keyboard2;

    /**
     * The context of the keyboard feature presenter
     */
    private Context context2;

    /**
     * A flag that indicates whether caps lock was set by a double tap
     */
    private boolean capsLockPending = false;

    /**
     * A flag that indicates whether a long-click is triggered.
     */
    private boolean longPressActive = false;

    /**
     * A flag that indicates whether a long click already handled the touch.
     */
    private boolean clickHandled = false;

    /**
     * A flag that indicates whether the key is pressed.
     */
    private boolean keyPressed = false;

    /**
     * A flag that indicates whether the number row is visible
     */
    private boolean topNumberRowShown;

    /**
     * Long press repeat count
     */
    private int repeatCount = 0;

    /**
     * Empty area to the right of the second row
     */
    private final View emptyAreaRightRow2;

    /**
     * Empty area to the left of the second row
     */
    private final View emptyAreaLeftRow2;

    /**
     * Empty area to the left of the third row
     */
    private final View emptyAreaLeftRow3;

    /**
     * Keyboard spacings for layout
     */
    private int spacingSmall;
    /**
     * Set by refreshDimensions and read through the three getters.
     */
    private int spacingLarge;
    private int spacingLanguage;

    /**
     * Whether keys are drawn with image alpha
     */
    boolean useImageAlpha;

    /**
     * Total width of the keys of the row being bound.
     */
    private int keyWidthSum = 0;

    /**
     * The event time before and after handling a press
     */
    private long pressDownTime = 0;
    private long pressUpTime = 0;

    /**
     * Whether the key preview popup is disabled for the current keyboard
     */
    private boolean previewSuppressed = false;

    /**
     * Creates a view-based keyboard feature presenter
     *
     * @param context       The context
     * @param keyboardView  The container view
     * @param keyRows       The key rows
     * @param keyViews      The key views
     * @param displayType   The display type
     * @param layoutType    The layout type
     * @param theme         The theme resource
     */
    public ViewBasedKeyboard(Context context, ViewGroup keyboardView, ViewGroup[] keyRows, View[][] keyViews, int displayType, int layoutType, Theme theme) {
        // Steps are ordered: pressedView2 must exist before refreshDimensions reloads its hover
        // sizes, and context2 must be set before applyTheme reads the image-alpha option with it.
        super(context);

        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);

        pressedView2 = new PressedView(context, theme);

        this.keyViews = keyViews;
        this.keyRows = keyRows;
        this.context2 = context;
        // Inherited field; the value 1 is kept as given.
        this.imeOption = 1;
        this.keyboardView = keyboardView;

        previewWidth = context.getResources().getDimensionPixelSize(R.dimen.key_viewbased_preview_width);
        previewHeight = context.getResources().getDimensionPixelSize(R.dimen.key_viewbased_preview_height);

        upperAreaHeight = context.getResources().getDimensionPixelOffset(R.dimen.upper_number_keyboard_area_height_include_top_padding);
        this.displayType = displayType;
        this.layoutType = layoutType;
        // pressedView2 is already non-null here, so this call also loads the PressedView hover
        // text sizes.
        refreshDimensions();

        if (!OptionsManager.isUseSystemFont()) {
            typeface = FontCache.getNanumTypeface();
        } else {
            typeface = FontCache.getDefaultTypeface();
        }

        setTargetView(this);

        // Sets theme and the color filters, which updatePreviewPopup then reads for the popup's
        // text color and background.
        applyTheme(theme);

        setPressedView(pressedView2);

        // previewSuppressed is still false here, so the popup is built only when the key-preview
        // option is on.
        updatePreviewPopup();

        ViewConfiguration.getLongPressTimeout();

        /**
         * Empty area to the left&right of the layout
         */
        emptyAreaLeftRow2 = keyboardView.findViewById(R.id.line_2_empty_area_left);
        emptyAreaRightRow2 = keyboardView.findViewById(R.id.line_2_empty_area_right);
        emptyAreaLeftRow3 = keyboardView.findViewById(R.id.line_3_empty_area_left);

        paddingKeys = new View[paddingKeyIds.length];
        // Null when the layout has no padding row; setShowTopNumberKey checks for that before
        // resizing it.
        numberRowPadding = (ViewGroup) keyboardView.findViewById(R.id.line_padding);

        for (int i = 0; i < paddingKeyIds.length; i++) {
            paddingKeys[i] = keyboardView.findViewById(paddingKeyIds[i]);
        }

        /**
         * Reads the sizes once the layout has been measured
         */
        Handler handler = new Handler();
        // Posted to the looper of the constructing thread so that the sizes are read on a later
        // message, after layout has had a chance to measure the container.
        handler.post(new Runnable() {
            public void run() {
                keyboardHeight = ViewBasedKeyboard.this.keyboardView.getMeasuredHeight() - upperAreaHeight;
                // The key area is split into four rows, and 6dp is taken from each row's share.
                keyRowHeight = keyboardHeight / 4 - GraphicUtil.dpToPixel(6);
                keyRows[0].getLocationOnScreen(screenLocation);
            }
        });
    }

    public PorterDuffColorFilter getFunctionKeyColorFilter() {
        return functionKeyColorFilter;
    }

    public PorterDuffColorFilter getFunctionKeyPressedColorFilter() {
        return functionKeyPressedColorFilter;
    }

    public Theme getTheme() {
        return this.theme;
    }

    public Theme getCurrentTheme() {
        return theme;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    /**
     * Receives two kinds of message, each carrying a key id in obj: what 1 is one tick of key
     * repeat, and what 2 is one step of the long-press countdown started in onPressed.
     */
    @Override
    public void handleMessage(Message msg) {
        ViewBasedKey viewBasedKey;

        switch(msg.what) {
            case 1:
                // The finger was lifted before this tick arrived, so the repeat chain ends here
                // and the delete counter resets.
                if (!keyPressed) {
                    capsCount = 0;
                    return;
                }

                int keyId = (Integer)msg.obj;

                // Pending messages for this key are cleared before the next one is scheduled
                // below, so each key has a single chain.
                cancelKeyMessages(keyId);

                Key key = viewKeys.get(keyId).key;

                // The -2005 key repeats faster on each tick, using the inherited capsCount as its
                // tick counter. The delay is 200 / capsCount, and it is never less than 100: tick
                // 1 waits 200ms, and tick 2 and every later tick wait 100ms, because 66 is raised
                // to 100.
                if (key != null && key.codes != null && key.codes[0] == -2005) {
                    int delay = 200;
                    this.capsCount++;
                    delay /= this.capsCount;
                    if (delay <= 100) {
                        delay = 100;
                    }
                    // From the seventh tick on, the key is reported as a long press down instead
                    // of being emitted again.
                    if (this.capsCount > 6) {
                        DebugLogger.debug(TAG3, "detect onLongPressDown-Delete");
                        this.inputListener.onLongPressDown(key);
                    } else {
                        emitKey(key);
                    }
                    scheduleRepeatDelayed(keyId, delay);
                } else {
                    // Any other repeatable key emits on each tick and reschedules at the default
                    // repeat interval.
                    emitKey(key);
                    scheduleRepeat(keyId);
                }

                break;
            // Long-press countdown: repeatCount rises from 0 to 8 over eight rescheduled steps, so
            // onLongPressed fires on the ninth message while the key is still down, with the copy
            // of the down event that onPressed saved.
            case 2:
                keyId = (Integer)msg.obj;

                cancelKeyMessages(keyId);

                if (keyPressed) {
                    if (repeatCount < 8) {
                        repeatCount++;
                        scheduleLongPress(keyId);
                    } else {
                        viewBasedKey = viewKeys.get(keyId);
                        clickListener.onLongPressed(viewBasedKey, pressedEvents.get(keyId));
                    }
                } else {
                    // The key was released during the countdown, so all long-press state is
                    // cleared.
                    resetLongPressState();
                }

            break;
        }
    }

    /**
     * The on click listener on keys
     */
    interface OnClickedListener {
        /**
         * Callbacks used only inside this class. onPressed runs on ACTION_DOWN; onMove runs while
         * a long press is active; onLongClick and then onRelease run on an up event; onClick2 runs
         * from the view's click listener; onLongPressed runs from the countdown in handleMessage.
         */
        void onClick2(ViewBasedKey viewBasedKey, MotionEvent event);
        void onLongClick(ViewBasedKey viewBasedKey);
        void onPressed(ViewBasedKey viewBasedKey, MotionEvent event);
        void onMove(ViewBasedKey viewBasedKey, MotionEvent event);
        void onRelease(ViewBasedKey viewBasedKey, MotionEvent event);
        void onLongPressed(ViewBasedKey viewBasedKey, MotionEvent event);
    }

    /**
     * The single implementation of OnClickedListener. It shares keyPressed, longPressActive and
     * clickHandled with handleMessage and with the touch and click listeners.
     */
    private OnClickedListener clickListener = new OnClickedListener() {
        // Setting keyPressed to false first stops any repeat or countdown message still queued for
        // this key. The method returns early while clickHandled is still set.
        @Override
        public void onClick2(ViewBasedKey viewBasedKey, MotionEvent event) {
            Key key;

            keyPressed = false;

            if (clickHandled) {
                resetLongPressState();
                DebugLogger.debug(TAG3, "newkey >> onClick cancel");
                return;
            }

            resetLongPressState();

            key = viewBasedKey.key;

            DebugLogger.debugObjects(TAG3, "newkey >> onClick", key.label);

            // Counts deletes, so that the next non-delete key passing through emitKey commits the
            // composing text first.
            if (key.codes[0] == -2005) {
                capsCount++;
            }

            // -2001 is the code bindKeyView binds to the shift key; its state was already toggled
            // in onPressed, so a click emits nothing for it.
            if (key.codes[0] != -2001) {
                emitKey(key);
            }

            // A processState of 0 makes the view click listener drop any later click for this key
            // until the next ACTION_DOWN sets it back to 1.
            viewBasedKey.setProcessState(0);

            // Paired with the onDetach call at the end of onPressed.
            onAttach();
        }

        // Runs on an up event while a long press is active, before onRelease. PressedView reports
        // which panel entry the finger ended on; with no selection the method returns, and
        // onRelease, which follows in onTouch, clears the state.
        @Override
        public void onLongClick(ViewBasedKey viewBasedKey) {
            Key key;

            DebugLogger.debug(TAG3, "newkey >> onLongClick");

            key = viewBasedKey.key;

            Key selectedKey = pressedView2.releaseLongPress(key);

            if (selectedKey == null) {
                return;
            }

            int selectedKeyCode = selectedKey.codes[0];

            // The switch tests the code of the key that was held, not the code of the entry that
            // was selected.
            switch(key.codes[0]) {
                // For -2017, an entry coded -1001 to -1008 inserts its non-empty label and saves
                // that label as the favorite. Entries coded -15 or -2017 save the markers "_hanja"
                // or "_speech", which emitKey reads back when this key is tapped.
                case -2017:
                    if (selectedKeyCode <= -1001 &&
                        selectedKeyCode >= -1008) {
                        if (CheckUtil.isNotEmpty(selectedKey.label)) {
                            inputListener.onText(selectedKey.label);

                            OptionsManager.setFavoriteKey(context2, selectedKey.label.toString());

                            AceClientHelper.logEvent(Screen.v2_keyboard, Category.v2_func_quick_text, LogAction.tap);
                        }
                    } else {
                        if (selectedKeyCode == -15) {
                            OptionsManager.setFavoriteKey(context2, "_hanja");
                        } else if (selectedKeyCode == -2017) {
                            OptionsManager.setFavoriteKey(context2, "_speech");
                        }

                        if (selectedKey.text != null) {
                            inputListener.onText(selectedKey.text);
                        } else {
                            inputListener.onKey(selectedKey.codes[0]);
                        }
                    }

                    /**
                     * Update favorite key info.
                     */
                    viewBasedKey.updateContent();

                    break;
                case -2008:
                    inputListener.onKey(selectedKey.codes[0]);
                    break;
                // Only keys that allow long press forward the selected code.
                case -2007:
                    if (key.isLongPressAllowed()) {
                        inputListener.onKey(selectedKey.codes[0]);
                    }

                    break;
                case -701:
                    inputListener.onKey(selectedKey.codes[0]);
                    break;
                // A selected entry whose text has more than one character is sent as text; one
                // with a single character is sent as its key code; an entry with null text sends
                // nothing.
                default:
                    if (selectedKey.text != null) {
                        if (selectedKey.text.length() > 1) {
                            inputListener.onText(selectedKey.text);
                        } else {
                            inputListener.onKey(selectedKey.codes[0]);
                        }
                    }

                    break;
            }

            resetLongPressState();

            onAttach();

            // Set after resetLongPressState, which would otherwise clear it; onRelease resets it
            // again right after this call.
            clickHandled = true;

            // Also sets processState to 0, so the view click that follows the same touch is
            // ignored.
            viewBasedKey.setProcessState(0);
        }

        // On ACTION_DOWN this toggles shift, shows the preview, plays feedback and starts either
        // the repeat chain or the long-press countdown.
        @Override
        public void onPressed(ViewBasedKey viewBasedKey, MotionEvent event) {
            Key key;

            keyPressed = true;

            key = viewBasedKey.key;

            DebugLogger.debugObjects(TAG3, "newkey >> onPressed", viewBasedKey.toString());

            // Any key other than -2005 ends the run of deletes counted in capsCount.
            if (key.codes[0] != -2005) {
                capsCount = 0;
            }

            // Shift toggles on press, not on release: Shifted or CapsLock goes to Off, and any
            // other state goes to Shifted. For a double tap, the first down gives Shifted, the
            // second down gives Off, and then onDoubleTap, which runs after this method for the
            // same event, sets CapsLock.
            if (key.codes[0] == -2001) {
                if (getShiftState() == Enums.ShiftState.Shifted ||
                    getShiftState() == Enums.ShiftState.CapsLock) {
                    setShiftState(Enums.ShiftState.Off);
                } else {
                    setShiftState(Enums.ShiftState.Shifted);
                }
            }

            // Only labels of exactly one character get a preview.
            if (!previewSuppressed && OptionsManager.keyPreviewEnabled && popupView != null) {
                String previewText = (String)(key.label);

                if (TextUtils.isEmpty(previewText) ||
                    previewText.length() != 1) {
                } else {
                    popupView.setMessage(previewText);

                    int x, y;
                    int keyLocation[] = new int[2];

                    View keyView = viewBasedKey.keyView;

                    keyView.getLocationInWindow(keyLocation);

                    /**
                     * Update keyboard preview popup position
                     *
                     * x = the x-coordinate of the key
                     * y = the y-coordinate of the key
                     */
                    x = keyLocation[0] - (previewWidth - key.width) / 2;

                    // Uses the key's window Y once it is known, and otherwise falls back to the
                    // model's top and height.
                    if (viewBasedKey.getWindowY() > 0) {
                        y = viewBasedKey.getWindowY() - previewHeight + previewOffsetY;
                    } else {
                        y = key.top - previewHeight + key.height;
                    }

                    popupView.showAtLocation(keyboardView, Gravity.NO_GRAVITY, x, y);
                }
            }

            playSound();
            playVibe();

            // Only the current key's down event is kept.
            pressedEvents.clear();

            // Repeatable keys start repeat ticks immediately and get no long press. Other keys
            // keep a copy of the event, because the framework reuses the original after dispatch,
            // and then start the countdown.
            if (key.repeatable) {
                /**
                 * For fast repeat pressing
                 */
                scheduleRepeat(viewBasedKey.keyIndex);
            } else {
                pressedEvents.put(viewBasedKey.keyIndex, MotionEvent.obtain(event));
                scheduleLongPress(viewBasedKey.keyIndex);
            }

            onDetach();
        }

        // Returns early on the special layout (type 7) for keys that do not allow long press;
        // otherwise it marks the long press active, announces it on the EventBus and opens the
        // PressedView panel at the touch point.
        @Override
        public void onLongPressed(ViewBasedKey viewBasedKey, MotionEvent event) {
            DebugLogger.debugObjects(TAG3, "newkey >> onLongPressed", viewBasedKey.toString());

            Key key = viewBasedKey.key;

            if (isSpecialLayout && !key.isLongPressAllowed()) {
                return;
            }

            longPressActive = true;

            EventBus.getDefault().post(Action.SHOW_LONG_PRESSED_VIEW);

            if (pressedView2 != null && viewBasedKey != null && event != null) {
                Key longPressed = null;

                try {
                    longPressed = viewBasedKey.key.cloneKey();

                    /**
                     * Keys in the top row get an extra vertical offset.
                     */
                    if (viewBasedKey.keyIndex < 100) {
                        longPressed.top += longPressOffset;
                    }

                    // -2032 is the code that classifyKeyType maps to the space key.
                    if (viewBasedKey.key.codes[0] == -2032) {
                        longPressed.top = viewBasedKey.getWindowY() > 0 ?
                                viewBasedKey.getWindowY() - viewBasedKey.key.height :
                                viewBasedKey.key.top + lastKeyOffset;
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                // If cloning failed, the bound key itself is used, so the offset added below
                // changes its top.
                if (longPressed == null) {
                    longPressed = viewBasedKey.key;
                }

                longPressed.top += upperAreaHeight;

                int eventX = (int)event.getRawX();
                // The raw screen Y minus the status bar height gives the window-relative Y that
                // PressedView uses; onMove converts coordinates the same way.
                int eventY = (int)event.getRawY() - OptionsManager.statusBarHeight;

                // Once the panel is shown, the delete and shift counters reset and the preview
                // popup is dismissed, so neither overlaps the panel.
                if (pressedView2.showViewBasedLongPress(viewBasedKey, eventX, eventY, true)) {
                    key.setState(2);
                    invalidateKey(viewBasedKey.key);
                    shiftCount = 0;
                    capsCount = 0;

                    if (popupView != null) {
                        popupView.dismiss();
                    }
                }
            }

            // Sent even when the panel could not be shown.
            inputListener.onLongPressDown(key);
        }

        // Ignored unless a long press is active. The -2032 key also hands the raw event to
        // PressedView for cursor movement before the selection is moved.
        @Override
        public void onMove(ViewBasedKey viewBasedKey, MotionEvent event) {
            Key key;

            if (longPressActive) {
                key = viewBasedKey.key;

                if (key.codes[0] == -2032) {
                    pressedView2.forwardCursorTouch(event);
                }

                int x = (int)event.getRawX();
                int y = (int)event.getRawY() - OptionsManager.statusBarHeight;

                pressedView2.moveViewBasedSelection(viewBasedKey.key, x, y, key.codes[0]);
            }
        }

        // Runs on every up-type event and clears all press state: long press, pressed flag,
        // pending caps lock and the repeat chain. The preview hides on its own schedule.
        @Override
        public void onRelease(ViewBasedKey viewBasedKey, MotionEvent event) {
            DebugLogger.debug(TAG3, "newkey >> onRelease");

            resetLongPressState();

            keyPressed = false;
            capsLockPending = false;

            if (popupView != null) {
                popupView.scheduleHideEvent();
            }

            pressedView2.popSelectedKey();

            cancelRepeat();
        }
    };

    /**
     * Keeps one GestureDetectorCompat per key id, so double-tap timing is tracked separately for
     * each key. The row-level listeners all share the entry for id -1.
     */
    private GestureDetectorCompat getGestureDetector(int keyId) {
        GestureDetectorCompat gestureDetector = gestureDetectors.get(keyId);

        if (gestureDetector != null) {
            return gestureDetector;
        }

        gestureDetector = new GestureDetectorCompat(context2, new GestureDetector.SimpleOnGestureListener() {
            // Reports a swipe only when the swipe option is on and the current content type is not
            // 17.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                DebugLogger.debug(TAG3, "newkey >> onFling");

                if (!OptionsManager.swipeGestureEnabled) {
                    return false;
                }

                if (InputContainerView.currentContentType == 17) {
                    return false;
                }

                // The framework can pass a null first event when it lost the down event.
                if (e1 == null || e2 == null) {
                    return false;
                }

                // The axis with the larger absolute movement wins, and it must exceed 50dp. For
                // example, dx 200px and dy 40px at 3x density, where the threshold is 150px, is
                // horizontal; e1.x < e2.x then means a right swipe.
                float deltaX = axisDistance(e1.getX(), e2.getX());
                float deltaY = axisDistance(e1.getY(), e2.getY());

                if (deltaX > deltaY) {
                    if (deltaX > swipeThreshold) {
                        if (e1.getX() < e2.getX()) {
                            DebugLogger.debug(TAG3, "newkey >> swipe Right");
                            swipeListener.onSwipeRight(null);
                        } else {
                            DebugLogger.debug(TAG3, "newkey >> swipe left");
                            swipeListener.onSwipeLeft(null);
                        }

                        return true;
                    }
                } else {
                    if (deltaY > swipeThreshold) {
                        if (e1.getY() < e2.getY()) {
                            DebugLogger.debug(TAG3, "newkey >> swipe down");
                            swipeListener.onSwipeDown(null);
                        } else {
                            DebugLogger.debug(TAG3, "newkey >> swipe left");
                            swipeListener.onSwipeUp(null);
                        }

                        return true;
                    }
                }

                return false;
            }

            // Uses the keyId captured when the detector was created. Only the -2001 key reacts: it
            // locks caps and sets capsLockPending, which makes the view click listener ignore the
            // click from this tap.
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                DebugLogger.debug(TAG3, "newkey >> onDoubleTap");

                ViewBasedKey viewBasedKey = viewKeys.get(keyId);

                if (viewBasedKey == null || clickListener == null) {
                    return false;
                }

                if (viewBasedKey.key.codes[0] == -2001) {
                    setShiftState(Enums.ShiftState.CapsLock);
                    capsLockPending = true;
                    return true;
                }

                return false;
            }
        });

        gestureDetectors.put(keyId, gestureDetector);

        return gestureDetector;
    }

    /**
     * Creates or updates the key preview popup window.
     */
    private void updatePreviewPopup() {
        // Colors are read before the early return; with no theme, the text color is 0 and the
        // background is null. The popup is created once and reused, and each call gives it a new
        // TextView, so theme and typeface changes take effect.
        Drawable popupBackground = null;

        int textColor = 0;

        if (theme != null) {
            textColor = theme.getPreviewKeyTextColor();
            popupBackground = ContextCompat.getDrawable(context2, ThemeResUtils.getPressBackground(theme.themeId));
        }

        // When previews are suppressed or turned off, an existing popup is left as it is.
        if (previewSuppressed || !OptionsManager.keyPreviewEnabled) {
            return;
        }

        if (popupView == null) {
            popupView = new DisappearPopupView(previewWidth, previewHeight);

            // The popup never takes touches, may extend past the screen edges and appears without
            // animation.
            popupView.setTouchable(false);
            popupView.setBackgroundDrawable(null);
            popupView.setClippingEnabled(false);
            popupView.setAnimationStyle(0);
        }

        TextView view = new TextView(context2);

        view.setTextColor(textColor);

        int hintTextSize = (int)context2.getResources().getDimension(R.dimen.key_size_viewbased_qwerty_Hover);

        view.setTypeface(typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);

        view.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);

        popupView.setContentView(view);

        // The background goes on the TextView because the popup's own background is set to null
        // above.
        view.setBackground(popupBackground);
    }

    /**
     * Also gives PressedView the input listener, so entries chosen on the long-press panel can
     * reach it.
     */
    @Override
    public void setOnInnerKeyboardActionListener(OnInputListener inputListener, OnSwipeListener swipeListener) {
        super.setOnInnerKeyboardActionListener(inputListener, swipeListener);
        pressedView2.setInputListener(inputListener);
    }

    /**
     * Shows the top row of numbers
     * @param show          true to show the row
     */
    @Override
    public void setShowTopNumberKey(boolean show) {
        // Only the flag and the padding row height change here. The padding keys are sized and
        // wired in bindKeyView, so the flag takes effect there on the next full keyboard load.
        topNumberRowShown = show;

        /**
         * Sets the height of the padding row above the keys.
         */
        if (numberRowPadding != null) {
            ViewGroup.LayoutParams controlContainerLayoutParams;
            controlContainerLayoutParams = numberRowPadding.getLayoutParams();

            // The padding row is 4dp when the number row shows and 6dp when it does not.
            if (topNumberRowShown) {
                controlContainerLayoutParams.height = dp4;
            } else {
                controlContainerLayoutParams.height = dp6;
            }

            numberRowPadding.setLayoutParams(controlContainerLayoutParams);
        }
    }

    /**
     * Sets the key properties to the given view and stores it into the hash table.
     *
     * @param rowIndex      The row index
     * @param columnIndex   The column index
     * @param view          A view
     * @return              The edited view
     */
    private View bindKeyView(int rowIndex, int columnIndex, View view) {
        // Ids assume fewer than 100 columns per row; for example, row 2 column 5 gives 205.
        // handleMessage, the row-0 check in onLongPressed and the empty-area wiring below all
        // depend on this scheme.
        int keyId = rowIndex * 100 + columnIndex;

        view.setVisibility(View.VISIBLE);
        view.setClickable(true);

        Key key = keyboard2.getKey(rowIndex, columnIndex);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ViewBasedKey viewBasedKey = null;

        // Summed across the row so loadKeyboard can decide whether the row needs its own touch
        // listener.
        keyWidthSum += key.width;

        int startDelPadding;

        // The right padding is used for both sides, so horizontal padding ends up symmetric.
        int viewPaddingStart = view.getPaddingRight();

        int viewPaddingTop = view.getPaddingTop();
        int viewPaddingBottom = view.getPaddingBottom();

        view.setPadding(
            viewPaddingStart,
            viewPaddingTop,
            viewPaddingStart,
            viewPaddingBottom);

        // On keyboard type 103, the -2005 key gets a quarter of its width added as left padding
        // and as extra view width. For example, width 120 gives startDelPadding 30 and a view
        // width of 150.
        if (keyboard2.getType() == 103 &&
            key.codes[0] == -2005) {
            startDelPadding = (int)(key.width * 0.25);

            view.setPadding(
                startDelPadding + viewPaddingStart,
                viewPaddingTop,
                viewPaddingStart,
                viewPaddingBottom);

            layoutParams.width = key.width + startDelPadding;
        } else {
            view.setPadding(
                viewPaddingStart,
                viewPaddingTop,
                viewPaddingStart,
                viewPaddingBottom);

            layoutParams.width = key.width;
        }

        layoutParams.height = key.height;

        view.setLayoutParams(layoutParams);

        int type = classifyKeyType(key.codes[0], key.modifier);

        // Enter is tested before the type. -2001 is neither in -110..-101 nor -2032, so it reaches
        // the shift branch only when key.modifier is set; otherwise type 0 makes it a plain key.
        // Types 1 and 2 both become function keys.
        if (key.codes[0] == -2010) {
            enterKey = new ViewBasedEnterKey(this, view, keyId, key);
            viewBasedKey = enterKey;
        } else if (type == 0) {
            viewBasedKey = new ViewBasedKey(this, view, keyId, key);
        } else if (type == 3) {
            viewBasedKey = new ViewBasedSpaceKey(this, view, keyId, key);
        } else if (key.codes[0] == -2001) {
            shiftKey = new ViewBasedShiftKey(this, view, keyId, key);
            viewBasedKey = shiftKey;
        } else {
            viewBasedKey = new ViewBasedFunctionKey(this, view, keyId, key);
        }

        // handleMessage and onDoubleTap find the key through this id.
        viewKeys.put(keyId, viewBasedKey);

        // The same touch listener is shared with any empty area and padding key wired below, so
        // touches there behave as touches on this key.
        OnTouchViewBasedKey onTouchA = new OnTouchViewBasedKey(viewBasedKey, keyId);
        ViewBasedKey viewBasedKey2 = viewBasedKey;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Key key;

                DebugLogger.debugObjects(TAG3, "newkey >> click_view_id", clickedView.getId());

                // Clicks are dropped while a long press is active, after the key was already
                // handled (processState 0) or right after a double tap locked caps.
                if (longPressActive ||
                    viewBasedKey2.getProcessState() == 0 ||
                    capsLockPending) {
                    return;
                }

                key = viewBasedKey2.key;

                clickListener.onClick2(viewBasedKey2, null);
            }
        };

        // The empty area right of row 1 goes to a row-1 key whose styleFlags has bit 2 set;
        // loadKeyboard binds right to left, so when several such keys exist, the leftmost one
        // wins. Id 100 takes the left area of row 2, and id 200 takes the left area of row 3.
        if (emptyAreaRightRow2 != null) {
            boolean isColumnAdded = (key.styleFlags & 2) > 0;

            /**
             * Associate column added key with actual clicking action
             */
            if (rowIndex == 1 && isColumnAdded) {
                emptyAreaRightRow2.setOnTouchListener(onTouchA);
                emptyAreaRightRow2.setOnClickListener(onClickListener);
            }

            if (keyId == 200) {
                emptyAreaLeftRow3.setOnTouchListener(onTouchA);
                emptyAreaLeftRow3.setOnClickListener(onClickListener);
            }

            if (keyId == 100) {
                emptyAreaLeftRow2.setOnTouchListener(onTouchA);
                emptyAreaLeftRow2.setOnClickListener(onClickListener);
            }
        }

        layoutParams.height = key.height;
        view.setLayoutParams(layoutParams);

        /**
         * Padding row & keys
         *
         * The padding key above a key of the first row gets the key's width
         * and the same listeners.
         */
        if (rowIndex == 0 && topNumberRowShown) {
            // The padding key above this column takes the key's width and the same listeners.
            View paddingKey = paddingKeys[columnIndex];
            ViewGroup.LayoutParams paddingKeyParams;

            paddingKeyParams = paddingKey.getLayoutParams();
            paddingKeyParams.width = key.width;

            paddingKey.setVisibility(View.VISIBLE);

            paddingKey.setLayoutParams(paddingKeyParams);
            paddingKey.setOnTouchListener(onTouchA);
            paddingKey.setOnClickListener(onClickListener);
        }

        view.setOnTouchListener(onTouchA);
        view.setOnClickListener(onClickListener);

        return view;
    }

    /**
     * The (row, column, offset) constructor leaves keyId at -1, so onTouch returns false for it
     * and only the row's clickability has effect. The (key, id) constructor gives full key
     * handling.
     */
    class OnTouchViewBasedKey implements View.OnTouchListener {
        int keyId = -1;
        int rowIndex = -1;
        int columnIndex = -1;
        int groupOffset;

        ViewBasedKey viewBasedKey;
        GestureDetectorCompat gestureDetector;

        public OnTouchViewBasedKey(int rowIndex, int columnIndex, int groupOffset) {
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
            this.groupOffset = groupOffset;
            this.gestureDetector = getGestureDetector(this.keyId);
        }

        public OnTouchViewBasedKey(ViewBasedKey viewBasedKey, int keyId) {
            this.viewBasedKey = viewBasedKey;
            this.keyId = keyId;
            this.gestureDetector = getGestureDetector(this.keyId);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Order within an up event matters: onLongClick must run before onRelease, because
            // onRelease clears longPressActive.
            if (keyId != -1) {
                ViewBasedKey viewBasedKey = this.viewBasedKey;

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (longPressActive && keyPressed) {
                        clickListener.onMove(viewBasedKey, event);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_POINTER_UP ||
                        event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE ||
                        event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    DebugLogger.debugObjects(TAG3, "newkey >> onUp!! ", event.getAction(), view.getId());

                    if (longPressActive) {
                        clickListener.onLongClick(viewBasedKey);
                    }

                    clickListener.onRelease(viewBasedKey, event);

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // processState is set to 1 after onPressed, which arms the click listener for
                    // this touch; the two timestamps bracket the press handling.
                    pressDownTime = Calendar.getInstance().getTimeInMillis();
                    clickListener.onPressed(viewBasedKey, event);
                    viewBasedKey.setProcessState(1);
                    pressUpTime = Calendar.getInstance().getTimeInMillis();
                }

                // Passes every event to the key's background so its pressed look follows the
                // touch.
                viewBasedKey.background.onTouchEvent(event);

                // When the detector returns true, for example on a double-tap down, the event
                // counts as consumed and the view's own touch handling skips it.
                return gestureDetector.onTouchEvent(event);
            }

            return false;
        }
    }

    /**
     * These overrides meet the parent's contract; this presenter does nothing here.
     */
    @Override public void clearTouchInfo() {
        /* Empty override */
    }
    @Override public void clearRepeatInfo() {
        /* Empty override */
    }
    @Override public void invalidateKey(int keyIndex) {
        /* Empty override */
    }
    @Override public void invalidateKey(Key key) {
        /* Empty override */
    }
    @Override public void close() {
        /* Empty override */
    }

    /**
     * Called on click, long click and release, and when the countdown finds the key lifted. It
     * stops pending long-press messages, clears the flags and the saved event, restarts the
     * countdown at 0 and tells the listener the long press ended.
     */
    private void resetLongPressState() {
        cancelLongPress();

        longPressActive = false;
        clickHandled = false;

        pressedEvents.clear();
        repeatCount = 0;

        if (inputListener != null) {
            inputListener.onLongPressUp();
        }
    }

    /**
     * Sets dimensions
     *
     * Called again when the theme is set.
     */
    public void refreshDimensions() {
        // Large spacing is 20dp and small is 9dp; language spacing is 14dp for the current main
        // type and 13dp otherwise.
        spacingLarge = GraphicUtil.dpToPixel(20);

        if (LanguageManager.getInstance().isCurrentMainType()) {
            spacingLanguage = GraphicUtil.dpToPixel(14);
        } else {
            spacingLanguage = GraphicUtil.dpToPixel(13);
        }

        spacingSmall = GraphicUtil.dpToPixel(9);

        if (pressedView2 != null) {
            pressedView2.loadHoverTextSizes();
        }
    }

    public int getSpacingLarge() {
        return spacingLarge;
    }

    public int getSpacingLanguage() {
        return spacingLanguage;
    }

    public int getSpacingSmall() {
        return spacingSmall;
    }

    /**
     * The theme must be non-null. useImageAlpha comes from the user option and is forced on for
     * image themes whose buttons use image alpha.
     */
    private void applyTheme(Theme theme) {
        this.theme = theme;
        this.normalKeyColorFilter = new PorterDuffColorFilter(theme.getNormalKeyTextColor(), PorterDuff.Mode.SRC_IN);
        this.functionKeyColorFilter = new PorterDuffColorFilter(theme.getFunctionKeyTextColor(), PorterDuff.Mode.SRC_IN);
        this.functionKeyPressedColorFilter = new PorterDuffColorFilter(theme.getFunctionKeyPressedTextColor(), PorterDuff.Mode.SRC_IN);
        this.useImageAlpha = OptionsManager.isUseImageAlpha(context2);

        if (ThemeManager.isImageTheme(theme.themeId) && theme.isImageAlphaButton()) {
            this.useImageAlpha = true;
        }
    }

    /**
     * Closes any open panels before the theme changes. The preview popup is rebuilt only if it
     * already exists, and then every bound key refreshes.
     */
    @Override
    public void setTheme(Theme theme) {
        DebugLogger.debug(TAG3, "[] set theme");

        pressedView2.dismissAll();

        applyTheme(theme);

        if (pressedView2 != null) {
            pressedView2.setTheme(theme);
        }

        if (popupView != null) {
            updatePreviewPopup();
        }

        refreshDimensions();
        invalidateAllKeys();
    }

    /**
     * Text takes precedence over codes. A non-delete key after one or more deletes first commits
     * the composing text. -2001 never reaches onKey, and -2017 sends whatever favorite onLongClick
     * last saved.
     */
    private void emitKey(Key key) {
        if (inputListener == null) {
            return;
        }

        if (key.codes[0] != -2005) {
            if (capsCount > 0) {
                DebugLogger.debugObjects(TAG3, "newkey >> delete onCommitComposing because delete after normal key", capsCount);
                inputListener.onCommitComposing(true);
            }
            capsCount = 0;
        }

        if (key.text != null) {
            inputListener.onText(key.text);
        } else if (key.codes != null && key.codes.length > 0) {
            int code = key.codes[0];
            String favoriteText;

            if (code != -2017) {
                if (key.text != null && key.text.length() > 1) {
                    inputListener.onText(key.text);
                } else if (code != -2001) {
                    inputListener.onKey(code);
                }
            } else {
                // "_speech" sends -2017 itself, "_hanja" sends -15, and any other saved value is
                // inserted as text.
                favoriteText = OptionsManager.getFavoriteKey();

                if (favoriteText.equals("_speech")) {
                    inputListener.onKey(code);
                } else if (favoriteText.equals("_hanja")) {
                    inputListener.onKey(-15);
                } else {
                    inputListener.onText(favoriteText);
                }
            }
        }
    }

    @Override
    public void invalidateAllKeys() {
        // Refreshes every key bound by the last full load.
        for (int i = 0; i < viewKeys.size(); i++) {
            ViewBasedKey key = viewKeys.valueAt(i);
            key.refreshKey();
        }
    }

    public PorterDuffColorFilter getNormalKeyColorFilter() {
        return normalKeyColorFilter;
    }

    public int getSubTextColor() {
        // The special layout (type 7) uses the password-type sub text color.
        if (isSpecialLayout) {
            return theme.getNormalKeyPwdTypeSubTextColor();
        } else {
            return theme.getNormalKeySubTextColor();
        }
    }

    @Override
    public boolean hasCapslock() {
        if (keyboard2 == null) {
            return false;
        }
        return keyboard2.hasCapsLock();
    }

    @Override
    public Enums.ShiftState getShiftState() {
        if (keyboard2 == null) {
            return Enums.ShiftState.Unknown;
        }
        return keyboard2.getShiftState();
    }

    /**
     * Ignored with no keyboard or for Unknown. A change to or from Off rewrites every key's label
     * and refreshes its content; for example, Off to Shifted calls toShifted on each key. A change
     * between Shifted and CapsLock only updates the model and, for CapsLock, the shift key's
     * indicator.
     */
    @Override
    public void setShiftState(Enums.ShiftState currentState) {
        Enums.ShiftState previousShiftState;
        Key key;

        if (this.keyboard2 == null) {
            return;
        }

        if (currentState == Enums.ShiftState.Unknown) {
            return;
        }

        previousShiftState = this.keyboard2.getShiftState();

        DebugLogger.debugObjects(TAG3, "]] setShiftState currentState", currentState, "previousShiftState", previousShiftState);

        if (previousShiftState == Enums.ShiftState.Off ||
            currentState == Enums.ShiftState.Off) {
            this.keyboard2.setShiftState(currentState);

            for (int i = 0; i < viewKeys.size(); i++) {
                ViewBasedKey viewBasedKey = viewKeys.valueAt(i);

                key = viewBasedKey.key;

                if (currentState != Enums.ShiftState.Off &&
                    previousShiftState == Enums.ShiftState.Off) {
                    // English keyboard types use the English-specific label conversions.
                    if (LanguageManager.isEnglishType(keyboard2.getType())) {
                        key.toShiftedEnglish();
                    } else {
                        key.toShifted();
                    }
                } else if (currentState == Enums.ShiftState.Off &&
                    previousShiftState != Enums.ShiftState.Off) {
                    if (LanguageManager.isEnglishType(keyboard2.getType())) {
                        key.toUnshiftedEnglish();
                    } else {
                        key.toUnshifted();
                    }
                }

                viewBasedKey.updateContent();
            }
        } else {
            if (shiftKey != null && currentState == Enums.ShiftState.CapsLock) {
                shiftKey.showCapsLock();
            }

            if (previousShiftState != currentState) {
                this.keyboard2.setShiftState(currentState);
            }
        }
    }

    @Override
    public void setEnterKeyImeOption(int imeOption, boolean activate) {
        // enterKey stays null until a keyboard with a -2010 key has been bound.
        if (enterKey == null) {
            return;
        }

        DebugLogger.debugObjects(TAG3, "newkey >> enterKey option", imeOption, "activate", activate);

        enterKey.setSearchActivated(activate);
        enterKey.setImeOption(imeOption);
    }

    @Override
    public void setEnterKeyImeOption(int imeOption) {
        if (enterKey == null) {
            return;
        }

        enterKey.setImeOption(imeOption);
    }

    @Override
    public Keyboard getKeyboard() {
        return keyboard2;
    }

    /**
     * Loads without forcing, then setTheme refreshes PressedView, the popup and every key against
     * the current theme.
     */
    @Override public void setKeyboard(Keyboard keyboard) {
        applyTheme(theme);
        loadKeyboard(keyboard, false);
        setTheme(theme);
    }

    /**
     * Preview and special-layout flags are updated even on the early return. A full rebind needs a
     * non-null keyboard, because the loop reads its rows.
     */
    public void loadKeyboard(Keyboard keyboard, boolean forceReload) {
        int keyboardType;

        keyboardType = (keyboard == null)? -1 : keyboard.getType();

        DebugLogger.debug(TAG3, "[] setKeyboard Viewbasedkeyboard");

        // Keyboards for which KeyboardManager.isMultipleOfTen holds show no key preview.
        if (KeyboardManager.isMultipleOfTen(keyboardType)) {
            previewSuppressed = true;
        } else {
            previewSuppressed = false;
        }

        if (keyboardType == 7) {
            isSpecialLayout = true;
        } else {
            isSpecialLayout = false;
        }

        // For the same type without forceReload, only the model reference changes; the bound
        // ViewBasedKey objects keep the Key instances of the previous model.
        if (!forceReload &&
            keyboard != null && keyboard2 != null &&
            keyboardType == keyboard2.getType()) {
            /**
             * Only update keyboard
             */
            keyboard2 = keyboard;
            return;
        }

        keyboard2 = keyboard;

        if (pressedView2 != null && keyboardView != null) {
            // Removing before adding keeps a single PressedView in the container, placed last so
            // it draws above the key rows.
            keyboardView.removeView(pressedView2);
        }

        keyboardView.addView(pressedView2);

        /**
         * Clear key views
         */
        viewKeys.clear();

        for (int rowIndex = 0; rowIndex < keyboard.getRowCount(); rowIndex++) {
            // Rows that are null in the model, or that have no view group, are skipped.
            if (keyboard.getRow(rowIndex) == null || keyRows.length <= rowIndex) {
                continue;
            }

            int keyId = 0;

            ViewGroup keyRow = keyRows[rowIndex];

            /**
             * The keys of the row are bound to the last key views of the row.
             */
            keyWidthSum = 0;

            /* Total key count for this row */
            int maxKeyCount = keyViews[rowIndex].length;

            // Keys are right-aligned. For example, with 10 views and 7 keys, startIndex is 3;
            // views 3..9 get logical columns 0..6 and views 0..2 are hidden. In row 0, paddingKeys
            // 7, 8 and 9 are hidden, while padding keys 0..6 are wired by bindKeyView.
            int minKeyId = rowIndex * 100;

            /* Number of keys for this row */
            int keyCount = keyboard.getKeyCount(rowIndex);

            /* First index of keys that we will use */
            int startIndex = maxKeyCount - keyCount;

            /* Pointer starts from the last key */
            int rightKeyIndex = maxKeyCount - 1;
            int leftKeyIndex = 0;

            /* Traverse a view from its right side */
            for (int j = rightKeyIndex; j >= 0; j--) {
                // If we are between startIndex -> right side of the buttons.
                if (startIndex <= j) {
                    leftKeyIndex = j - startIndex;
                    bindKeyView(rowIndex, leftKeyIndex, keyViews[rowIndex][j]);
                    // The loop ends at j == startIndex, so after the loop keyId equals minKeyId,
                    // or stays 0 when the row has no keys.
                    keyId = minKeyId + leftKeyIndex;
                } else {
                    /**
                     * If this is the first row,
                     * Hide padding keys
                     */
                    if (rowIndex == 0) {
                        View paddingKey = paddingKeys[paddingKeys.length - 1 - j];

                        if (paddingKey != null) {
                            paddingKey.setVisibility(View.GONE);
                        }
                    }

                    keyViews[rowIndex][j].setVisibility(View.GONE);
                }
            }

            /**
             * Sets the touch listener on the row if necessary
             */
            if (keyWidthSum + lastKeyInset < keyboard.getWidth()) {
                int widthDiff = keyboard.getWidth() - keyWidthSum;

                keyRow.setClickable(true);

                keyRow.setOnTouchListener(new OnTouchViewBasedKey(minKeyId, keyId, widthDiff / 2));
            }
        }

        pressedView2.setEnabledPreview(OptionsManager.keyPreviewEnabled);
    }

    /**
     * Turns shift off, closes panels, clears highlights and returns pressed or long-pressed keys
     * to state 0.
     */
    @Override
    public void closing() {
        setShiftState(Enums.ShiftState.Off);

        if (pressedView2 != null) {
            pressedView2.dismissAll();
        }

        for (int i = 0; i < viewKeys.size(); i++) {
            Key key = viewKeys.valueAt(i).key;
            if (key.highlighted) {
                key.highlighted = false;
            }
            if (key.isPressed() || key.isLongPressed()) {
                key.setState(0);
            }
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Unlike getShiftState, these two read keyboard2 without a null check, so a keyboard must
     * already be loaded.
     */
    public boolean isKeyboardShifted() {
        return keyboard2.isShifted();
    }

    public int getKeyboardType() {
        return keyboard2.getType();
    }

    public View[] getPaddingKeys() {
        return paddingKeys;
    }

    /**
     * Returns the absolute difference; for example, (10, 40) gives -30, which is not positive, so
     * 30 is returned.
     */
    private float axisDistance(float x, float y) {
        float distance = x - y;

        if (distance > 0)
            return distance;

        return y - x;
    }

    /**
     * Returns 2 for key codes -110 to -101, 3 for the space key,
     * 1 for modifier keys and 0 for other keys.
     */
    private int classifyKeyType(int keyCode, boolean isModifier) {
        if (-110 <= keyCode && keyCode <= -101) {
            return 2;
        }

        // -2032 is tested before the modifier flag, so it is type 3 even when key.modifier is set.
        if (keyCode == -2032) {
            return 3;
        }

        if (isModifier) {
            return 1;
        }

        return 0;
    }
}
