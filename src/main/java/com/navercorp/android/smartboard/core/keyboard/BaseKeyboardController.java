/*
 * Base controller for an on-screen keyboard that binds a Keyboard model, a KeyboardView and a
 * PressedUtil to the input and editor callbacks supplied through bind. setKeyboard must run before
 * isShifted or getShiftState, because both read the current keyboard. reset and setKeyboard share
 * the cached key list and the view, and both end by invalidating and re-laying out the view.
 * Messages posted to the internal handler go to the view only while the view is still reachable.
 * Many interface methods are empty hooks here, and onKeyboardSet runs after each non-null keyboard
 * is installed.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.vibration.VibrationPlayer;

import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.dataanalyzer.result.TouchAnalyzerTextFlowResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.InputHandler;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.KeyboardActionListener;
import com.navercorp.android.smartboard.core.interfaces.TouchStartListener;

public class BaseKeyboardController implements KeyboardController {

    /**
     * Holds the view only weakly, so queued messages do not keep it alive; clearPendingMessages
     * drops everything queued on it.
     */
    protected WeakHandler handler;
    protected int pendingKeyCode = 0;
    protected int repeatCount = 0;
    protected boolean compact = false;
    protected int imeOption;
    protected Keyboard keyboard;
    protected KeyboardView view;
    protected PressedUtil pressedUtil;
    protected KeyEventSender inputHandler;
    protected Context context;
    protected VibrationPlayer hapticPlayer;
    protected EditorProvider textHandler;
    protected SoundPlayer soundPlayer;
    protected KeyboardActionListener candidateHandler;
    protected TouchStartListener analyzer;
    /**
     * Key list of the current keyboard, cached by setKeyboard and walked by reset; it stays at its
     * previous value when setKeyboard gets null.
     */
    protected List<Key> keys;

    /**
     * The sound and vibration players are obtained with the application context rather than the
     * given context; imeOption starts at 1 until setImeOption changes it.
     */
    public BaseKeyboardController(Context context, KeyboardView view, PressedUtil pressedUtil) {
        this.context = context;
        this.view = view;
        this.pressedUtil = pressedUtil;
        this.imeOption = 1;
        this.soundPlayer = SoundPlayer.obtain(context.getApplicationContext());
        this.hapticPlayer = VibrationPlayer.getInstance(context.getApplicationContext());
        this.handler = new WeakHandler(this.view);
    }

    private void clearPendingMessages() {
        if (handler != null) {
            // A null token makes Handler remove every pending callback and message, not just one
            // kind.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void clearState() {

    }

    @Override
    public void bind(KeyEventSender inputHandler, InputHandler textHandler, EditorProvider clearHandler, KeyboardActionListener candidateHandler, TouchStartListener analyzer) {
        this.inputHandler = inputHandler;
        this.textHandler = clearHandler;
        this.candidateHandler = candidateHandler;
        this.analyzer = analyzer;
    }

    @Override
    public void onPause() {
        if (OptionsManager.autoCapitalize && this.hapticPlayer != null) {
            this.hapticPlayer.play();
        }
    }

    public void onKeyboardSet() {
    }

    @Override
    public boolean isShifted() {
        return this.keyboard.isPopupEnabled();
    }

    @Override
    public int getImeOption() {
        return this.imeOption;
    }

    @Override
    public boolean getJpnCandidateState() {
        return false;
    }

    @Override
    public Enums.ShiftState getShiftState() {
        return this.keyboard.getShiftState();
    }

    @Override
    public void playKeySound(int keyCode) {
        if (OptionsManager.vibrateEnabled && this.soundPlayer != null) {
            this.soundPlayer.play(keyCode);
        }
    }

    /**
     * Takes the key left by a long press out of pressedUtil and emits it. Multi-character text
     * goes to the editor as one commit, while a single-character key sends its first code; for
     * example text "ab" is committed, but text "a" with codes {97} sends 97. A key with null text
     * sends nothing.
     */
    @Override
    public void commitPressedKey() {
        if (pressedUtil != null) {
            Key key = pressedUtil.takeLongPressKey();
            if (key != null && key.text != null) {
                if (key.text.length() > 1) {
                    textHandler.commitText(key.text);
                } else {
                    inputHandler.sendKeyCode(key.codes[0]);
                }
            }
        }
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        pressedUtil.setEnabled(enabled);
    }

    /**
     * Order matters: shift is cleared and popups, queued messages and pressed-key views are
     * dismissed before key states are rewritten, so no pending message or popup acts on a key
     * after it is released.
     */
    @Override
    public void reset() {
        this.setShiftState(Enums.ShiftState.Off);
        this.view.dismissPopups();
        clearPendingMessages();
        if (this.pressedUtil != null) {
            this.pressedUtil.dismissAllViews();
        }

        if (this.keys != null) {
            for (Key key : this.keys) {
                // The lock is cleared directly rather than through Key.reset, which would toggle
                // it back on for sticky keys.
                if (key.locked) {
                    key.locked = false;
                }

                // Pressed (1) and latched (2) keys go back to released (0); keys already released
                // are left alone.
                if (key.isPressed() || key.isLatched()) {
                    key.setState(0);
                }
            }
        }

        this.view.invalidateKeyboard();
        this.view.requestLayout();
        this.view.close();
    }

    @Override
    public void dispatchKey(int keyCode, boolean isPress) {
        this.view.showPopup(keyCode, isPress);
    }

    @Override
    public void setAsterKeyState(boolean isEnabled) {

    }

    @Override
    public void setImeOption(int option) {
        this.imeOption = option;
        this.view.setEnterKeyImeOption(option);
    }

    @Override
    public void setInferencedChars(ArrayList<TouchAnalyzerTextFlowResult> results) {

    }

    @Override
    public void setJpnCandidateState(boolean showKeyCandidate) {

    }

    /**
     * Consumes any long-press key held for the previous keyboard, so commitPressedKey cannot emit
     * a key from the old layout.
     */
    @Override
    public void setKeyboard(Keyboard keyboard) {
        pressedUtil.takeLongPressKey();
        this.keyboard = keyboard;
        this.pressedUtil.setKeyboard(keyboard);

        if (keyboard != null) {
            // compact is true only when the layout id equals 7.
            compact = keyboard.getLayoutId() == 7;
            keys = keyboard.getKeys();
            onKeyboardSet();
            view.invalidateKeyboard();
            view.requestLayout();
            // Re-applies the stored option so the enter key of the new layout matches the current
            // option.
            setImeOption(this.imeOption);
        }
    }

    @Override
    public void setShiftState(Enums.ShiftState shiftstate) {

    }

    @Override
    public void setShowTopNumberKey(boolean key) {

    }

    @Override
    public void setTexticonKeyState(boolean key) {

    }

    @Override
    public void setTheme(Theme theme) {
        this.view.setTheme(theme);
    }

    private static class WeakHandler extends Handler {

        private final WeakReference<KeyboardView> ref;

        public WeakHandler(KeyboardView view) {
            this.ref = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view may already be collected; in that case the message is dropped.
            KeyboardView view = this.ref.get();
            if (view != null) {
                view.handleMessage(msg);
            }
        }
    }
}
