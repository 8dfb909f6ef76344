/*
 * Composes nothing: it accepts no character, and both composeKey and backspaceAndGetText return
 * null instead of buffer text.
 */
package com.navercorp.android.smartboard.core.composer;

public class NoComposingComposer extends DefaultComposer {

    @Override
    protected String backspaceAndGetText() {
        return null;
    }

    @Override
    protected boolean acceptsCharacter(int character) {
        return false;
    }

    @Override
    protected String composeKey(int key) {
        return null;
    }
}
