/*
 * Composes without combining: each key not taken by punctuation cycling is appended as its own
 * character, backspace drops exactly one character, and both return the full buffer text.
 */
package com.navercorp.android.smartboard.core.composer;

public abstract class NoCombinationComposer extends DefaultComposer {
    @Override
    protected String composeKey(int key) {
        if(super.cyclePunctuation(key)) return composingBuffer.toString();

        String code = String.valueOf((char) key);
        composingBuffer.append(code);

        return composingBuffer.toString();
    }

    @Override
    protected String backspaceAndGetText() {

        composingBuffer.setLength(composingBuffer.length() - 1);
        return composingBuffer.toString();
    }
}
