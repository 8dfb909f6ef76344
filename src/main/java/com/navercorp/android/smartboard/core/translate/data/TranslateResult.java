/*
 * Gson maps the "message" object of a response onto this class, and getTranslatedText reads the
 * text through it, so message must be present.
 */
package com.navercorp.android.smartboard.core.translate.data;

import com.google.gson.annotations.SerializedName;

public class TranslateResult {
	@SerializedName("message")
    TranslateMessage message;

    public String getTranslatedText() {
        return message.getTranslatedText();
    }

}
