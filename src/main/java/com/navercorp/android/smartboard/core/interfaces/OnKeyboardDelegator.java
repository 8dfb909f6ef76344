/*
 * Declares keyboard-side controls: switching language and composer type, opening settings,
 * clearing selection, reading, clearing and committing composition, Jpn composing setup, speech
 * mode, hiding, and reading the IME option.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.common.Enums;

public interface OnKeyboardDelegator {

    void setKeyboardLanguage(Enums.Language language);

    void goSettings();

    void setComposer(@Enums.ComposerType int composerType);

    void clearSelection();

    String getComposingText();

    void clearComposing();

    void commitComposing();

    void showSpeechMode();

    void hideKeyboard();

    void initJpnComposing();

    int getImeOption();
}
