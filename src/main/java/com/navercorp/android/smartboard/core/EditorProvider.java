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
     * Returns the text being edited as a String, alongside the EditorInfo and InputConnection
     * above.
     */
    String getEditingText();
}
