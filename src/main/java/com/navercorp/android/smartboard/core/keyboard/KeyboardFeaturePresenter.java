/*
 * Base presenter for keyboard views. It holds the current keyboard and its keys, the listeners
 * that receive typed input, the IME action and the sound and vibration players, and passes drawing
 * work to a TargetView. Timed key behavior runs through a DefaultHandler, which posts MSG_REPEAT
 * and MSG_LONG_PRESS messages, with the key index as object, back to the target view. setKeyboard
 * refreshes keys, special keys and the IME action. closing resets shift, pressed and sticky keys
 * and drops all pending messages. Several hooks are empty here for subclasses to fill.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.SoundPlayer;
import com.navercorp.android.smartboard.core.feedback.VibrationPlayer;
import com.navercorp.android.smartboard.core.interfaces.OnInputListener;
import com.navercorp.android.smartboard.core.interfaces.OnSwipeListener;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;
import com.navercorp.android.smartboard.models.theme.Theme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KeyboardFeaturePresenter implements KeyboardFeatureInterface.Presenter {
    private static final String TAG = "KeyboardFeaturePresenter";

    protected Context context;

    protected Keyboard keyboard;
    protected OnInputListener inputListener;
    protected OnSwipeListener swipeListener;
    protected List<Key> keys;
    protected ViewBasedShiftKey shiftKey;
    protected int shiftCount = 0;
    protected int capsCount = 0;

    protected KeyboardFeatureInterface.TargetView targetView;

    /**
     * Last action stored by setImeOption(int), starting at IME_ACTION_NONE. setKeyboard applies it
     * again to each new keyboard.
     */
    protected int imeOption;

    // Key Group
    protected SparseArray<ViewBasedKey> viewKeys = new SparseArray<>();

    // Audio Feedback
    protected SoundPlayer soundPlayer;
    protected VibrationPlayer vibrationPlayer;

    protected DefaultHandler handler;

    // Classes As Member
    protected PressedView pressedView;

    // ETC
    protected boolean isSpecialLayout = false;

    /**
     * This constructor creates no handler and leaves pressedView unset. setTargetView and
     * setPressedView must run before setKeyboard or any scheduling method, since those use the
     * handler, the target view and the pressed view.
     */
    public KeyboardFeaturePresenter(Context context) {
        this.context = context;
        this.targetView = targetView;

        imeOption = EditorInfo.IME_ACTION_NONE;

        soundPlayer = SoundPlayer.getInstance(context.getApplicationContext());
        vibrationPlayer = VibrationPlayer.getInstance(context.getApplicationContext());
    }

    public KeyboardFeaturePresenter(Context context, KeyboardFeatureInterface.TargetView targetView, PressedView pressedView) {
        this.context = context;
        this.targetView = targetView;
        this.pressedView = pressedView;

        imeOption = EditorInfo.IME_ACTION_NONE;

        soundPlayer = SoundPlayer.getInstance(context.getApplicationContext());
        vibrationPlayer = VibrationPlayer.getInstance(context.getApplicationContext());

        handler = new DefaultHandler(this.targetView);
    }

    /**
     * The view is held through a WeakReference, so queued messages do not keep it reachable. Once
     * it has been collected, messages are dropped when they are delivered.
     */
    static class DefaultHandler extends Handler {
        private final WeakReference<KeyboardFeatureInterface.TargetView> viewRef;

        public DefaultHandler(KeyboardFeatureInterface.TargetView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            KeyboardFeatureInterface.TargetView targetView = viewRef.get();

            if (targetView == null)
                return;

            targetView.handleMessage(msg);
        }
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    @Override
    public void playSound() {
        // Both the option flag and a player are needed. A missing player only skips the feedback.
        if (OptionsManager.soundFeedbackEnabled) {
            if (soundPlayer != null) {
                soundPlayer.play();
            }
        }
    }

    @Override
    public void playVibe() {
        if (OptionsManager.vibrationFeedbackEnabled) {
            if (vibrationPlayer != null) {
                vibrationPlayer.vibrate();
            }
        }
    }

    public void setPressedView(PressedView pressedView) {
        this.pressedView = pressedView;
    }

    public void setTargetView(KeyboardFeatureInterface.TargetView targetView) {
        this.targetView = targetView;

        handler = new DefaultHandler(this.targetView);
    }

    /**
     * Passing null removes every pending message and callback on this handler: repeat and
     * long-press messages for all keys.
     */
    private void cancelHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Passes the key index as an object filter. cancelRepeat and cancelLongPress instead clear
     * their message type for every key.
     */
    protected void cancelKeyMessages(int keyIndex) {
        if (handler != null) {
            handler.removeMessages(KeyboardFeatureInterface.MSG_REPEAT, keyIndex);
            handler.removeMessages(KeyboardFeatureInterface.MSG_LONG_PRESS, keyIndex);
        }
    }

    @Override
    public void enablePreview(boolean enabled) {
        pressedView.setEnabledPreview(enabled);
    }

    @Override
    public void setOnInnerKeyboardActionListener(OnInputListener listener, OnSwipeListener gesListener) {
        inputListener = listener;
        swipeListener = gesListener;
    }

    @Override
    public void setTheme(Theme theme) {
        targetView.setTheme(theme);
    }

    @Override
    public void setImeOption(int imeOption, boolean forcibly) {
        targetView.setEnterKeyImeOption(imeOption, forcibly);
    }

    /**
     * Only this overload stores the action, so it carries over to the next keyboard. The forcibly
     * overload just passes the value to the view.
     */
    @Override
    public void setImeOption(int imeOption) {
        this.imeOption = imeOption;
        targetView.setEnterKeyImeOption(imeOption);
    }

    @Override
    public int getImeOption() {
        return imeOption;
    }

    @Override
    public Keyboard getKeyboard() {
        return this.keyboard;
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        // The pressed view's selected key is popped and discarded before the layout changes, so
        // dismissLongPressView cannot later send a key from the old keyboard.
        pressedView.popSelectedKey();

        this.keyboard = keyboard;

        pressedView.setKeyboard(this.keyboard);

        // A null keyboard is still stored and given to pressedView, but keys, special keys and the
        // view are left as they were.
        if (keyboard != null) {
            if (keyboard.getKeyboardType() == 7) {
                isSpecialLayout = true;
            } else {
                isSpecialLayout = false;
            }

            this.keys = keyboard.getKeys();

            // Runs after keys is replaced, so an override searches the new keyboard's keys.
            findSpecialKeys();

            targetView.invalidateAllKeys();
            targetView.clearRepeatInfo();

            // IME Option refresh
            setImeOption(imeOption);
        }
    }

    @Override
    public void closing() {
        // setShiftState returns early when no keyboard is set. Pending messages and popups are
        // cleared before keys are redrawn, and close comes last.
        setShiftState(Enums.ShiftState.Off);

        targetView.clearTouchInfo();

        cancelHandler();
        if (pressedView != null) {
            pressedView.dismissAll();
        }

        // Every pressed flag is cleared and modifier or sticky keys go back to state 0, so a
        // reopened keyboard shows no key held down.
        if (keys != null) {
            for (Key k : keys) {
                if (k.pressed) {
                    k.pressed = false;
                }
                if (k.isModifier() || k.isSticky())
                    k.setState(0);
            }
        }
        targetView.invalidateAllKeys();
        targetView.clearRepeatInfo();

        targetView.close();
    }

    @Override
    public void dismissLongPressView() {
        if (pressedView == null) {
            return;
        }

        // A selected key with text longer than one character, such as "abc", is sent whole through
        // onText. A single character or empty text sends only codes[0] through onKey, and null
        // text sends nothing.
        final Key k = pressedView.popSelectedKey();
        if (k != null) {
            if (k.text != null) {
                if (k.text.length() > 1) {
                    inputListener.onText(k.text);
                } else {
                    inputListener.onKey(k.codes[0]);
                }
            }
        }
    }

    @Override
    public void setShiftState(Enums.ShiftState state) {
        // Unknown states are ignored. The special-key lookup is tried again lazily while no shift
        // key has been found.
        if (keyboard == null || state == Enums.ShiftState.Unknown) {
            return;
        }

        if (shiftKey == null) {
            findSpecialKeys();
        }

        keyboard.setShiftState(state);
        targetView.invalidateAllKeys();
    }

    @Override
    public boolean hasCapslock() {
        return keyboard.hasCapslock();
    }

    @Override
    public Enums.ShiftState getShiftState() {
        return keyboard.getShiftState();
    }

    @Override
    public void findSpecialKeys() {

    }

    /**
     * Uses a fixed 200 ms delay and leaves earlier repeat messages queued. scheduleRepeatDelayed
     * first clears repeats for all keys.
     */
    public void scheduleRepeat(int keyIndex) {
        final Message msg = handler.obtainMessage(KeyboardFeatureInterface.MSG_REPEAT, keyIndex);
        handler.sendMessageDelayed(msg, 200);
    }

    public void scheduleRepeatDelayed(int keyIndex, long delay) {
        handler.removeMessages(KeyboardFeatureInterface.MSG_REPEAT);

        final Message msg = handler.obtainMessage(KeyboardFeatureInterface.MSG_REPEAT, keyIndex);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Only one long-press message is pending at a time, whatever the key. With a longPressDelay of
     * 800, the message fires after 100.
     */
    public void scheduleLongPress(int keyIndex) {
        handler.removeMessages(KeyboardFeatureInterface.MSG_LONG_PRESS);

        final Message msg = handler.obtainMessage(KeyboardFeatureInterface.MSG_LONG_PRESS, keyIndex);
        long longPressDelay = OptionsManager.longPressDelay / 8; // long press detection time div 8
        handler.sendMessageDelayed(msg, longPressDelay);
    }

    public void cancelLongPress() {
        handler.removeMessages(KeyboardFeatureInterface.MSG_LONG_PRESS);
    }

    public void cancelRepeat() {
        handler.removeMessages(KeyboardFeatureInterface.MSG_REPEAT);
    }

    /**
     * Hook with no behavior here; the getter below always reports false.
     */
    public void setJpnCandidateState(boolean enable) {

    }

    public boolean getJpnCandidateState() {
        return false;
    }

    @Override
    public void setShowTopNumberKey(boolean enable) {

    }

    @Override
    public void setTexticonKeyState(boolean enable) {
        // Do override
    }

    @Override
    public void setAsterKeyState(boolean staticLayerActive) {
        // do override
    }

    @Override
    public void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> textDataList) {
        // do override
    }
}
