package com.navercorp.android.smartboard.core.interfaces;

/**
 * Sends an Android key code (KeyEvent.KEYCODE_*) to the editor as a down and up event.
 */
public interface KeyCodeSender {

    void sendKeyCode(int keyCode);
}
