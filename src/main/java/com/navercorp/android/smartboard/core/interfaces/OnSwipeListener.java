/*
 * Declares four swipe callbacks, one per direction, each receiving the Key swiped on.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

public interface OnSwipeListener {

    void onSwipeLeft(Key key);

    void onSwipeRight(Key key);

    void onSwipeUp(Key key);

    void onSwipeDown(Key key);
}
