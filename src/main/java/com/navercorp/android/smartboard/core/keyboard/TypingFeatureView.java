/*
 * Shows a keyboard view inside a frame, with an optional row of ten number keys above it and side
 * panels holding arrow buttons, and switches between keyboard categories kept in KeyboardManager.
 * Each category switch goes through setCurrentKeyboard, which builds or fetches the Keyboard,
 * re-skins the number row through updateNumberLayout, and calls reloadKeyboard to replace the
 * KeyboardView2 when the category's kind changes. Number keys have their own touch path: touches
 * are recorded in pressedKeyIndices, and key codes are sent through the KeyEventSender when a key
 * is released or when releaseAllKeys runs. Callbacks given to attachKeyboardCallbacks are kept in
 * fields and passed to each new keyboard view, so they survive a reload.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.util.DebugLog;
import app.util.FontLoader;
import app.util.GraphicUtil;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.OnSwipeTouchListener;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.TouchStartListener;

import java.util.ArrayList;

public class TypingFeatureView extends BaseFeatureView {
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    private final static String TAG = "l0";
    // size value that leaves the current layout param untouched
    private static final int SIZE_UNCHANGED = -100;
    /**
     * Chosen once in the constructor from the system-font option and applied to number labels and
     * the preview popup.
     */
    private final Typeface typeface;
    /**
     * Anchor view for the number key preview popup; showAtLocation places the popup relative to
     * this view's window.
     */
    private final ViewGroup parentView;

    /**
     * Current keyboard view; reloadKeyboard replaces it, and methods that dereference it without a
     * null check need a reload to have happened first.
     */
    private KeyboardController keyboardView = null;
    /**
     * Frame that hosts the keyboard view; reloadKeyboard sets it to null to force
     * initKeyboardViews to look it up and size it again.
     */
    ViewGroup numberLayoutFrame = null;

    // Number key layout
    Group topNumberGroup;
    /**
     * Row of ten number keys; updateNumberLayout sets its visibility and gives it the swipe
     * listener.
     */
    ViewGroup numberLayout;
    /**
     * Extra touch areas beside the number row; updateNumberLayout routes them to the keys at index
     * 9 and index 0.
     */
    View leftNumberKeyTarget;
    View rightNumberKeyTarget;
    View bottomBar;
    View leftPanel;
    View rightPanel;
    /**
     * Preview popup size in pixels, read from dimension resources in initViewItems and used to
     * center the popup above a key.
     */
    int popupHeight;
    int popupWidth;
    /**
     * The four arrays below are parallel: one index refers to the same number key in each, ordered
     * as in initViewItems.
     */
    View[] numberKeyViews;
    TextView[] numberKeyLabels;
    ImageView[] numberKeyIcons;
    ImageView[] numberKeyBackgrounds;

    AppCompatImageView leftCursorButton;
    AppCompatImageView rightCursorButton;
    AppCompatImageView leftSplitButton;
    AppCompatImageView rightSplitButton;

    /**
     * Panel width in pixels used for whichever side panel initKeyboardViews shows.
     */
    int numberKeyWidth;
    /**
     * Shared category state; most switching methods change it first and then call
     * setCurrentKeyboard to show the result.
     */
    private KeyboardManager keyboardSettings = KeyboardManager.getInstance();
    private KeyboardActionListener keyboardCallback = null;
    /**
     * Set by attachKeyboardCallbacks; when non-null it lets reloadKeyboard bind the new view and
     * lets onClickNumberKey send codes.
     */
    private InputHandler inputListener;
    private EditorProvider candidateProvider;
    /**
     * Sender that receives number-key and arrow-button codes; it is null until
     * attachKeyboardCallbacks runs.
     */
    private KeyEventSender inputHandler = null;

    /**
     * Created once in attachKeyboardCallbacks as a call to releaseAllKeys and passed to every
     * keyboard view on bind.
     */
    private TouchStartListener releaseRunnable = null;
    /**
     * Indices (0..9) of number keys currently held down; several can be held at once under
     * multi-touch, and an index is removed when its key is released.
     */
    private ArrayList<Integer> pressedKeyIndices = new ArrayList<>();
    /**
     * Key code sent for each number key index: index 0 sends -101 and index 9 sends -110.
     */
    private final int[] numberKeyCodes = {-101, -102, -103, -104, -105, -106, -107, -108, -109, -110};
    private AutoHidePopup previewPopup = null;
    /**
     * Copy of the current Keyboard's sticky flag, refreshed on every setCurrentKeyboard.
     */
    private boolean isShiftEnabled = false;
    /**
     * User preference for previews, seeded from OptionsManager.showCandidates and changed by
     * setEnablePreview.
     */
    private boolean previewEnabledSetting;
    int previewOffset;

    /**
     * Effective preview flag: true only when both previewEnabledSetting and isShiftEnabled are
     * true. hidePreview and the touch handler check it.
     */
    private boolean previewEnabled = false;

    /**
     * Swipe detector shared by every number key and by the whole number row, so a horizontal swipe
     * that starts on a key still reaches the keyboard callback.
     */
    private final OnSwipeTouchListener numberKeyListener = new OnSwipeTouchListener(context,
            this) {
        // Handles a left swipe by passing null to the keyboard callback and returns true whether
        // or not a callback is set.
        @Override
        public boolean onSwipeLeft(int x, int y, int down) {
            if (keyboardCallback != null) {
                keyboardCallback.onSwipeLeft(null);
            }
            return true;
        }

        // Handles a right swipe the same way as a left swipe, passing null to the callback.
        @Override
        public boolean onSwipeRight(int x, int y, int down) {
            if (keyboardCallback != null) {
                keyboardCallback.onSwipeRight(null);
            }
            return true;
        }
    };

    /**
     * Stores the theme and the parent view, picks the typeface from the system-font option, and
     * takes a snapshot of the candidate-preview option; the number passed to super is the layout
     * resource handed to BaseFeatureView.
     */
    public TypingFeatureView(Context context, ViewGroup parentView, Theme theme) {
        super(context, 2131624118);

        themeItem = theme;
        this.parentView = parentView;
        // The typeface is final, so it is fixed here; a later change to the system-font option has
        // no effect on an existing instance.
        if (OptionsManager.isUseSystemFont()) {
            typeface = FontLoader.getDefaultFont();
        } else {
            typeface = FontLoader.getNanumFont();
        }
        previewEnabledSetting = OptionsManager.showCandidates;

        DebugLog.debug(TAG, "[] create TypingFeatureView");
    }

    /**
     * Tints one arrow button; setTheme calls it for all four buttons with the same filter.
     */
    private void applyColorFilter(final AppCompatImageView appCompatImageView, final PorterDuffColorFilter porterDuffColorFilter) {
        appCompatImageView.setColorFilter(porterDuffColorFilter);
    }

    /**
     * Wraps onNumberKeyTouch for one key. Returning false leaves the event unconsumed, so the
     * view's own touch handling (click and pressed state) still runs.
     */
    private View.OnTouchListener createTouchListener(final View view, final TextView numberText, final ImageView numberBackgroundImageView, final int keyId) {
        return (view1, motionEvent) -> {
            onNumberKeyTouch(view, numberText, numberBackgroundImageView, keyId, view1, motionEvent);
            return false;
        };
    }

    /**
     * Checks if code is in pressed list
     */
    private boolean containsPressedKey(final int code) {
        // Linear scan; the list holds at most a few entries, one per finger on the number row.
        // Each Integer is unboxed before the comparison.
        for (final Integer keyIndex : pressedKeyIndices) {
            if (keyIndex == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while previews are disabled, even if a popup exists from an earlier theme.
     */
    public void hidePreview() {
        if (previewEnabled) {
            if (previewPopup != null) {
                previewPopup.hideSoon();
            }
        }
    }

    /**
     * Creates the popup only once but reapplies the theme's text color, pressed background and
     * typeface on every call, so calling it again after a theme change re-skins the existing
     * popup.
     */
    private void createPreviewPopup() {
        int previewForegroundColor = PredefinedColor.COLOR_BLACK_100P;
        // The popup is a non-touchable, unclipped, unanimated overlay, so it can extend above the
        // keyboard window and never takes touches away from the keys.
        if (previewPopup == null) {
            previewPopup = new AutoHidePopup(context, popupWidth, popupHeight);
            previewPopup.setAutoHideEnabled(false);
            previewPopup.setTouchable(false);
            previewPopup.setBackgroundDrawable(null);
            previewPopup.setClippingEnabled(false);
            previewPopup.setAnimationStyle(0);
        }

        // Without a theme the text stays black and the popup keeps whatever text background it
        // had.
        Drawable drawableBackground = null;
        if (themeItem != null) {
            previewForegroundColor = themeItem.getColorPattern30();
            drawableBackground = ThemeV2ImageResource.getDrawable(context, themeItem.getPressedBG());
        }
        if (drawableBackground != null) {
            previewPopup.setTextBackground(drawableBackground);
        }
        previewPopup.setTypeface(typeface);
        previewPopup.setTextColor(previewForegroundColor);
    }

    /**
     * Looks up and sizes the number row and the frame, then sets the side panels for the height
     * mode. It ends with setTheme, which can show the number row again after it is hidden here.
     */
    private void initKeyboardViews() {
        DebugLog.debug(TAG, "[] init keyboardView");
        // extended number Layout
        numberLayout = rootView.findViewById(R.id.extended_number);

        // Number row height comes from the letter key height. In default-type categories the frame
        // is tall enough for both rows, otherwise for letters only.
        final float keyboardPx = OptionsManager.displayHelper.getLetterKeyHeight(context);
        setViewSize(numberLayout, SIZE_UNCHANGED, (int) OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyboardPx));

        numberLayoutFrame = rootView.findViewById(R.id.number_layout_frame);

        final int currentKeyboardType = keyboardSettings.getSelectedCategory();
        final int keyboardWidth = OptionsManager.displayHelper.getKeyWidth(context);
        if (KeyCodes.isDefaultType(currentKeyboardType)) {
            setViewSize(numberLayoutFrame, keyboardWidth, (int) (keyboardPx + OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyboardPx)));
        } else {
            setViewSize(numberLayoutFrame, keyboardWidth, (int) OptionsManager.displayHelper.getLetterKeyHeight(context));
        }

        // Only the height changes; SIZE_UNCHANGED keeps the bottom bar's width from the layout.
        setViewSize(bottomBar, SIZE_UNCHANGED, OptionsManager.displayHelper.getBottomPadding(context));

        // Mode 1 shows only the right panel at numberKeyWidth, with the split buttons. Mode 2
        // shows only the left panel, with the cursor buttons. Any other mode hides all four
        // buttons and keeps both panels visible at zero width.
        final int keyInputSpaceWidth = numberKeyWidth;
        final int keyboardHeightMode = OptionsManager.getKeyboardHeightMode(context);
        if (keyboardHeightMode == 1) {
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
            leftSplitButton.setVisibility(View.VISIBLE);
            rightSplitButton.setVisibility(View.VISIBLE);
            setViewSize(rightPanel, keyInputSpaceWidth, SIZE_UNCHANGED);
        } else if (keyboardHeightMode == 2) {
            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.GONE);
            leftCursorButton.setVisibility(View.VISIBLE);
            rightCursorButton.setVisibility(View.VISIBLE);
            setViewSize(leftPanel, keyInputSpaceWidth, SIZE_UNCHANGED);
        } else {
            leftSplitButton.setVisibility(View.GONE);
            leftCursorButton.setVisibility(View.GONE);
            rightSplitButton.setVisibility(View.GONE);
            rightCursorButton.setVisibility(View.GONE);
            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            setViewSize(rightPanel, 0, SIZE_UNCHANGED);
            setViewSize(leftPanel, 0, SIZE_UNCHANGED);
        }

        // Hidden by default here; updateNumberLayout, reached through setTheme just below, decides
        // whether it is shown.
        if (numberLayout != null) {
            numberLayout.setVisibility(GONE);
        }

        setTheme(themeItem);
    }

    /**
     * Updates this class's pressed state first, then gives the same event to the swipe detector so
     * swipes over the keys are still seen.
     */
    private boolean onNumberKeyTouch(final View view, final TextView textView, final ImageView imageView, final int keyId, final View view1, final MotionEvent motionEvent) {
        handleNumberKeyTouch(motionEvent, view, textView, imageView, keyId);
        numberKeyListener.onTouch(view1, motionEvent);
        return false;
    }

    /**
     * Called through releaseRunnable by the keyboard view. It sends the code of every key still
     * held, clears each key's pressed state, and then empties the list. The clear runs after the
     * loop because removing items while iterating the list would throw
     * ConcurrentModificationException.
     */
    private void releaseAllKeys() {
        if (pressedKeyIndices.size() > 0) {
            for (final int keyIndex : pressedKeyIndices) {
                // Each index can stand in for both the code table and the icon array, because
                // every number key array uses the same order.
                onClickNumberKey(keyIndex);
                // The key index also selects the matching icon.
                numberKeyIcons[keyIndex].setPressed(false);
            }
        }
        hidePreview();
        pressedKeyIndices.clear();
    }

    /**
     * Handles click of number keys
     */
    private void onClickNumberKey(final int index) {
        // Sending depends on inputListener being set, though the code goes out through
        // inputHandler; both are set together in attachKeyboardCallbacks. Example: index 3 sends
        // numberKeyCodes[3] = -104.
        if (inputListener != null) {
            final int keycode = numberKeyCodes[index];
            DebugLog.debugObjects(TAG, "111 onClickNumberKey[", index, "] keycode-", keycode);
            inputHandler.sendKeyCode(keycode);
        }
    }

    /**
     * Handles touch of number keys
     */
    private void handleNumberKeyTouch(final MotionEvent event, final View keyLayout, final TextView label, final ImageView numBg, final int index) {

        // Move events are left out of the log because they come in far more often than presses and
        // releases.
        if(event.getAction() != MotionEvent.ACTION_MOVE) {
            DebugLog.debugObjects(TAG, "111 onTouchNumberKey[", index, "]", event.getAction());
        }

        // The raw getAction value is compared, so only events whose action value equals one of
        // these constants are handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            // Clears the letter keyboard's state so that a letter key touch in progress is dropped
            // when a number key goes down.
            if (keyboardView != null) {
                keyboardView.clearState();
            }

            // A second finger on the number row hides the first key's preview before this key's
            // preview is shown.
            if (pressedKeyIndices.size() > 0) {
                hidePreview();
            }

            pressedKeyIndices.add(index);
            numBg.setPressed(true);
            label.setTextColor(themeItem.getColorPattern06());

            if (previewEnabled) {
                if (previewPopup == null) {
                    createPreviewPopup();
                }

                int[] location = new int[2];
                keyLayout.getLocationInWindow(location);

                // Centers the popup over the key and places it just above it, clamped to the
                // window's top left. Example: key at x=100, width 40, popupWidth 80 gives popupX =
                // 100 - (80 - 40) / 2 = 80; key at y=50 with popupHeight 120 gives -70, which is
                // clamped to 0.
                int popupX = location[0] - (popupWidth - keyLayout.getWidth()) / 2;
                int popupY = location[1] - popupHeight;

                if (popupY < 0) {
                    popupY = 0;
                }

                if (popupX < 0) {
                    popupX = 0;
                }

                previewPopup.setText(label.getText().toString());
                previewPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, popupX, popupY);
            }

            // Plays sound 2 for the key and pauses the letter keyboard view while a number key is
            // held.
            if (keyboardView != null) {
                keyboardView.playKeySound(2);
                keyboardView.onPause();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP
                || event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            DebugLog.debugObjects(TAG, "111 ontouch release", index);

            // The code is sent on release, and only if this key's down was recorded; a release
            // without a matching down sends nothing.
            if (containsPressedKey(index)) {
                DebugLog.debugObjects(TAG, "111 ontouchclick[", index, "]", index);
                onClickNumberKey(index);
            }

            // Indices come from 0..9, so this block runs for every key.
            if (index >= 0) {
                numBg.setPressed(false);
                label.setTextColor(themeItem.getColorPattern02());

                // The key is removed by its position in the list, found with indexOf. Calling
                // remove(index) with an int would instead remove by position and could drop the
                // wrong key.
                int code_idx = pressedKeyIndices.indexOf(index);
                if (code_idx >= 0) {
                    pressedKeyIndices.remove(code_idx);
                }

                hidePreview();
            }
        }
    }

    /**
     * Returns 10 when the current category is Korean ten and launchCount is 0, or whenever
     * launchCount is 1, and returns 1 otherwise, because && binds tighter than ||. Example:
     * launchCount 1 gives 10 for any category; launchCount 2 gives 1.
     */
    private int getNumberKeyboardId() {
        final boolean isOnboardingFinished = OptionsManager.launchCount == 0;
        final boolean shouldShowNumericKeyboard = 1 == OptionsManager.launchCount;
        if (keyboardSettings.isCurrentKoreanTen() && isOnboardingFinished || shouldShowNumericKeyboard) {
            return 10;
        }
        return 1;
    }

    /**
     * Shows the number row and skins every key for the current theme, or hides the row and returns
     * early. Touch listeners are set only on the path that shows the row.
     */
    private void updateNumberLayout() {
        // Falls back to the singleton if the field has been cleared.
        if (keyboardSettings == null) {
            keyboardSettings = KeyboardManager.getInstance();
        }
        final int languageType = keyboardSettings.getSelectedCategory();
        final boolean isCustomTheme = ThemeType.isCustomTheme(themeItem.getId());
        // The row is shown only when the border-default option is on, the category is not a
        // default type, and the row view exists.
        final boolean showNumberLayout = OptionsManager.shouldShowBorderDefault() && !KeyCodes.isDefaultType(languageType) && numberLayout != null;
        if (showNumberLayout) {
            DebugLog.debug(TAG, "0130]] showNumberLayout");
            numberLayout.setVisibility(VISIBLE);
        } else {
            DebugLog.debug(TAG, "0130]] hideNumberLayout");
            if (numberLayout != null) {
                numberLayout.setVisibility(View.GONE);
            }
            return;
        }

        // Makes sure the preview popup exists and carries the current theme's colors before any
        // key is touched.
        if (OptionsManager.showCandidates) {
            createPreviewPopup();
        }

        final boolean isShowNumberRowBorder = themeItem.isNumberKeyShowBorder();
        // The theme's normal background is used only when both border flags are set and the theme
        // supplies one; in all other cases the bundled number_key_bg_normal drawable is used. The
        // same bundled drawable is used for the pressed state when the theme has no pressed
        // background.
        final Drawable defaultNormalBg = OptionsManager.isNormalKeyShowBorder(context) & isShowNumberRowBorder && themeItem.getNumberBGNormal() != null ? ThemeV2ImageResource.getDrawable(context, themeItem.getNumberBGNormal()) : ContextCompat.getDrawable(context, R.drawable.number_key_bg_normal);
        final Drawable defaultPressedBg = themeItem.getNumberBGPressed() == null ? ContextCompat.getDrawable(context, R.drawable.number_key_bg_normal) : ThemeV2ImageResource.getDrawable(context, themeItem.getNumberBGPressed());

        // The touch areas beside the row act as the key at index 9 (labelled "0") and the key at
        // index 0 (labelled "1").
        leftNumberKeyTarget.setOnTouchListener(createTouchListener(numberKeyViews[9], numberKeyLabels[9], numberKeyIcons[9], 9));
        rightNumberKeyTarget.setOnTouchListener(createTouchListener(numberKeyViews[0], numberKeyLabels[0], numberKeyIcons[0], 0));

        // Custom themes draw keys on the background image view with a colored layer drawable.
        // Other themes put a state-list drawable on the icon view. Each path hides the view the
        // other path uses.
        if (isCustomTheme) {
            final CustomTheme customTheme = (CustomTheme) themeItem;
            final int normalKeyTransValue = customTheme.getKeyTransparency();
            // Normal key color is black masked against white by the theme's key transparency; the
            // corner radius is the theme's option radius converted from dp to pixels.
            final int customNormalKeyColor = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, normalKeyTransValue, 1.0F);
            final float cornerRadius = GraphicUtil.dpToPxInt(customTheme.getOptionsRadius());
            final int pressedKeyColor = customTheme.getCustomNormalKeyPressedColor();

            for (int i = 0, size = numberKeyViews.length; i < size; i++) {
                final View keyLayout = numberKeyViews[i];
                final TextView label = numberKeyLabels[i];
                final ImageView numBg = numberKeyIcons[i];
                final ImageView bg = numberKeyBackgrounds[i];

                // A new layer drawable is loaded for each key, so setting its radius and colors
                // changes only that key.
                final LayerDrawable normalKeyLayer = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.key_bg_launcher);
                final GradientDrawable normalBG = (GradientDrawable) normalKeyLayer.findDrawableByLayerId(R.id.item_bg_fill);
                final GradientDrawable borderBG = (GradientDrawable) normalKeyLayer.findDrawableByLayerId(R.id.item_bg_border);

                normalBG.setCornerRadius(cornerRadius);
                borderBG.setCornerRadius(cornerRadius);

                // The fill switches to the theme's pressed color while the view is pressed, and
                // uses the masked normal color otherwise; the border layer is made fully
                // transparent.
                normalBG.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[]{}}, new int[]{pressedKeyColor, customNormalKeyColor}));
                borderBG.setAlpha(0);
                bg.setVisibility(View.VISIBLE);
                bg.setBackground(normalKeyLayer);
                numBg.setVisibility(View.GONE);
                // Index i shows i + 1, except index 9, which shows "0". Example: index 0 shows
                // "1", index 8 shows "9".
                label.setText((i + 1) >= 10 ? "0" : Integer.toString((i + 1)));
                label.setTextColor(themeItem.getColorPattern02());
                label.setTypeface(typeface);

                // The system click sound is turned off because the touch handler plays the
                // keyboard's own sound on press.
                keyLayout.setClickable(true);
                keyLayout.setSoundEffectsEnabled(false);
                keyLayout.setOnTouchListener(createTouchListener(keyLayout, label, numBg, i));
            }
        } else {
            for (int i = 0, size = numberKeyViews.length; i < size; i++) {
                final View keyLayout = numberKeyViews[i];
                final TextView label = numberKeyLabels[i];
                final ImageView numBg = numberKeyIcons[i];
                final ImageView bg = numberKeyBackgrounds[i];

                // The pressed state is added first because a state list uses the first state that
                // matches, and the empty state set would match any state.
                final StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_pressed}, defaultPressedBg);
                drawable.addState(new int[]{}, defaultNormalBg);

                bg.setVisibility(View.GONE);
                numBg.setVisibility(View.VISIBLE);
                numBg.setBackground(drawable);
                label.setText((i + 1) >= 10 ? "0" : Integer.toString((i + 1)));
                label.setTextColor(themeItem.getColorPattern02());
                label.setTypeface(typeface);

                keyLayout.setClickable(true);
                keyLayout.setSoundEffectsEnabled(false);
                keyLayout.setOnTouchListener(createTouchListener(keyLayout, label, numBg, i));
            }
        }

        // left, right arrow swipe
        numberLayout.setOnTouchListener(numberKeyListener);
    }

    /**
     * Null views are ignored. Either size can be left as it is by passing SIZE_UNCHANGED, a value
     * distinct from MATCH_PARENT (-1) and WRAP_CONTENT (-2), so those two can still be set. The
     * view must already have layout params.
     */
    private void setViewSize(final View targetView, final int width, final int height) {
        if (targetView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (width != SIZE_UNCHANGED) {
            layoutParams.width = width;
        }
        if (height != SIZE_UNCHANGED) {
            layoutParams.height = height;
        }
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * Selects a category and brings the keyboard view, number row and key icons up to date with
     * it. Passing -1 keeps the current category; if no category is selected either, the method
     * returns without doing anything.
     */
    private void setCurrentKeyboard(final int newKeyboardType) {
        DebugLog.debugObjects(TAG, "[]] setCurrentKeyboard newKeyboardType = ", newKeyboardType);
        // The previous category is kept so that changes in its kind, such as language-switch type
        // or default type, can trigger a view rebuild or a height update further down.
        final int beforeId = keyboardSettings.getSelectedCategory();

        if (newKeyboardType != -1) {
            keyboardSettings.setSelectedCategory(newKeyboardType);
        } else if (keyboardSettings.getSelectedCategory() == -1) {
            return;
        }

        final int currentKeyboardType = keyboardSettings.getSelectedCategory();

        Keyboard currentLanguageKeyboard = KeyCodes.getKeyboard(currentKeyboardType);
        Enums.ShiftState shiftState = Enums.ShiftState.Unknown;

        // When the number row is shown, the horizontal gap is 0; otherwise it is 2dp.
        final boolean showNumberRow = OptionsManager.shouldShowBorderDefault() && !KeyCodes.isDefaultType(currentKeyboardType);
        final int MEDIUM_GAP = GraphicUtil.dpToPxInt(2);
        final int horizontalGap = showNumberRow ? 0 : MEDIUM_GAP;

        // KeyCodes may hold a cached keyboard for this type; when it does not, one is created at
        // the current key width.
        if (currentLanguageKeyboard == null) {
            DebugLog.debugObjects(TAG, "[] currentKeyboardType currentKeyboardType = ", currentKeyboardType);
            final int keyboardWidth = OptionsManager.displayHelper.getKeyWidth(context);
            currentLanguageKeyboard = KeyCodes.createKeyboard(context, currentKeyboardType, GraphicUtil.dpToPxInt(2), horizontalGap, keyboardWidth);
        }

        // The number row is updated before the view is rebuilt, so a category switch re-skins the
        // row even when the view stays as it is.
        updateNumberLayout();

        int currentSelectedLanguage = keyboardSettings.getLanguageType(context, false);
        int currentActivatedLanguage = keyboardSettings.getLastLanguageType(context);

        // Compact or numeric categories label the symbols key with the Korean or Japanese string,
        // or with a language icon, depending on the selected language. Ten-key categories use a
        // globe icon for Korean or English.
        if (KeyCodes.isCompactOrNumeric(currentKeyboardType)) {
            if (KeyCodes.isKoreanType(currentSelectedLanguage)) {
                currentLanguageKeyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(R.string.key_label_korean));
            } else if (KeyCodes.isJapaneseType(currentSelectedLanguage)) {
                currentLanguageKeyboard.setKeyLabel(NaverKeyboardService.KEYCODE_SYMBOLS, context.getString(R.string.key_label_japanese));
            } else {
                currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, R.drawable.language_icon);
            }
        } else if (KeyCodes.isTypeTen(currentKeyboardType)) {
            if (KeyCodes.isKoreanType(currentSelectedLanguage)) {
                currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, R.drawable.kb_globe_ko);
            } else {
                currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_SYMBOLS, R.drawable.kb_globe_en);
            }
        }

        // The language key icon follows the last activated language, not the selected one.
        if (KeyCodes.isKoreanType(currentActivatedLanguage)) {
            currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, R.drawable.kb_globe_ko);
        } else if (KeyCodes.isJapaneseType(currentActivatedLanguage)) {
            currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, R.drawable.kb_globe_ja);
        } else {
            currentLanguageKeyboard.setKeyIcon(NaverKeyboardService.KEYCODE_LANGUAGE, R.drawable.kb_globe_en);
        }

        // The view is rebuilt only when none exists yet or when the language-switch or
        // default-type kind changes. The rebuild returns the old shift state; without a rebuild
        // the shift state stays Unknown.
        if (keyboardView == null || KeyCodes.isLanguageSwitchType(beforeId) != KeyCodes.isLanguageSwitchType(currentKeyboardType) || KeyCodes.isDefaultType(beforeId) != KeyCodes.isDefaultType(currentKeyboardType)) {
            DebugLog.debug(TAG, "[] because it is special keyboardType");
            shiftState = reloadKeyboard(-1);
        }

        // Uses the same condition as the number row, so the keyboard view's top-number flag
        // matches the row's visibility.
        keyboardView.setShowTopNumberKey(OptionsManager.shouldShowBorderDefault() && !KeyCodes.isDefaultType(currentKeyboardType));
        keyboardView.setKeyboard(currentLanguageKeyboard);

        // Height is recomputed for default-type categories, and for any switch between default and
        // non-default.
        if (KeyCodes.isDefaultType(currentKeyboardType) || (KeyCodes.isDefaultType(beforeId) != KeyCodes.isDefaultType(currentKeyboardType))) {
            DebugLog.debug(TAG, "[] update keyboardHeight");
            updateKeyboardHeight(currentKeyboardType);
        }

        // The preview is allowed only when the user setting is on and the new keyboard is sticky,
        // so switching to a non-sticky keyboard turns previews off.
        isShiftEnabled = currentLanguageKeyboard.isStickyEnabled();
        previewEnabled = previewEnabledSetting && isShiftEnabled;
        keyboardView.setShiftState(shiftState);

        // A KeyboardView2 has its own redraw; any other view falls back to redrawing this view.
        if (keyboardView instanceof KeyboardView2) {
            ((KeyboardView2) keyboardView).invalidateKeyboard();
        } else {
            invalidate();
        }

        DebugLog.debugObjects(TAG, "[] setCurrentKeyboard currentLanguageKeyboard = ", currentLanguageKeyboard.getLayoutId());
    }

    /**
     * The three sendSpecialKey methods each send one fixed code. The arrow buttons set up in
     * initViewItems call them, and both right-side buttons send -711.
     */
    public void sendSpecialKey710() {

        inputHandler.sendKeyCode(-710);
    }

    public void sendSpecialKey709() {

        inputHandler.sendKeyCode(-709);
    }

    public void sendSpecialKey711() {

        inputHandler.sendKeyCode(-711);
    }

    /**
     * Resets key state.
     */
    public void resetKeyState() {
        // Does nothing before a keyboard view exists.
        if (keyboardView != null) {
            keyboardView.commitPressedKey();
        }
    }

    /**
     * Returns the keyboard view's shifted state and throws if no view has been created yet.
     */
    public boolean isCandidateShown() {
        return keyboardView.isShifted();
    }

    /**
     * True for any ten-key category.
     */
    public boolean isSymbolKeyboard() {
        int type = keyboardSettings.getSelectedCategory();
        return KeyCodes.isTypeTen(type);
    }

    /**
     * True for compact, numeric and ten-key categories.
     */
    public boolean isSpecialKeyboard() {
        int type = keyboardSettings.getSelectedCategory();
        return KeyCodes.isCompactOrNumeric(type) || KeyCodes.isTypeTen(type);
    }

    /**
     * Reads the current language type; if it is not a primary type, resets to the locale default
     * and reads the type again before switching.
     */
    public void loadLastLanguageKeyboard() {
        int keyboardType = keyboardSettings.getCurrentLanguageType(context);

        if (!KeyCodes.isPrimaryType(keyboardType)) {
            keyboardSettings.selectDefaultByLocale(context);
            keyboardType = keyboardSettings.getCurrentLanguageType(context);
        }
        DebugLog.debugObjects(TAG, "loadLastLanguageKeyboard", keyboardType);

        setCurrentKeyboard(keyboardType);
    }

    /**
     * Resets the view, then switches to the category returned by resetting the language list to
     * its first entry.
     */
    public void restoreKeyboard() {
        keyboardView.reset();
        int resetKeyboardType = keyboardSettings.resetToFirstLanguage(context);
        setCurrentKeyboard(resetKeyboardType);
    }

    /**
     * Moves to whatever category KeyboardManager gives as the next one in its cycle.
     */
    public void switchToDefaultKeyboard() {
        int nextKeyboardType = keyboardSettings.nextKeyboardType();
        setCurrentKeyboard(nextKeyboardType);
    }

    /**
     * The category shown is the cycle item KeyboardManager maps from the given type, not the type
     * itself.
     */
    public void switchKeyboardById(int keyboardType) {
        int cycleItem = keyboardSettings.getCycleItem(keyboardType);
        setCurrentKeyboard(cycleItem);
    }


    /**
     * Replaces the keyboard view with a new KeyboardView2 and returns the shift state to restore.
     * The state is read before the old view is reset; it is forced to Off for a Korean selection
     * when the type is DANMOUM or a ten multiple.
     */
    public Enums.ShiftState reloadKeyboard(final int keyboardType) {
        DebugLog.debugObjects(TAG, "[] reloadKeyboard keyboardType =", keyboardType);
        Enums.ShiftState shiftState = getShiftState();

        // Clears cached keyboards so that setCurrentKeyboard builds them again for the current
        // sizes.
        KeyCodes.clearCache();
        if (keyboardView != null) {
            keyboardView.reset();

            // For a KeyboardView2 the old view is removed from its frame and the frame field is
            // set to null. Other views are torn down by clearing the whole root view. Either way,
            // the code below looks the layout up again.
            if (keyboardView instanceof KeyboardView2 && numberLayoutFrame != null) {
                numberLayoutFrame.setVisibility(View.GONE);
                numberLayoutFrame.removeView((KeyboardView2) keyboardView);
                numberLayoutFrame = null;
            } else {
                if (topNumberGroup != null) {
                    topNumberGroup.setVisibility(View.GONE);
                    topNumberGroup = null;
                }

                if (rootView != null) {
                    rootView.removeAllViews();
                    rootView = null;
                }
            }
        }

        if (numberLayoutFrame == null) {
            initKeyboardViews();
        }

        // A default type makes the frame tall enough for letters plus a number row; any other
        // type, including -1 when that is not a default type, gets letter height only.
        if (KeyCodes.isDefaultType(keyboardType)) {
            setViewSize(numberLayoutFrame, SIZE_UNCHANGED, (int) (OptionsManager.displayHelper.getLetterKeyHeight(context) + OptionsManager.displayHelper.getNumberKeyHeight()));
        } else {
            setViewSize(numberLayoutFrame, SIZE_UNCHANGED, (int) OptionsManager.displayHelper.getLetterKeyHeight(context));
        }

        if (topNumberGroup != null) {
            topNumberGroup.setVisibility(View.GONE);
        }

        numberLayoutFrame.setVisibility(VISIBLE);

        // The new view fills the frame and is bound only when callbacks are already attached.
        // Otherwise attachKeyboardCallbacks binds it later.
        final KeyboardView2 keyboardView2 = new KeyboardView2(context, themeItem, candidateProvider);
        numberLayoutFrame.addView(keyboardView2);
        setViewSize(keyboardView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Runs again because initKeyboardViews may have looked up a new number row.
        updateNumberLayout();

        // adjust shift
        if (KeyCodes.isKoreanType(keyboardSettings.getSelectedCategory()) && (keyboardType == KeyboardManager.KEYBOARD_TYPE_DANMOUM || KeyCodes.isTenMultiple(keyboardType))) {
            shiftState = Enums.ShiftState.Off;
        }

        if (inputListener != null) {
            keyboardView2.bind(inputHandler, inputListener, candidateProvider, keyboardCallback, releaseRunnable);
        }

        // The field is assigned only after binding, so methods that check keyboardView for null do
        // not see a view that is not yet bound.
        keyboardView = keyboardView2;

        // A layout pass is requested because the frame's size and children have changed.
        requestLayout();

        return shiftState;
    }

    /**
     * Use this for setting imeOptions
     *
     * @param imeOption ime option
     */
    public void reloadKeyboardWithImeOption(final int imeOption) {
        // Rebuilds with -1 and keeps the current category. setCurrentKeyboard passes Unknown to
        // the view when it does not rebuild, so the saved shift state is put back afterwards
        // together with the IME option.
        final Enums.ShiftState shiftState = reloadKeyboard(-1);
        setCurrentKeyboard(-1);
        if (keyboardView != null) {
            keyboardView.setShiftState(shiftState);
            keyboardView.setImeOption(imeOption);

            if (keyboardView instanceof KeyboardView2) {
                ((KeyboardView2) keyboardView).invalidateKeyboard();
            }
        }
    }

    /**
     * Looks up the views if the frame has been cleared, then sets only the frame height; the width
     * set by initKeyboardViews stays.
     */
    public void updateKeyboardHeight(final int keyboardType) {
        if (numberLayoutFrame == null) {
            initKeyboardViews();
        }

        final float keyboardHeight = OptionsManager.displayHelper.getLetterKeyHeight(context);

        if (KeyCodes.isDefaultType(keyboardType)) {
            setViewSize(numberLayoutFrame, SIZE_UNCHANGED, (int) (keyboardHeight + OptionsManager.displayHelper.getNumberKeyHeightForLetterHeight(keyboardHeight)));
        } else {
            setViewSize(numberLayoutFrame, SIZE_UNCHANGED, (int) keyboardHeight);
        }
    }

    /**
     * Adds language 101, saves the list and shows the last language keyboard.
     */
    public void switchToKeyboardMode() {
        keyboardSettings.addLanguage(101);
        keyboardSettings.saveLanguages(getContext());

        refreshLanguageKeyboard();
    }

    /**
     * The three steps persist, addLanguage and removeLanguageAt(1) run before the switch, so
     * setCurrentKeyboard reads the updated language list. switchToSymbolKeyboard and
     * switchToKeyboard6 use the same order with 7 and 6.
     */
    public void switchToLanguageKeyboard() {
        keyboardSettings.persistLanguageSelection(context);
        keyboardView.reset();
        keyboardSettings.addLanguage(5);
        keyboardSettings.removeLanguageAt(1);
        setCurrentKeyboard(keyboardSettings.getCurrentLanguageType(context));
    }

    /**
     * Returns 0 when no keyboard view exists.
     */
    public int getImeOption() {
        if (keyboardView == null) {
            return 0;
        }
        return keyboardView.getImeOption();
    }

    /**
     * Returns false when no keyboard view exists.
     */
    public boolean getJpnCandidateState() {
        if (keyboardView != null) {
            return keyboardView.getJpnCandidateState();
        }
        return false;
    }

    /**
     * Korean and Japanese types map to their languages; every other type gives English.
     */
    public Enums.Language getKeyboardLangForSpeech() {
        int languageType = keyboardSettings.getCurrentLanguageType(context);
        if (KeyboardManager.isKoreanLanguage(languageType)) {
            return Enums.Language.KOREAN;
        }
        if (KeyboardManager.isJapaneseLanguage(languageType)) {
            return Enums.Language.JAPANESE;
        }
        return Enums.Language.ENGLISH;
    }

    /**
     * Returns Unknown when no view exists; setShiftState ignores Unknown, so this value is never
     * applied back to the view.
     */
    public Enums.ShiftState getShiftState() {
        if (keyboardView != null) {
            return keyboardView.getShiftState();
        }
        return Enums.ShiftState.Unknown;
    }

    /**
     * Passes the code and lock flag to the view and throws if no view exists.
     */
    public void setKeyLocked(int code, boolean locked) {
        keyboardView.dispatchKey(code, locked);
    }

    /**
     * Uses the category at position 0 of the language list. The view is rebuilt with it, the
     * category is selected, and the saved shift state is restored because setCurrentKeyboard may
     * set it to Unknown.
     */
    public void setCharacterKeyboard() {
        final int keyboardType = keyboardSettings.getLanguageTypeAt(context, 0);
        DebugLog.debug(TAG, "[] setCharacterKeyboardType");
        Enums.ShiftState shiftState = reloadKeyboard(keyboardType);
        setCurrentKeyboard(keyboardType);

        if (keyboardView != null) {
            keyboardView.setShiftState(shiftState);

            if (keyboardView instanceof KeyboardView2) {
                ((KeyboardView2) keyboardView).invalidateKeyboard();
            }
        }
    }

    /**
     * Reads preview and panel sizes from resources and looks up all number key views, arrow
     * buttons and side areas in the inflated layout.
     */
    @Override
    protected void initViewItems(final ViewGroup rootViewParam) {
        popupWidth = getResources().getDimensionPixelSize(R.dimen.keyboard_preview_width);
        popupHeight = getResources().getDimensionPixelSize(R.dimen.keyboard_preview_height);
        previewOffset = getResources().getDimensionPixelSize(R.dimen.keyboard_preview_height_offset);
        numberKeyWidth = getResources().getDimensionPixelSize(R.dimen.keyboard_joystick_row_button_width);

        // Index i holds the view whose id ends in i + 2 for i from 0 to 8, and index 9 holds the
        // one ending in 1. The three id tables below use the same order, so the arrays stay
        // parallel.
        final int[] numberKeyLayouts = {
                R.id.number_key_2,
                R.id.number_key_3,
                R.id.number_key_4,
                R.id.number_key_5,
                R.id.number_key_6,
                R.id.number_key_7,
                R.id.number_key_8,
                R.id.number_key_9,
                R.id.number_key_10,
                R.id.number_key_1
        };
        numberKeyViews = new View[10];
        for (int i = 0; i < 10; i++) {
            numberKeyViews[i] = rootViewParam.findViewById(numberKeyLayouts[i]);
        }

        final int[] numberImageIds = {
                R.id.number_key_icon_2,
                R.id.number_key_icon_3,
                R.id.number_key_icon_4,
                R.id.number_key_icon_5,
                R.id.number_key_icon_6,
                R.id.number_key_icon_7,
                R.id.number_key_icon_8,
                R.id.number_key_icon_9,
                R.id.number_key_icon_10,
                R.id.number_key_icon_1
        };
        numberKeyIcons = new ImageView[10];
        for (int i = 0; i < 10; i++) {
            numberKeyIcons[i] = rootViewParam.findViewById(numberImageIds[i]);
        }

        final int[] numberImageBgIds = {
                R.id.number_key_icon_bg_2,
                R.id.number_key_icon_bg_3,
                R.id.number_key_icon_bg_4,
                R.id.number_key_icon_bg_5,
                R.id.number_key_icon_bg_6,
                R.id.number_key_icon_bg_7,
                R.id.number_key_icon_bg_8,
                R.id.number_key_icon_bg_9,
                R.id.number_key_icon_bg_10,
                R.id.number_key_icon_bg_1
        };
        numberKeyBackgrounds = new ImageView[10];
        for (int i = 0; i < 10; i++) {
            numberKeyBackgrounds[i] = rootViewParam.findViewById(numberImageBgIds[i]);
        }

        final int[] numberLabelIds = {
                R.id.number_key_label_2,
                R.id.number_key_label_3,
                R.id.number_key_label_4,
                R.id.number_key_label_5,
                R.id.number_key_label_6,
                R.id.number_key_label_7,
                R.id.number_key_label_8,
                R.id.number_key_label_9,
                R.id.number_key_label_10,
                R.id.number_key_label_1
        };
        numberKeyLabels = new TextView[10];
        for (int i = 0; i < 10; i++) {
            numberKeyLabels[i] = rootViewParam.findViewById(numberLabelIds[i]);
        }

        leftPanel = rootViewParam.findViewById(R.id.left_panel);
        rightPanel = rootViewParam.findViewById(R.id.right_panel);

        // Left cursor sends -709, left split sends -710, and both right buttons send -711.
        leftCursorButton = rootViewParam.findViewById(R.id.key_left_arrow);
        leftCursorButton.setOnClickListener(view -> sendSpecialKey709());
        leftSplitButton = rootViewParam.findViewById(R.id.key_fill_arrow_left);
        leftSplitButton.setOnClickListener(view -> sendSpecialKey710());
        rightSplitButton = rootViewParam.findViewById(R.id.key_fill_arrow_right);
        rightSplitButton.setOnClickListener(view -> sendSpecialKey711());
        rightCursorButton = rootViewParam.findViewById(R.id.key_right_arrow);
        rightCursorButton.setOnClickListener(view -> sendSpecialKey711());

        leftNumberKeyTarget = rootViewParam.findViewById(R.id.left_button_for_expanding_width);
        rightNumberKeyTarget = rootViewParam.findViewById(R.id.right_button_for_expanding_width);
        bottomBar = rootViewParam.findViewById(R.id.setting_bar);
    }

    /**
     * Delegates to loadLastLanguageKeyboard.
     */
    public void refreshLanguageKeyboard() {
        loadLastLanguageKeyboard();
    }

    /**
     * The InputHandler parameter goes into inputListener and the KeyEventSender into the
     * inputHandler field. The release callback is created only once, so each bound view gets the
     * same instance.
     */
    public void attachKeyboardCallbacks(final InputHandler inputHandler, final EditorProvider editorProvider, final KeyboardActionListener keyboardCallback, KeyEventSender keyEventSender) {
        this.inputListener = inputHandler;
        this.keyboardCallback = keyboardCallback;
        this.candidateProvider = editorProvider;
        this.inputHandler = keyEventSender;

        if (releaseRunnable == null) {
            releaseRunnable = () -> releaseAllKeys();
        }

        // Binds the existing view at once; a view created later is bound in reloadKeyboard from
        // these fields.
        if (keyboardView != null) {
            keyboardView.bind(this.inputHandler, this.inputListener, this.candidateProvider, this.keyboardCallback, releaseRunnable);
        }
    }

    /**
     * Leaves the number pad by loading the last language keyboard through
     * setNumberKeyboard(false).
     */
    public void showLetterKeyboard() {
        setNumberKeyboard(false);
    }

    public void switchToSymbolKeyboard() {
        keyboardSettings.persistLanguageSelection(context);
        keyboardSettings.addLanguage(7);
        keyboardSettings.removeLanguageAt(1);
        setCurrentKeyboard(keyboardSettings.getCurrentLanguageType(context));
    }

    /**
     * switchToKeyboard3 and switchToKeyboard4 select fixed categories 3 and 4 directly.
     */
    public void switchToKeyboard3() {
        setCurrentKeyboard(3);
    }

    public void switchToKeyboard4() {
        setCurrentKeyboard(4);
    }

    /**
     * Resets the keyboard view and dismisses the preview popup so no popup is left on screen after
     * the view closes.
     */
    @Override
    public void onClose() {
        super.onClose();
        DebugLog.debug(TAG, "onClose");

        if (keyboardView != null) {
            keyboardView.reset();
        }
        if (previewPopup != null) {
            previewPopup.dismiss();
        }
    }

    /**
     * Shows the category KeyboardManager reports as current, then redraws this view.
     */
    public void switchToSettingsKeyboard() {
        setCurrentKeyboard(keyboardSettings.getCurrentKeyboardType());
        invalidate();
    }

    public void switchToKeyboard6() {
        keyboardSettings.persistLanguageSelection(context);
        keyboardSettings.addLanguage(6);
        keyboardSettings.removeLanguageAt(1);
        setCurrentKeyboard(keyboardSettings.getCurrentLanguageType(context));

    }

    /**
     * Ignored until a keyboard view exists.
     */
    public void setAsterKeyState(boolean asteredState) {
        if (keyboardView != null) {
            keyboardView.setAsterKeyState(asteredState);
        }
    }

    /**
     * previewEnabled is recomputed from the new setting and the current keyboard's sticky flag.
     * The view's touch flag follows the setting alone; a missing view throws here.
     */
    public void setEnablePreview(boolean enabled) {
        previewEnabledSetting = enabled;
        previewEnabled = previewEnabledSetting && isShiftEnabled;
        keyboardView.setTouchEnabled(enabled);
    }

    /**
     * Throws if no keyboard view exists; reloadKeyboardWithImeOption is the variant that also
     * rebuilds the view.
     */
    public void setImeOption(final int editorInfoImeOption) {
        keyboardView.setImeOption(editorInfoImeOption);
    }

    public void setInferencedChars(final ArrayList<TouchAnalyzerTextFlowResult> res) {
        if (keyboardView != null) {
            keyboardView.setInferencedChars(res);
        }
    }

    /**
     * The view is called only when the requested state differs from the current one.
     */
    public void setJpnCandidateState(final boolean open) {
        if (keyboardView != null && this.getJpnCandidateState() != open) {
            keyboardView.setJpnCandidateState(open);
        }
    }

    /**
     * For English, returns without changes while category 5, 6 or 7 is selected; otherwise it
     * removes list position 1. Japanese removes position 2, any other language removes position 0,
     * and the resulting current language is then shown.
     */
    public void setLanguage(final Enums.Language lang) {
        final int currentLanguageType = keyboardSettings.getSelectedCategory();

        if (lang == Enums.Language.ENGLISH) {
            if (currentLanguageType == 5
                    || currentLanguageType == 6
                    || currentLanguageType == 7) return;
            keyboardSettings.removeLanguageAt(1);
        } else if (lang == Enums.Language.JAPANESE) {
            keyboardSettings.removeLanguageAt(2);
        } else {
            keyboardSettings.removeLanguageAt(0);
        }
        setCurrentKeyboard(keyboardSettings.getCurrentLanguageType(context));
    }

    /**
     * true selects the number pad that getNumberKeyboardId picks; false goes back to the last
     * language keyboard.
     */
    public void setNumberKeyboard(boolean numberKeyboard) {
        // Resets the view before switching in either direction; this throws if no view exists yet.
        keyboardView.reset();

        if (numberKeyboard) {
            setCurrentKeyboard(getNumberKeyboardId());
        } else {
            loadLastLanguageKeyboard();
        }
    }

    /**
     * Unknown and unchanged states are ignored, so the view is redrawn only when the shift state
     * really changes.
     */
    public void setShiftState(final Enums.ShiftState newShiftState) {
        if (keyboardView != null && Enums.ShiftState.Unknown != newShiftState) {
            DebugLog.debugObjects(TAG, "setShiftState", newShiftState);
            if (getShiftState() != newShiftState) {
                keyboardView.setShiftState(newShiftState);
                if (keyboardView instanceof KeyboardView2) {
                    ((KeyboardView2) keyboardView).invalidateKeyboard();
                }
            }
        }
    }

    /**
     * Ignored until a keyboard view exists.
     */
    public void setTexticonKeyState(boolean asteredState) {
        if (keyboardView != null) {
            keyboardView.setTexticonKeyState(asteredState);
        }
    }

    /**
     * Ignores null. It stores the theme, re-skins the number row and the view, tints all four
     * arrow buttons with the theme's color in SRC_IN mode, and clears the panel, bar and row
     * backgrounds so the keyboard background shows through.
     */
    @Override
    public void setTheme(final Theme theme) {
        if (theme == null) {
            return;
        }
        DebugLog.debug(TAG, "[] set theme");

        themeItem = theme;
        // initKeyboardViews calls this method before reloadKeyboard assigns a view, so at that
        // point only the number row and the buttons are themed.
        updateNumberLayout();
        if (keyboardView != null) {
            keyboardView.setTheme(theme);
        }

        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(themeItem.getColorPattern38(), PorterDuff.Mode.SRC_IN);
        applyColorFilter(leftCursorButton, colorFilter);
        applyColorFilter(leftSplitButton, colorFilter);
        applyColorFilter(rightSplitButton, colorFilter);
        applyColorFilter(rightCursorButton, colorFilter);

        leftPanel.setBackgroundColor(Color.TRANSPARENT);
        rightPanel.setBackgroundColor(Color.TRANSPARENT);
        bottomBar.setBackgroundColor(Color.TRANSPARENT);
        numberLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
