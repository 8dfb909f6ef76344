/*
 * Pairs a word with a suggest Result, both fixed at construction and exposed only through getters.
 */
package com.navercorp.android.smartboard.events;

import com.navercorp.android.smartboard.suggest.Result;

public class HanjaEvent {

    String word;
    Result result;

    public HanjaEvent(String word, Result result) {
        this.word = word;
        this.result = result;
    }

    public String getWord() {
        return word;
    }

    public Result getResult() {
        return result;
    }
}
