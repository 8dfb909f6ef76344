package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

public interface OnKeyboardActionListener {

    /**
     * Called when the user presses a non-command key.
     *
     * @param text key text label for display
     */
    void onText(CharSequence text);

    /*
     * Called when the user presses a command key.
     *
     * @param keyCode key code of the command in the keyboard.
     */
    void onKey(int keyCode);

    /**
     * Called when the user clicked suggestion candidate.
     *
     * @param suggestion presenting suggestion displayed in candidatesView
     * @param original original text for input
     */
    void onCandidate(String suggestion, String original);

    /**
     * Called to request candidates for current composing text.
     */
    void requestCandidate();

    /**
     * Swipe callbacks are separate from the onMove callbacks below, and each one receives the Key
     * involved.
     */
    void onSwipeLeft(Key key);

    void onSwipeRight(Key key);

    void onSwipeUp(Key key);

    void onSwipeDown(Key key);

    /**
     * onMoveDone is a separate call from the directional moves, so the receiver can finish what
     * the moves began.
     */
    void onMoveLeft(Key key);

    void onMoveRight(Key key);

    void onMoveUp(Key key);

    void onMoveDown(Key key);

    void onMoveDone(Key key);
}
