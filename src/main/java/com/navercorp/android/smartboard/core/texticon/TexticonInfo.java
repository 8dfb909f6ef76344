/*
 * Holds a text string set once by the constructor and read only through getText.
 */
package com.navercorp.android.smartboard.core.texticon;

public class TexticonInfo {
    private String text;

    public TexticonInfo(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
