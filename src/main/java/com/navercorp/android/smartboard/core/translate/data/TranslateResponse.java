package com.navercorp.android.smartboard.core.translate.data;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level JSON body; the text is read from message.result.translatedText.
 */
public class TranslateResponse {
    @SerializedName("message")
    TranslateMessage message;

    public String getTranslatedText() {
        return message.getTranslatedText();
    }
}
