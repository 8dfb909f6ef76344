package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

/**
 * Key press and release on the keyboard view, besides its swipes.
 */
public interface KeyboardActionListener extends OnSwipeListener {

    void onPress(Key key);

    void onRelease(Key key);
}
