/*
 * Drives the short-lived views shown while keys are held on the keyboard: a label preview for the
 * pressed key, a long-press popup keyboard per key code, a cursor touchpad for the space key and a
 * key picker for action codes. showPopup builds a popup, records its geometry in popupStates under
 * the key's first code and seeds finger tracking. updatePressedKey then moves the highlight
 * through moveState, moveAnchor and pressedKeyIndex. releaseLongPress or takeLongPressKey dismiss
 * the popup and return the highlighted key. Previews are hidden through a Handler 50 ms after
 * schedulePreviewHide, and dismissAllViews tears the popups down.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import analytics.Analytics;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import app.overlay.GeometryLayout;
import app.overlay.OverlayController;
import org.greenrobot.eventbus.EventBus;
import app.util.DebugLog;
import app.util.FontLoader;
import app.util.GraphicUtil;

/**
 * Implements OverlayController.OverlayListener so it can be handed to the touchpad's show call as
 * its listener.
 */
public class PressedUtil implements OverlayController.OverlayListener {
    private static final String TAG = "PressedUtil";

    /**
     * Finger tracking inside a long-press popup. INIT lasts until the first updatePressedKey after
     * showPopup resolves the start key. OUTSIDE_MOVE holds while the finger has not entered the
     * popup, and the anchor highlight may be kept. INIT or OUTSIDE_MOVE becomes INSIDE_MOVE once
     * the finger is inside, and from then on the highlight follows the finger.
     */
    public enum MoveState {
        INIT,
        OUTSIDE_MOVE,
        INSIDE_MOVE
    }

    /**
     * Font for preview text, chosen in init from the system-font option.
     */
    Typeface typeface;
    private Context context;
    private Keyboard keyboard;
    /**
     * Gates previews only: showPreview, showPreviewOnPress and schedulePreviewHide do nothing
     * while false. init seeds it from OptionsManager.showCandidates.
     */
    private boolean enabled;
    /**
     * Pixel text sizes for the preview label, read in loadTextSizes. The special size is for
     * one-character labels on key codes -110..-101, the multi size for labels of two or more
     * characters, and the char size for the rest.
     */
    private int specialTextSize;
    private int charTextSize;
    private int multiCharTextSize;

    /**
     * Taken from displayHelper.getKeyWidth. It is the right bound in calcPreviewX and caps
     * function-popup cell width, and halfScreenWidth picks the side for the action-list popup.
     */
    private int screenWidth;
    private int halfScreenWidth;

    /**
     * Posts and handles the delayed preview-hide messages; created in init.
     */
    private PreviewHandler handler;

    /**
     * Fixed dp sizes converted to pixels once at construction. The keyHeight values serve as cell
     * sizes and as item-height candidates for the popups built in showPopup.
     */
    private final int keyPaddingTiny = GraphicUtil.dpToPxInt(2);
    private final int keyPaddingSmall = GraphicUtil.dpToPxInt(5);
    private final int keyPaddingMedium = GraphicUtil.dpToPxInt(8);
    
    private final int keyHeight10 = GraphicUtil.dpToPxInt(10);
    private final int keyHeight22 = GraphicUtil.dpToPxInt(22);
    private final int keyHeight26 = GraphicUtil.dpToPxInt(26);
    private final int keyHeight30 = GraphicUtil.dpToPxInt(30);
    private final int keyHeight34 = GraphicUtil.dpToPxInt(34);
    private final int keyHeight37 = GraphicUtil.dpToPxInt(37);
    private final int keyHeight40 = GraphicUtil.dpToPxInt(40);
    private final int keyHeight43 = GraphicUtil.dpToPxInt(43);
    private final int keyHeight70 = GraphicUtil.dpToPxInt(70);
    private final int keyHeight120 = GraphicUtil.dpToPxInt(120);
    
    /**
     * Finger-tracking state shared by showPopup, updatePressedKey and releaseLongPress. showPopup
     * resets it to INIT with no anchor before its own first updatePressedKey call.
     */
    private MoveState moveState = MoveState.INSIDE_MOVE;
    /**
     * Popup-local point of the key the highlight starts on, such as the current language or the
     * speech or hanja default. It is null when no such key was found or once the finger enters the
     * popup.
     */
    private Point moveAnchor = null;
    /**
     * Index in the popup keyboard of the key found on the first update. While the finger is
     * outside, the anchor highlight is kept as long as the clamped touch stays on that key; -1
     * when unset.
     */
    int pressedKeyIndex;

    // preview
    private AutoHidePopup previewPopup;
    /**
     * Default preview cell size and offsets in pixels, read from resources in init. previewMarginY
     * moves every popup down relative to the key top.
     */
    int previewWidth;
    int previewHeight;
    int previewMarginX;
    int previewMarginY;
    /**
     * Added to the key height for function-popup cells; init sets it to 0.
     */
    int popupOffsetY;

    private Theme theme;
    /**
     * Derived from the theme in setTheme and applied only when a preview view is created.
     */
    private int pressedTextColor;
    private Drawable pressedBackground;

    /**
     * One entry per key code whose long-press popup keyboard was built. showPopup replaces the
     * entry for the same code, and dismissAllViews clears them all.
     */
    private HashMap<Integer, PopupState> popupStates = new HashMap<>();

    /**
     * Geometry and views of one long-press popup. As showPopup builds them, rowCount is the number
     * of cells per line (width = cell width × rowCount) and columnCount the number of lines
     * (height = cell height × columnCount). anchorX and anchorY hold the parent view's window
     * position, and offsetX and offsetY the popup's window position. updatePressedKey uses them to
     * turn touches into popup-local coordinates.
     */
    private class PopupState {
        public int anchorX;
        public int anchorY;
        public int offsetX;
        public int offsetY;
        public int width;
        public int height;
        public String text;
        public int gravity;
        public int rowCount;
        public int columnCount;
        public Keyboard keyboard;
        public PopupKeyboardView keyboardView;
        public AutoHidePopup popupWindow;
    }


    /**
     * Height passed at construction; it is only stored and returned by getKeyboardHeight.
     */
    private int keyboardHeight;
    /**
     * Cell sizes chosen in showPopup for character popups. Large cells go with wide side padding
     * or compact Chunjiin layouts. Small cells go with compact layouts without the default border,
     * or any non-zero height mode.
     */
    private final int largePreviewWidth = GraphicUtil.dpToPx(46.9f);
    private final int largePreviewHeight = GraphicUtil.dpToPx(50.4f);
    private final int smallPreviewWidth = GraphicUtil.dpToPxInt(46);
    private final int smallPreviewHeight = GraphicUtil.dpToPxInt(46);

