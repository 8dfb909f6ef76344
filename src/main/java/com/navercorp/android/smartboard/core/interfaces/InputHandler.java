package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.keyboard.Key;

/**
 * The service's side of typing: it routes input either to the app's editor or, while a toolbar
 * field is the target (setInternalInputConnection), into that field.
 */
public interface InputHandler extends InternalEditConnect {

    void selectAll();

    /**
     * All keys are released.
     */
    void onKeyReleased();

    void onLongPress(Key key);
}
