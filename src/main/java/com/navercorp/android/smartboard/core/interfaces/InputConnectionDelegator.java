/*
 * Declares editor operations: checking input availability, caps mode, reading text before the
 * cursor, replacing text and finishing composition.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface InputConnectionDelegator {

    boolean isInputEnable();

    int getCursorCapsMode(int reqModes);

    String getBeforeTextWithStartWord(int maxLength);

    String getCurrentInputTextBeforeCursor();

    int replaceText(String oldText, String newWord);

    void finishComposingText();
}