    /**
     * Scratch array shared by several getLocationInWindow calls. updateParentGeometry sends
     * whatever position was written last, so it must follow a call that measured the intended
     * view.
     */
    private int[] location = new int[2];

    /**
     * Taken lazily from contentView on a space-key long press. dismissAllViews and dismissPopup
     * clear it only when it is showing.
     */
    private CurosrPostionTouchpadPopup cursorTouchpadPopup;
    /**
     * Key picker for action codes, created lazily by showExtraPopup or showPopup with the current
     * theme and sender. dismissAllViews drops it while it is showing, so the next use rebuilds it.
     */
    private KeyPickerPopup extraPopup;
    private GeometryLayout parentGeometryListener;
    /**
     * Inflated once in the constructor; the touchpad view is looked up inside it.
     */
    final View contentView;

    /**
     * Scale applied to function-popup cell height, fixed at 1.1 in init.
     */
    private float keyScale;
    /**
     * Sender handed to the key picker and touchpad only when they are created. Set it before the
     * first long press, because existing instances are not updated.
     */
    private KeyEventSender serviceConnector;

    // Constructor
    public PressedUtil(Context context, Theme theme, int keyboardHeight) {
        // Inflated with no parent view; showPopup takes the touchpad out of it.
        contentView = LayoutInflater
                .from(context)
                .inflate(com.navercorp.android.smartboard.R.layout.ime_cursor_popup, null);
        // init does the remaining setup and is public, so the same object can be reconfigured
        // later.
        init(context, theme, keyboardHeight);
    }
    
    /**
     * Shows a label preview, building the popup on the first call. A label of two or more
     * characters uses multiCharTextSize; otherwise key codes -110..-101 use specialTextSize and
     * all other codes charTextSize. So "ab" gets the multi size, and a one-letter label on code
     * -105 gets the special size. The previewPopup parameter shadows the field; the create branch
     * stores the new popup into the field.
     */
    private void showPreview(View parent, int keySymbol, Key key, String keyTextSource, AutoHidePopup previewPopup) {
        if (previewPopup == null) {
            DebugLog.debug(TAG, "previewPopup-create");
            final AutoHidePopup pp = new AutoHidePopup(
                    context,
                    previewWidth, previewHeight);
            // The preview is hidden through the handler, not by the popup's own auto-hide. It
            // takes no touches and is not clipped to the window.
            pp.setAutoHideEnabled(false);
            this.previewPopup = pp;
            pp.setTouchable(false);
            pp.setBackgroundDrawable(null);
            pp.setClippingEnabled(false);
            // With a null label the popup is still stored but gets no content view and is not
            // shown.
            if (keyTextSource != null) {
                final TextView previewText = new TextView(context);
                previewText.setTypeface(typeface, Typeface.BOLD);
                previewText.setTextColor(pressedTextColor);
                final int textSize;
                final boolean longText = isLongText(keyTextSource);
                if (longText) {
                    textSize = multiCharTextSize;
                } else {
                    final int keyCode = key.codes[0];
                    if (-110 <= keyCode && keyCode <= -101) {
                        textSize = specialTextSize;
                    } else {
                        textSize = charTextSize;
                    }
                }

                pp.setContentView(previewText);
                previewText.setTypeface(typeface);
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                previewText.setGravity(android.view.Gravity.CENTER);
                previewText.setBackground(pressedBackground);

                pp.setText(keyTextSource);

                parent.getLocationInWindow(location);
                pp.showAtLocation(parent, 0,
                        calcPreviewX(key, location[0]),
                        calcPreviewY(key, location[1]));
            }
        } else {
            DebugLog.debug(TAG, "111 previewPopup-reuse");
            // Drops any hide message queued with what equal to keySymbol, so the reused preview is
            // not hidden right after being shown again.
            handler.removeMessages(keySymbol);
            if (keyTextSource != null) {
                // Reuses the TextView installed on creation. Only size and text change; typeface,
                // color and background stay as first set.
                final TextView previewText = (TextView) previewPopup.getContentView();
                final boolean longText = isLongText(keyTextSource);
                final int textSize;
                if (longText) {
                    textSize = multiCharTextSize;
                } else {
                    final int keyCode = key.codes[0];
                    if (-110 <= keyCode && keyCode <= -101) {
                        textSize = specialTextSize;
                    } else {
                        textSize = charTextSize;
                    }
                }
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                previewPopup.setText(keyTextSource);

                parent.getLocationInWindow(location);
                previewPopup.showAtLocation(parent, 0,
                        calcPreviewX(key, location[0]),
                        calcPreviewY(key, location[1]));
            }
        }
    }

    // Message handler

    private static class PreviewHandler extends Handler {
        /**
         * A weak reference, so a queued hide message does not keep the PressedUtil strongly
         * reachable. Once it is collected, messages are only logged.
         */
        private final WeakReference<PressedUtil> utilRef;

        PreviewHandler(PressedUtil util) {
            utilRef = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            // Removes other queued messages with the same what, so a burst of hide requests for
            // one key hides the preview once.
            removeMessages(msg.what);
            final PressedUtil util = utilRef.get();
            if (util != null) {
                PressedUtil.dispatchMessage(util, msg);
            } else {
                DebugLog.debug("PressedView", "PressedView is null!");
            }
        }
    }

    /**
     * There is a single message kind: every message hides the preview.
     */
    static void dispatchMessage(PressedUtil util, Message msg) {
        util.hidePreview(msg);
    }

