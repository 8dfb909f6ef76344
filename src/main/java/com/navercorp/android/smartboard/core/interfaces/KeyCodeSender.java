package com.navercorp.android.smartboard.core.interfaces;

import input.MoveCursorInterface;

/**
 * Sends an Android key code (KeyEvent.KEYCODE_*) to the editor as a down and up event.
 */
public interface KeyCodeSender extends MoveCursorInterface {

    void sendKeyCode(int keyCode);
}
