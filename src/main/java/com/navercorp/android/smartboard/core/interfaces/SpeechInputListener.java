/*
 * Declares what speech input needs from the editor: selection updates, composing state and text,
 * key codes, reading preceding text, deleting completed composing text, and registering an
 * EditTouchListener for editor touches.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface SpeechInputListener {

    void onUpdateSelection(int oldSelStart, int oldSelEnd,
                           int newSelStart, int newSelEnd,
                           int candidatesStart, int candidatesEnd);

    boolean isOnComposing();

    void onKey(int keyCode);

    void setTextComposing(CharSequence txt);

    void onEndComposing();

    String getBeforeText(int length);

    void deleteComposingCompleteText(int position);

    void removeEditorTouchListener(EditTouchListener editTouchListener);

    void setOnEditorTouchListener(EditTouchListener editTouchListener);

    interface EditTouchListener {

        void onEditorTouch();
    }
}
