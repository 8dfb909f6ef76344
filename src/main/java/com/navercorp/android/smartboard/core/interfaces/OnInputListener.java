/*
 * Declares input callbacks for text, text sent to external targets, key codes, committing
 * composition, long presses and replacing text.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

public interface OnInputListener {

    void onText(CharSequence text);

    void onTextToExternal(CharSequence text);

    void onKey(int code);

    void onCommitComposing(boolean isNecessary);

    void onLongPressDown(Key key);

    void onLongPressUp();

    void onReplaceText(String replaceText);
}
