package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.common.Enums;

/**
 * What the keyboard views send to the input method service: key codes of the keyboard layouts
 * (letters as their character codes, function keys as negative codes) and the requests that only
 * the service can carry out.
 */
public interface KeyEventSender {

    /**
     * Handles one key press of the current layout.
     */
    void sendKeyCode(int keyCode);

    /**
     * True while key input should not reach the editor (for example while a popup takes it).
     */
    boolean isKeyInputBlocked();

    void hideKeyboard();

    /**
     * The keyboard shown now has this type; the service selects the matching composer.
     */
    void onKeyboardTypeChanged(int keyboardType);

    void onThemeChanged();

    void openSettings();

    void startVoiceInput();

    /**
     * The cursor touchpad was dismissed.
     */
    void onTouchpadAction();

    void onLanguageChanged(Enums.Language language);
}
