/*
 * Declares one callback for moving the editor cursor by a given count.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface EditorDelegator {

    void moveCursor(int moveCount);
}
