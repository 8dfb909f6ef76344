package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

/**
 * Key press and release on the keyboard view, besides its swipes.
 */
public interface KeyboardActionListener extends OnSwipeListener {

    void onPress(Key key);

    void onRelease(Key key);

    /**
     * Vertical swipes on the keys do nothing unless a listener takes them.
     */
    @Override
    default void onSwipeUp(Key key) {
    }

    @Override
    default void onSwipeDown(Key key) {
    }
}
