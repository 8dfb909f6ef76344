/*
 * Wraps one text string, set once in the constructor and read via getText.
 */
package com.navercorp.android.smartboard.events;

public class TranslationFairEvent {
    String text;

    public TranslationFairEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
