package com.navercorp.android.smartboard.core.interfaces;

/**
 * Told by KeyboardManager whenever the keyboard type on screen changes.
 */
public interface KeyboardListener {

    void onKeyboardTypeChanged(int keyboardType);
}