    /**
     * Hides by making the content GONE rather than dismissing, so the window stays and showPreview
     * can reuse it.
     */
    private void hidePreview(Message msg) {
        if (previewPopup != null && previewPopup.getContentView() != null) {
            previewPopup.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Maps a coordinate into the popup's local range. Inside, it subtracts the popup's start;
     * before the start it returns 0, and past the end the last pixel. Example with start 100 and
     * size 300: 250 gives 150, 50 gives 0, and 450 gives 299.
     */
    private int clampPosition(boolean betweenX, int tX, int wIuPopupWidth, int offsetFromPopUpWindow) {
        if (betweenX) {
            return tX - offsetFromPopUpWindow;
        }
        if (tX < offsetFromPopUpWindow) {
            return 0;
        }
        return wIuPopupWidth - 1;
    }

    /**
     * A label counts as long when it has two or more characters; null counts as short.
     */
    private boolean isLongText(String key) {
        return (key != null && key.length() > 1);
    }

    // Properties

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads pixel sizes from resources; init calls it, and it can run again later.
     */
    public void loadTextSizes() {
        final Resources res = context.getResources();
        this.specialTextSize = (int) res.getDimension(R.dimen.key_text_size_special_pressed);
        this.charTextSize = (int) res.getDimension(R.dimen.key_text_size_char_pressed);
        this.multiCharTextSize = (int) res.getDimension(R.dimen.key_text_size_multi_char_pressed);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void setServiceConnector(KeyEventSender serviceConnector) {
        this.serviceConnector = serviceConnector;
    }

    public void setParentGeometryListener(GeometryLayout listener) {
        this.parentGeometryListener = listener;
    }

    /**
     * Uses context, so it must follow init's assignment of context. Preview text that already
     * exists keeps its old color and background.
     */
    public void setTheme(@NonNull Theme theme) {
        this.theme = theme;
        this.pressedTextColor = theme.getColorPattern30();
        this.pressedBackground = ThemeV2ImageResource.getDrawable(context, theme.getPressedBG());
    }

    /**
     * For an action code, shows the key picker one key width left of the key, with
     * startCharacterIndex preselected. Returns false without showing anything for codes
     * KeyCodes.isActionCode rejects.
     */
    public boolean showExtraPopup(View owner, Key popupKey, int startCharacterIndex, boolean hasFocus) {
        final int actionCode = popupKey.codes[0];
        final int marginLeft = 0;
        if (!KeyCodes.isActionCode(actionCode)) {
            return false;
        }

        // Width not covered by keys. It is computed for any non-zero height mode but added to x
        // only when the mode is 1.
        final int modeMargin = OptionsManager.getKeyboardHeightMode(context) != 0 ?
                OptionsManager.displayHelper.getKeyboardWidth()
                - OptionsManager.displayHelper.getKeyWidth(context) : 0;

        // The key's left edge plus side padding; marginLeft is 0.
        final int pl = marginLeft +
                (int) OptionsManager.displayHelper.getLeftRightPadding(context) + popupKey.left;

        final int mPopupX = pl +
                (OptionsManager.getKeyboardHeightMode(context) == 1 ?
                        modeMargin : 0);
        if (extraPopup == null) {
            extraPopup = new KeyPickerPopup(context, theme, popupKey.width, popupKey.height);
            extraPopup.setListener(serviceConnector);
        }
        int[] location = new int[2];
        owner.getLocationInWindow(location);

        final int width = popupKey.width;
        // Window y one key height above the key top, lowered by previewMarginY.
        final int y = location[1] + popupKey.top - popupKey.height + previewMarginY;
        // Puts the picker's left edge one key width left of the key's left position.
        final int x = mPopupX - width;

        extraPopup.updateKeys(actionCode, width, popupKey.height);
        extraPopup.showWithSelection(owner, 0, x, y, hasFocus, startCharacterIndex);
        return true;
    }

    /**
     * dismissPopup detaches and forgets the touchpad. showPopup attaches the given controller to
     * the parent geometry and sizes it to the container height of the current control mode.
     */
    @Override
    public void dismissPopup() {
        // Only a showing touchpad is detached and forgotten; a hidden one stays referenced.
        if (isCursorPopupShowing()) {
            cursorTouchpadPopup.detachFromParent();
            cursorTouchpadPopup = null;
        }
    }

    @Override
    public void showPopup(OverlayController overlayController) {
        // Without a geometry listener nothing is attached and cursorTouchpadPopup is left
        // unchanged.
        if (parentGeometryListener != null) {
            // Sends whatever position was last written into the shared location array.
            updateParentGeometry();
            overlayController.attachTo(parentGeometryListener);
            // The cast requires the controller to be a CurosrPostionTouchpadPopup.
            cursorTouchpadPopup = (CurosrPostionTouchpadPopup) overlayController;
            // Height follows the current control mode's input area.
            int height = (int) OptionsManager.displayHelper.getInputAreaHeight(
                    context, InputContainerView.keyboardMode.getControlMode());
            ViewGroup.LayoutParams params = cursorTouchpadPopup.getLayoutParams();
            params.height = height;
            cursorTouchpadPopup.setLayoutParams(params);
        }
    }

    /**
     * Dismisses every view this class shows. The preview popup is kept for reuse, and all popup
     * states are dropped. The touchpad and key picker references are cleared only while showing,
     * so hidden ones stay referenced.
     */
    public void dismissAllViews() {
        DebugLog.debug(TAG, "dismissAllView");
        if (previewPopup != null) {
            previewPopup.dismiss();
        }
        for (Integer actionCode : popupStates.keySet()) {
            final PopupState state = popupStates.get(actionCode);
            if (state != null) {
                if ((state.popupWindow != null) && state.popupWindow.isShowing()) {
                    state.popupWindow.dismiss();
                }
            }
        }
        popupStates.clear();

        if (isCursorPopupShowing()) {
            cursorTouchpadPopup.dismiss();
            cursorTouchpadPopup = null;
        }

        if (isExtraPopupShowing()) {
            extraPopup.dismiss();
            extraPopup = null;
        }
    }

    /**
     * Ends whichever long-press popup is showing and returns its highlighted key after reset, or
     * null. Only the first showing entry in HashMap iteration order is handled. Voice, language
     * and -701 popups return null even when a key is highlighted.
     */
    public Key takeLongPressKey() {
        Key longPressKey = null;
        for (Integer actionCode : popupStates.keySet()) {
            final PopupState state = popupStates.get(actionCode);
            if ((state.popupWindow != null) && state.popupWindow.isShowing()) {
                if ((actionCode == NaverKeyboardService.KEYCODE_VOICE) ||
                        (actionCode == NaverKeyboardService.KEYCODE_LANGUAGE) ||
                        (actionCode == -701)) {
                    longPressKey = null;
                } else {
                    // Only the first pressed key is taken; reset clears its pressed state before
                    // it is returned.
                    for (Key key : state.keyboard.getKeys()) {
                        if (key.isPressed()) {
                            longPressKey = key;
                            longPressKey.reset();
                            break;
                        }
                    }
                }
                state.popupWindow.dismiss();
                break;
            }
        }
        return longPressKey;
    }

    /**
     * Window y for the preview: previewHeight above the key top, lowered by previewMarginY, where
     * keyY is the parent's window y.
     */
    public int calcPreviewY(Key key, int keyY) {
        return keyY + key.top - previewHeight + previewMarginY;
    }
    /**
     * Centers the preview over the key in window x, with previewOffsetX as half the size
     * difference. If the key sits closer to the left than that, the preview starts at the parent's
     * left edge. If it would pass screenWidth, it is shifted left. Example: previewWidth 100, key
     * width 60 (offset 20), screenWidth 570, key.left 500. The room on the right is 10, so x =
     * keyX + 470 and the preview ends at 570.
     */
    public int calcPreviewX(Key key, int keyX) {
        int previewOffsetX = Math.abs(previewWidth - key.width) / 2;

        if ( previewOffsetX <= key.left) {
            int remainPreviewWidth =
                    (screenWidth - key.left - key.width);
            // not enough room right of the key: shift the preview left by the missing amount
            if (previewOffsetX - remainPreviewWidth > 0) {
                return keyX + key.left - previewOffsetX - (previewOffsetX - remainPreviewWidth);
            }
            return keyX + key.left- previewOffsetX;
        }
        return keyX;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    //Functions
    public void init(Context context, Theme theme, int keyboardHeight) {
        this.context = context;
        this.keyboardHeight = keyboardHeight;

        handler = new PreviewHandler(this);

        final int mode = OptionsManager.getKeyboardHeightMode(context);
        screenWidth = OptionsManager.displayHelper.getKeyWidth(context);
        halfScreenWidth = screenWidth / 2;

        enabled = OptionsManager.showCandidates;

        final Resources res = context.getResources();
        loadTextSizes();

        // Preview
        previewWidth = Math.round(res.getDimension(R.dimen.preview_width));
        previewHeight = Math.round(res.getDimension(R.dimen.preview_height));
        previewMarginX = Math.round(res.getDimension(R.dimen.preview_margin_horizontal));
        previewMarginY = Math.round(res.getDimension(R.dimen.preview_margin_vertical2));
        popupOffsetY = 0;
        if (!OptionsManager.isUseSystemFont()) {
            typeface = FontLoader.getNanumFont();
        }else {
            typeface = FontLoader.getDefaultFont();
        }

        // Function-popup cells are 10% taller than the key.
        keyScale = 1.1f;

        setTheme(theme);
    }

    /**
     * Asks the key picker to dismiss later rather than at once; the reference is kept.
     */
    public void dismissExtraPopup() {
        if (extraPopup != null) {
            extraPopup.scheduleDismiss();
        }
    }

    public boolean isExtraPopupShowing() {
        return (extraPopup != null) && extraPopup.isShowing();
    }

    public boolean isCursorPopupShowing() {
        return (cursorTouchpadPopup != null) && cursorTouchpadPopup.isShowing();
    }

    /**
     * Requires setParentGeometryListener first, and passes the shared location array as last
     * written.
     */
    public void updateParentGeometry() {
        parentGeometryListener.setParentViewGeometry(location);
    }

    /**
     * Opens the long-press popup for key and starts tracking at (moveX, moveY), given relative to
     * parent. The first code selects one of: a character popup from popupLabel, an action list
     * (language, symbols, -701), a secondary-input list (-2011), a two-line function popup, the
     * space touchpad, or the key picker. Built keyboards get a PopupKeyboardView in an
     * AutoHidePopup, recorded in popupStates. Returns false when none applies.
     */
    public boolean showPopup(View parent, Key key, int moveX, int moveY, boolean scheduleHide) {
        if (key == null) {
            return false;
        }
        final int[] codes = key.codes;
        if ((codes == null) || (codes.length <= 0)) {
            return false;
        }
        final int actionCode = codes[0];
        // A popup left from an earlier press of the same code is dismissed. Its state entry stays
        // until a new one replaces it.
        final PopupState previousState = popupStates.get(actionCode);

        if (previousState != null) {
            previousState.popupWindow.dismiss();
        }

        final int marginLeft = 0;
        final int mode = OptionsManager.getKeyboardHeightMode(context);
        // Uncovered width is added only in height mode 1, and side padding only in mode 0. popupX
        // is the key's left edge shifted by these margins.
        final int modeMargin = mode == 1 ?
            OptionsManager.displayHelper.getKeyboardWidth()
                - OptionsManager.displayHelper.getKeyWidth(context) : 0;
        final int pl = marginLeft +
                (mode == 0 ?
                        (int) OptionsManager.displayHelper.getLeftRightPadding(context) : 0) + key.left;
        final int popupX = pl +
                (OptionsManager.getKeyboardHeightMode(context) == 1 ?
                        modeMargin : 0);

        int popupGravity = 0;

        String keyboardTextSource = null;

        int maxColumns = 0;
        int maxRows = 0;
        int popupKeyboardWidth = 0;
        // create popup keyboard
        Keyboard popupKeyboard = null;

        final PopupState newState = new PopupState();

        // In a character popup each character of popupLabel becomes one cell. Action codes skip
        // this branch even when they have a label.
        if ((key.popupLabel != null) && (!KeyCodes.isActionCode(actionCode))) {
            keyboardTextSource = key.popupLabel.toString();
            final int textLength = keyboardTextSource.length();
            int previewWidth = this.previewWidth;
            int previewHeight = this.previewHeight;
            boolean isChunjin = KeyCodes.isChunjiinGroup(
                    KeyboardManager.getInstance().getCurrentLanguageType(context));
            // Large cells for wide side padding, or for Chunjiin at up to 70% input area.
            // Otherwise small cells at up to 60% without the default border. A non-zero height
            // mode then forces small cells.
            if (((int) OptionsManager.displayHelper.getLeftRightPadding(context) >= keyHeight10)
                ||
                    ((OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.7f) && (isChunjin))) {
                previewWidth = largePreviewWidth;
                previewHeight = largePreviewHeight;
            }
            else {
                if (OptionsManager.displayHelper.getClampedInputAreaPercent() <= 0.6F
                        && !OptionsManager.shouldShowBorderDefault()) {
                    previewWidth = smallPreviewWidth;
                    previewHeight = smallPreviewHeight;
                }
            }

            if (mode != 0) {
                previewWidth = smallPreviewWidth;
                previewHeight = smallPreviewHeight;
            }
            // single-character popup on Chunjiin keyboards takes the key size
            if (isChunjin && textLength == 1) {
                previewWidth = key.width;
                previewHeight = key.height;
            }
            // #1 setup preview position and offset
            final int leftSideWidth;
            // Keys in the left half get the room from popupX to the right edge, and keys in the
            // right half the room up to the key's right edge. Gravity 9 has the low bit set, so
            // its popup later starts at popupX. With 10 the popup ends at the key's right edge.
            if (popupX < context.getResources().getDisplayMetrics().widthPixels / 2) {
                leftSideWidth = ((mode != 0) ? context.getResources().getDisplayMetrics().widthPixels :
                    OptionsManager.displayHelper.getKeyWidth(context)) - popupX;
                popupGravity = 9;
            } else {
                leftSideWidth = key.width +popupX;
                popupGravity = 10;
            }
            // Wraps cells into more lines until one line fits the room; maxRows counts cells per
            // line and maxColumns counts lines. Example: 7 characters, 100 px cells, 350 px of
            // room. One line is 700 wide and two lines of 4 are 400, so it settles on 3 lines of
            // 3: 300 wide and 3 cells tall.
            maxColumns = 1;
            maxRows = textLength;
            int width = keyboardTextSource.length() * previewWidth;
            while (width > leftSideWidth) {
                maxColumns += 1;
                maxRows = (textLength / maxColumns) +
                        ((textLength % maxColumns == 0) ? 0 : 1);
                width = previewWidth * maxRows;
            }
            popupKeyboardWidth = previewWidth * maxRows;
            int height = previewHeight * maxColumns;
            // #2 create mini keyboard
            popupKeyboard = new Keyboard(context, keyboardTextSource, popupGravity, 0,
                    popupKeyboardWidth, height, maxRows, maxColumns);
        } else {
            keyboardTextSource = null;
            popupGravity = 0;
        }

        if (popupKeyboard == null) {
            switch (actionCode) {
                case NaverKeyboardService.KEYCODE_LANGUAGE:
                case NaverKeyboardService.KEYCODE_SYMBOLS:
                case -701:
                    // Symbols opens a list only when the key shows a popup icon; language and -701
                    // always try.
                    if ((actionCode != NaverKeyboardService.KEYCODE_SYMBOLS)
                            || (key.hasPopupIcon())) {
                        TypedArray[] actions = new TypedArray[3];
                        int currentLanguageType =
                                KeyboardManager.getLanguageGroup(
                                        KeyboardManager.getInstance()
                                                .getCurrentLanguageType(context));
                        final int extraLanguageType = KeyboardManager.getInstance()
                                .getLanguageTypeAt(context, 2);
                        // Without a third configured language the expanded arrays are used;
                        // otherwise the arrays of language group 0, 1 or 2. Any other group leaves
                        // actions[0] null, and no list is built.
                        if (extraLanguageType == -1) {
                            actions[0] = context.getResources().obtainTypedArray(R.array.expanded_actions);
                            actions[1] = context.getResources().obtainTypedArray(R.array.expanded_actions_label);
                            actions[2] = context.getResources().obtainTypedArray(R.array.expanded_actions_default_label);
                        } else {
                            if (currentLanguageType == 0) {
                                actions[0] = context.getResources().obtainTypedArray(R.array.korean_actions);
                                actions[1] = context.getResources().obtainTypedArray(R.array.korean_actions_label);
                            } else if (currentLanguageType == 1) {
                                actions[0] = context.getResources().obtainTypedArray(R.array.china_actions);
                                actions[1] = context.getResources().obtainTypedArray(R.array.china_actions_label);
                            } else if (currentLanguageType == 2) {
                                actions[0] = context.getResources().obtainTypedArray(R.array.japan_actions);
                                actions[1] = context.getResources().obtainTypedArray(R.array.japan_actions_label);
                            }
                            actions[2] = context.getResources().obtainTypedArray(R.array.expanded_actions_default_label);
                        }

                        // The list is 120 dp wide with one item per line; maxColumns is the item
                        // count minus one.
                        if ((actions[0] != null) && (actions[0].length() > 0)) {
                            popupKeyboardWidth = keyHeight120;
                            final int actionCount = actions[0].length();
                            maxColumns = actionCount - 1;

                            final float keyHeight = OptionsManager.displayHelper.getLetterKeyHeight(context);
                            final int calculatedKeyHeight =
                                    (int) (keyHeight + OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyHeight));

                            // largest item height whose list stays below the keyboard height, at least 22dp
                            final int availableCount = actionCount - 2;
                            // Example at 1 dp = 1 px with six entries (four counted) and a 150 px
                            // key area. 43 × 4 = 172 and 40 × 4 = 160 are not below 150, but 37 ×
                            // 4 = 148 is. So items are 37 tall and the five-line popup is 185.
                            int itemHeight = keyHeight43;
                            if (calculatedKeyHeight <= itemHeight * availableCount) {
                                itemHeight = keyHeight40;
                                if (calculatedKeyHeight <= itemHeight * availableCount) {
                                    itemHeight = keyHeight37;
                                    if (calculatedKeyHeight <= itemHeight * availableCount) {
                                        itemHeight = keyHeight34;
                                        if (calculatedKeyHeight <= itemHeight * availableCount) {
                                            itemHeight = keyHeight30;
                                            if (calculatedKeyHeight <= itemHeight * availableCount) {
                                                itemHeight = keyHeight26;
                                                if (calculatedKeyHeight <= availableCount * itemHeight) {
                                                    itemHeight = keyHeight22;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // This split uses halfScreenWidth, while the other popups split at
                            // half the display width.
                            if(popupX < halfScreenWidth) {
                                popupGravity = 9;
                            } else {
                                popupGravity = 10;
                            }

                            final int expandedPopupHeight = itemHeight * maxColumns;
                            maxRows = 1;
                            // create keyboard
                            popupKeyboard = new Keyboard(context, actions, popupGravity, 0,
                                    0, popupKeyboardWidth,
                                    expandedPopupHeight, maxRows, maxColumns);

                            popupKeyboard.setCapsEnabled(true);
                        } else {
                            // The arrays are recycled only when no keyboard is built from them.
                            for (TypedArray action : actions) {
                                if (action != null) {
                                    action.recycle();
                                }
                            }
                        }
                    }
                    break;
                case -2011:
                    // Secondary-input list: 70 dp cells, 10 dp taller than the key, wrapped by the
                    // same loop as the character popup, with room measured against
                    // getKeyboardWidth.
                    TypedArray popup = context.getResources().obtainTypedArray(R.array.secondary_input);
                    if ((popup != null) && (popup.length() > 0)) {
                        final int popupWidth = keyHeight70;
                        final int popupHeight = key.height + keyHeight10;

                        final int totalWidth;
                        if(popupX < context.getResources().getDisplayMetrics().widthPixels / 2) {
                            totalWidth = OptionsManager.displayHelper.getKeyboardWidth() - popupX;
                            popupGravity = 9;
                        } else {
                            totalWidth = key.width + popupX;
                            popupGravity = 10;
                        }
                        maxColumns = 1;
                        maxRows = popup.length();

                        int width = popupWidth * maxRows;
                        while (width > totalWidth ) {
                            maxColumns += 1;
                            maxRows = (popup.length() / maxColumns) +
                                    ((popup.length() % maxColumns == 0) ? 0 : 1);
                            width = popupWidth * maxRows;
                        }
                        popupKeyboardWidth = popupWidth * maxRows;

                        final int keyboardHeight = popupHeight * maxColumns;

                        // create keyboard
                        popupKeyboard = new Keyboard(context, popup, popupGravity, 0, 0, popupKeyboardWidth, keyboardHeight, maxRows, maxColumns);
                        popupKeyboard.setCapsEnabled(false);
                    }
                    break;
                case NaverKeyboardService.KEYCODE_VOICE:
                case NaverKeyboardService.KEYCODE_HANJA:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001:
                    // Function popup: a fixed 5 cells by 2 lines. Cell width is the smaller of key
                    // width and a tenth of screenWidth, plus 10 dp. Cell height is (key height +
                    // popupOffsetY) × keyScale.
                    final int columnLimit = screenWidth / 10;
                    final int functionKeyWidth = Math.min(key.width + keyHeight10, columnLimit + keyHeight10);
                    final int functionKeyHeight = (int) ((key.height + popupOffsetY) * keyScale);
                    maxRows = 5;
                    popupKeyboardWidth = functionKeyWidth * 5;
                    maxColumns = 2;
                    // create keyboard
                    popupKeyboard = new Keyboard(context, 2132213771, OptionsManager.emojiMap, 0, 0,
                            popupKeyboardWidth, functionKeyHeight * 2, 5, 2);
                    popupKeyboard.setCapsEnabled(false);
                    // Gravity is chosen after the keyboard is built, so the keyboard itself uses
                    // OptionsManager.emojiMap while the stored state gets 9 or 10.
                    if (popupX < context.getResources().getDisplayMetrics().widthPixels / 2) {
                        popupGravity = 9;
                    } else {
                        popupGravity = 10;
                    }
                    break;
                default:
                    break;
            }
        }

        if (popupKeyboard == null) {
            // The space key shows the cursor touchpad instead of a popup keyboard. This path
            // returns true without touching popupStates or finger tracking.
            if (actionCode == NaverKeyboardService.KEYCODE_SPACE) {
                // The touchpad view is taken from the layout inflated in the constructor and kept
                // until dismissAllViews or dismissPopup clear it. Theme and sender are set only when it
                // is first taken.
                if (this.cursorTouchpadPopup == null) {
                    this.cursorTouchpadPopup = this.contentView
                            .findViewById(R.id.instant_finish_double);
                    this.cursorTouchpadPopup.setTheme(this.theme);
                    this.cursorTouchpadPopup.setServiceConnector(this.serviceConnector);
                }

                this.cursorTouchpadPopup.setCursorMovingThreshold(
                        OptionsManager.maxItemCount);

                parent.getLocationInWindow(location);

                // Height above the key view: number row plus keyboard height. In translate or
                // emoji-search mode it is number row plus toolbar or search area instead. The
                // number row is removed again when the selected category is a default type.
                float keyHeight = OptionsManager.displayHelper.getLetterKeyHeight(this.context);
                int popupHeight = (int) (OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyHeight)
                        + OptionsManager.displayHelper.getKeyboardHeight(this.context));
                if (InputContainerView.keyboardMode.isControlMode(
                        KeyboardMode.ControlMode.TRANSLATE)) {
                    popupHeight = (int) (OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyHeight)
                            + OptionsManager.displayHelper.getToolbarHeight(this.context));
                }
                if (InputContainerView.keyboardMode.isControlMode(
                        KeyboardMode.ControlMode.EMOJI_SEARCH)) {
                    popupHeight = (int) (OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyHeight)
                            + OptionsManager.displayHelper.getSearchAreaHeight(this.context));
                }
                final int language = KeyboardManager.getInstance().getSelectedCategory();
                if (KeyCodes.isDefaultType(language)) {
                    popupHeight -= OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyHeight);
                }
                // The touchpad top sits popupHeight above the parent's top in window coordinates.
                final int popupY = location[1] - popupHeight;

                this.cursorTouchpadPopup.updateLayout(location[0] + key.left,
                        key.top + popupHeight,
                        key.width,
                        key.height);
                Analytics.trackAction("v2_popup_settings",
                        "v2_cursor_moving",
                        "longpress");
                int cursorPopupHeight= (int)OptionsManager.displayHelper
                        .getInputAreaHeight(context, InputContainerView.keyboardMode.getControlMode());
                this.cursorTouchpadPopup.measure(
                        OptionsManager.displayHelper.getKeyWidth(context), cursorPopupHeight);
                // Passes this object as the listener.
                this.cursorTouchpadPopup.show(parent, this, 0, popupY);
                return true;
            }
            // Other action codes fall back to the key picker, which is left as is if already
            // showing; either way the result is true.
            if (KeyCodes.isActionCode(actionCode)) {
                if (extraPopup == null) {
                    extraPopup = new KeyPickerPopup(context, theme, key.width, key.height);
                    extraPopup.setListener(serviceConnector);
                }
                parent.getLocationInWindow(location);
                final int width = key.width;
                final int x = popupX - width;
                final int y = location[1] + key.top - key.height + previewMarginY;

                if (!extraPopup.isShowing()) {
                    extraPopup.updateKeys(actionCode, key.width, key.height);
                    extraPopup.showAtLocation(parent, 0, x, y);
                }
                return true;
            }
            return false;
        }

        // #3 create keyboard view
        final PopupKeyboardView popupKeyboardView = new PopupKeyboardView(context, theme, false);
        popupKeyboardView.setTheme(theme);
        popupKeyboardView.setKeyboard(popupKeyboard);

        // #4 create popup
        final int width = popupKeyboard.getWidth();
        final int height = popupKeyboard.getKeyboardHeight();
        final AutoHidePopup nextPopupWindow = new AutoHidePopup(context, width, height);
        nextPopupWindow.setBackgroundDrawable(null);
        nextPopupWindow.setContentView(popupKeyboardView);

        final int[] anchorLocation = new int[2];
        parent.getLocationInWindow(anchorLocation);

        newState.width = width;
        newState.height = height;
        newState.anchorX = anchorLocation[0];
        newState.anchorY = anchorLocation[1];
        newState.text = keyboardTextSource;
        newState.gravity = popupGravity;
        newState.rowCount = maxRows;
        newState.columnCount = maxColumns;
        newState.keyboard = popupKeyboard;
        newState.keyboardView = popupKeyboardView;
        newState.popupWindow = nextPopupWindow;

        // Replaces any state stored earlier for this code.
        popupStates.put(actionCode, newState);

        // These popups are always shown, and function keys also log a tap. A character popup with
        // a one-character label is shown only when the caller passed scheduleHide.
        switch (actionCode) {
            case NaverKeyboardService.KEYCODE_VOICE:
            case NaverKeyboardService.KEYCODE_HANJA:
            case -1008:
            case -1007:
            case -1006:
            case -1005:
            case -1004:
            case -1003:
            case -1002:
            case -1001:
                Analytics.trackAction("v2_keyboard",
                        "v2_func_general",
                        "tap");
                scheduleHide = true;
                break;
            case -2011:
            case -701:
            case NaverKeyboardService.KEYCODE_LANGUAGE:
            case NaverKeyboardService.KEYCODE_SYMBOLS:
                scheduleHide = true;
                break;
            default:
                break;
        }

        if (scheduleHide || isLongText(newState.text)) {
            // Uses the first configured language here, while cell sizing above used the current
            // language.
            boolean isChunjin = KeyCodes.isChunjiinGroup(
                    KeyboardManager.getInstance().getLanguageTypeAt(context, 0));

            final int[] popupLocation = new int[2];
            parent.getLocationInWindow(popupLocation);
            // A one-character label outside Chunjiin is placed like a key preview, 2 dp lower,
            // with offsetX and offsetY left at 0.
            if ( (newState.text != null) && (newState.text.length() == 1) &&
                    !isChunjin) {
                newState.popupWindow.showAtLocation(parent, 0, calcPreviewX(key, popupLocation[0]),
                            calcPreviewY(key, popupLocation[1] + keyPaddingTiny));
            } else {
                // Otherwise the popup's bottom meets the key top, lowered by previewMarginY.
                // offsetY stores this y, while the window is shown 2 dp lower.
                final int y = popupLocation[1] + key.top - newState.height + previewMarginY;

                boolean rightAlign = (newState.gravity & 1) != 0;
                newState.popupWindow.setClippingEnabled(false);
                newState.popupWindow.getContentView().setVisibility(View.VISIBLE);
                newState.anchorX = popupLocation[0];
                newState.anchorY = popupLocation[1];
                if(!rightAlign) {
                    newState.offsetX = popupX - popupKeyboardWidth + key.width;
                } else {
                    newState.offsetX = popupX;
                }
                // shift the popup for keys that are on neither the left nor the right edge
                if(!isChunjin && (!((key.edgeFlags & 1) > 0)
                        && (!((key.edgeFlags & 2) > 0)))) {
                    if (rightAlign) {
                        newState.offsetX -= keyPaddingMedium;
                    } else {
                        newState.offsetX += keyPaddingMedium;
                    }
                }
                newState.offsetY = y;
                newState.popupWindow.showAtLocation(parent, 0, newState.offsetX,
                        y + keyPaddingTiny);
            }
        }

        // Fresh tracking for this popup; updatePressedKey then resolves the start key from (moveX,
        // moveY).
        moveState = MoveState.INIT;
        moveAnchor = null;

        updatePressedKey(key, moveX, moveY, actionCode);
        return true;
    }

    /**
     * Ends a long press. Whether or not a key is given, the touchpad is dismissed (reference kept)
     * and tracking is reset. For a key with a stored popup, it dismisses the popup, posts
     * LONG_PRESS_DONE and returns the highlighted key after reset. With no key or no stored popup
     * it returns null without posting, and the popupStates entry stays.
     */
    public Key releaseLongPress(Key lastLongPressKey) {
        if (isCursorPopupShowing()) {
            cursorTouchpadPopup.dismiss();
        }
        pressedKeyIndex = -1;
        moveState = MoveState.INIT;
        moveAnchor = null;
        if (lastLongPressKey == null) {
            return null;
        }
        final int actionCode = lastLongPressKey.codes[0];
        final PopupState state = popupStates.get(actionCode);
        if (state == null) {
            return null;
        }
        state.popupWindow.dismiss();
        Key targetKey = null;
        for (Key key : state.keyboard.getKeys()) {
            if (key.isPressed()) {
                targetKey = key;
                targetKey.reset();
                break;
            }
        }
        EventBus.getDefault().post(Action.LONG_PRESS_DONE);
        return targetKey;
    }

    /**
     * Dismisses the picker while committing its selection; the reference is kept.
     */
    public void pauseExtraPopup() {
        if (extraPopup != null) {
            extraPopup.dismissAndCommit();
        }
    }

    /**
     * Hides the touchpad without detaching or clearing it.
     */
    public void resetCursorPopup() {
        if (cursorTouchpadPopup != null) {
            cursorTouchpadPopup.hide();
        }
    }

    /**
     * Moves the highlight in the popup stored under key.codes[0] to follow the finger at (moveX,
     * moveY), relative to the parent view. actionCode only selects the anchor. On the first call
     * after showPopup, the highlight starts on an anchor key when one is found. While the finger
     * stays outside, the anchor highlight is kept; once inside, the key under the finger is
     * pressed.
     */
    public void updatePressedKey(Key key, int moveX, int moveY, int actionCode) {
        final PopupState state = popupStates.get(key.codes[0]);
        if (state == null) {
            return;
        } else if (state.keyboardView == null) {
            return;
        }
        if (moveState == MoveState.INIT) {
            // Function popups anchor on the speech-suffix option, and language and -701 on the
            // current language group's label. Other popups get no anchor and go straight to
            // OUTSIDE_MOVE.
            switch (actionCode) {
                case NaverKeyboardService.KEYCODE_VOICE:
                case NaverKeyboardService.KEYCODE_HANJA:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001:

                    String anchorText = OptionsManager.getSpeechSuffix();

                    if (anchorText.equals("_hanja")) {
                        this.moveAnchor = state.keyboardView.getKeyCoordinates(NaverKeyboardService.KEYCODE_HANJA);
                    } else if (anchorText.equals("_speech")) {
                        this.moveAnchor = state.keyboardView.getKeyCoordinates(NaverKeyboardService.KEYCODE_VOICE);
                    } else {
                        this.moveAnchor = state.keyboardView.getLabelCoordinates(anchorText);
                    }
                    break;
                case NaverKeyboardService.KEYCODE_LANGUAGE:
                case -701:
                    final int selectedCategory = KeyboardManager.getLanguageGroup(
                            KeyboardManager.getInstance()
                                    .getCurrentLanguageType(context));

                    if (selectedCategory == 0) {
                        this.moveAnchor = state.keyboardView.getLabelCoordinates(context.getString(R.string.korean));
                    } else if (selectedCategory == 1) {
                        this.moveAnchor = state.keyboardView.getLabelCoordinates(context.getString(R.string.chinese));
                    } else if (selectedCategory == 2) {
                        this.moveAnchor = state.keyboardView.getLabelCoordinates(context.getString(R.string.japan));
                    } else {
                        this.moveAnchor = state.keyboardView.getLabelCoordinates(context.getString(R.string.english));
                    }
                    break;
                default:
                    break;
            }
            if (moveAnchor == null) {
                moveState = MoveState.OUTSIDE_MOVE;
            }
        }
        final AutoHidePopup popupWindow = state.popupWindow;
        // Despite the names, columnWidth is the line count and keyCount the cells per line, while
        // keyWidth and keyHeight are the whole popup's size.
        final int columnWidth = state.columnCount;
        final int keyCount = state.rowCount;
        final int keyWidth = popupWindow.getWidth();
        final int keyHeight = popupWindow.getHeight();

        // One cell's width and height; threshold is 20% of a cell height.
        int keyWidthInColumn = keyWidth / keyCount;
        int eachKeyHeight = keyHeight / columnWidth;
        int threshold = (int) (eachKeyHeight * 0.2f);

        // Turns the touch into window x, comparable with offsetX, and the popup top into parent y,
        // comparable with moveY. The finger must be 20% of a cell below the top edge to count as
        // inside. Example: offsetY 400, anchorY 600 and 50 px cells give threshold 10, so y from
        // −190 counts.
        int moveDeltaX = moveX + state.anchorX;
        int baseY = state.offsetY - state.anchorY + threshold;

        boolean betweenX = (moveDeltaX >= state.offsetX)
                && (moveDeltaX < state.offsetX + keyWidth);
        boolean betweenY = (moveY >= baseY)
                && (moveY < baseY + keyHeight);
        // Popup-local coordinates, clamped to the nearest edge when outside.
        int tX = clampPosition(betweenX, moveDeltaX, keyWidth, state.offsetX);
        int tY = clampPosition(betweenY, moveY, keyHeight, baseY);
        DebugLog.debug(TAG, String.format("original: %d, %d, %d", tX, tY, moveY, baseY));
        // If a key lies under the clamped touch, or none does but the anchor hits one, the press
        // moves to the anchor. pressedKeyIndex keeps the touched key in the first case and the
        // anchor key in the second. With no hit, tracking goes to OUTSIDE_MOVE. moveAnchor is
        // non-null here, because a missing anchor already changed the state.
        if (moveState == MoveState.INIT) {
            pressedKeyIndex = state.keyboardView.findKeyIndexAt(tX, tY);
            if (pressedKeyIndex == -1) {
                pressedKeyIndex = state.keyboardView.findKeyIndexAt(moveAnchor.x, moveAnchor.y);
                if (pressedKeyIndex != -1) {
                    tX = moveAnchor.x;
                    tY = moveAnchor.y;
                } else {
                    moveState = MoveState.OUTSIDE_MOVE;
                }
            } else {
                tX = moveAnchor.x;
                tY = moveAnchor.y;
            }
        }

        // Entering the popup switches to free tracking. Outside it, staying on the same clamped
        // key returns early, so the anchor stays pressed. Moving off that key drops
        // pressedKeyIndex, and the highlight follows the clamped position.
        if (moveState == MoveState.OUTSIDE_MOVE) {
            if (betweenX && betweenY) {
                moveState = MoveState.INSIDE_MOVE;
                if (moveAnchor != null) {
                    moveAnchor = null;
                }
            } else if ((moveAnchor != null) && (pressedKeyIndex != -1)) {
                final int tempIndex = state.keyboardView.findKeyIndexAt(tX, tY);
                if (tempIndex == pressedKeyIndex) {
                    DebugLog.debug(TAG, ">> keyIndex=pressedKeyIndex same");
                    return;
                }
                pressedKeyIndex = -1;
            }
        } else if (moveState == MoveState.INSIDE_MOVE) {
            moveAnchor = null;
            pressedKeyIndex = -1;
        }

        // When no key is at the point, steps one cell at a time until a key takes the press or the
        // point leaves the popup width. Gravity 0 steps rightward, any other gravity leftward.
        boolean pressedKeyResult = state.keyboardView.handlePress(tX,tY);
        if (!pressedKeyResult) {
            if (state.gravity == 0) {
                while (tX < keyWidth &&
                        !pressedKeyResult) {
                    tX += keyWidthInColumn;
                    pressedKeyResult = state.keyboardView.handlePress(tX, tY);
                }
            } else {
                while (tX >= 0 &&
                        !pressedKeyResult) {
                    tX -= keyWidthInColumn;
                    pressedKeyResult = state.keyboardView.handlePress(tX, tY);
                }
            }
        }
        // A successful press calls scheduleHide on the window and marks the view dirty.
        if (pressedKeyResult) {
            popupWindow.scheduleHide();
            state.keyboardView.markDirty();
        }

        // INIT lasts one call: the start position decides between INSIDE_MOVE and OUTSIDE_MOVE.
        if (moveState == MoveState.INIT) {
            if (betweenX && betweenY) {
                moveState = MoveState.INSIDE_MOVE;
            } else {
                moveState = MoveState.OUTSIDE_MOVE;
            }
        }
    }

    /**
     * Routes touches to the key picker whenever it exists, showing or not.
     */
    public void forwardExtraTouch(MotionEvent motionEvent) {
        if (extraPopup != null) {
            extraPopup.handleTouch(motionEvent);
        }
    }

    /**
     * Routes touches to the touchpad whenever it exists.
     */
    public void forwardCursorTouch(MotionEvent event) {
        if (cursorTouchpadPopup != null) {
            cursorTouchpadPopup.onTouchEvent(event);
        }
    }

    /**
     * Skipped while disabled, for index -1 and for icon keys. keyIndex also serves as the what of
     * the hide message that a reused preview cancels.
     */
    public void showPreview(View parent, int keyIndex, Key key) {
        if (enabled && (keyIndex != -1)) {
            if (key.icon == null) {
                final CharSequence keyLabel = key.label;
                showPreview(parent, keyIndex, key,
                        (keyLabel == null) ? null : keyLabel.toString(),
                        previewPopup);
            }
        }
    }

    /**
     * Hides any current preview at once and cancels the hide queued under what, then shows the new
     * label. This stops a hide queued earlier under the same what from hiding the new preview.
     */
    public void showPreviewOnPress(View parent, int keyIndex, Key key, int what) {
        if (enabled) {
            final CharSequence keyLabel = key.label;
            final String keyLabelString = (keyLabel == null) ? null : keyLabel.toString();
            if (previewPopup != null) {
                handler.removeMessages(what);
                if (previewPopup.getContentView() != null) {
                    previewPopup.getContentView().setVisibility(View.GONE);
                }
            }
            if ((keyIndex != -1) && (key.icon == null)) {
                showPreview(parent, keyIndex, key, keyLabelString, previewPopup);
            }
        }
    }

    /**
     * Hides the preview 50 ms later through PreviewHandler; a showPreviewOnPress with the same
     * what before then cancels it.
     */
    public void schedulePreviewHide(int keyIndex, int what) {
        if (!enabled) {
            return;
        }
        handler.sendEmptyMessageDelayed(what, 50);
    }
}
