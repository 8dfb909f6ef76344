/*
 * Holds a shown flag set at construction; it is package-visible and has no getter.
 */
package com.navercorp.android.smartboard.events;

public class KeyboardStateEvent {

    boolean shown;

    public KeyboardStateEvent(boolean shown) {
        this.shown = shown;
    }
}
