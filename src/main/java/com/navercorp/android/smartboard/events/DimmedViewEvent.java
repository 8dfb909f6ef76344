/*
 * Carries one visibility flag, false until setVisible is called, read back through getVisible.
 */
package com.navercorp.android.smartboard.events;

public class DimmedViewEvent {
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }
}
