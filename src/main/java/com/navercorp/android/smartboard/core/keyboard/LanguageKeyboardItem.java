/*
 * Holds a language code and keyboard type as a fixed pair, set only by the constructor and read
 * through getters.
 */
package com.navercorp.android.smartboard.core.keyboard;

/**
 * 언어와 키보드 타입의 쌍
 */

public class LanguageKeyboardItem {
    private int language;

    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int keyboardType = -1;

    public LanguageKeyboardItem(int language, int keyboardType) {
        this.keyboardType = keyboardType;
        this.language = language;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public int getLanguage() {
        return language;
    }
}
