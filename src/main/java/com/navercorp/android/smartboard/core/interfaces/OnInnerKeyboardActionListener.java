/*
 * Declares keyboard callbacks for committed text, key codes and four swipe directions, each swipe
 * carrying its Key.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

public interface OnInnerKeyboardActionListener {

    void onText(CharSequence text);

    void onKey(int code);

    void onSwipeLeft(Key key);

    void onSwipeRight(Key key);

    void onSwipeUp(Key key);

    void onSwipeDown(Key key);
}
