/*
 * Declares three callbacks reporting drawing start, drawing end and a cleared canvas.
 */
package com.navercorp.android.smartboard.core.interfaces;

public interface OnDrawingChangeListener {
    void onCanvasSatausIsClear();
    void drawStart();
    void drawEnd();
}
