package com.navercorp.android.smartboard.core;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * EditorInfo, InputConnection 등을 반환할 수 있는 메소드를 제공한다.
 *
 * <p>Provides methods to obtain {@link android.view.inputmethod.EditorInfo}, {@link
 * android.view.inputmethod.InputConnection}.
 */
public interface EditorProvider {

    /**
     * EditorInfo 객체를 반환한다.
     *
     * <p>Get an EditorInfo instance.
     *
     * @return an EditorInfo instance
     */
    EditorInfo getEditorInfo();

    /**
     * InputConnection 객체를 반환한다.
     *
     * <p>Get an InputConnection instance.
     *
     * @return an InputConnection instance
     */
    InputConnection getInputConnection();

    /**
     * The app's editor, also while a field of the keyboard's own (the translate input, the emoji
     * search box) takes the keys: what such a panel hands on goes here.
     */
    InputConnection getEditorConnection();

    /**
     * Returns the text being edited as a String, alongside the EditorInfo and InputConnection
     * above.
     */
    String getEditingText();

    /**
     * Commits text at the cursor, ending any composing text first.
     */
    void commitText(CharSequence text);

    /**
     * Ends the composing text, leaving it in the editor as it stands.
     */
    void finishComposing();

    /**
     * Drops the composer's pending state without touching the editor's text.
     */
    void resetState();

    /**
     * Empties the editor being typed into.
     */
    void clear();

    /**
     * Whether the editor's last action was a search (the enter key sent IME_ACTION_SEARCH).
     */
    boolean isSearchCompleted();

    /**
     * Ends a search session: the search state is cleared and composing text finished.
     */
    void endSearch();

    /**
     * The editor's IME action (EditorInfo.imeOptions masked by IME_MASK_ACTION), or -1 without an
     * editor.
     */
    int getImeOption();

    /**
     * The caps mode at the cursor for the editor's input type, 0 when capitals are not wanted.
     */
    int getCursorCapsMode(EditorInfo info);

    /**
     * The text before the cursor, up to the editor's maximum text length.
     */
    String getTextBeforeCursor();

    /**
     * Up to length characters before the cursor.
     */
    String getTextBefore(int length);

    /**
     * Up to length characters before the cursor, in which a panel looks for the word it is at.
     */
    String getPrevWord(int length);

    /**
     * Replaces the last occurrence of before in the editor's text with after.
     */
    void replaceText(String before, String after);
}
