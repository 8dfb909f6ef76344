package com.navercorp.android.smartboard.core.translate.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson binds the "@"-prefixed JSON keys to these fields; the text itself is nested under result.
 */
public class TranslateMessage {
    @SerializedName("@type")
    String type;
    @SerializedName("@service")
    String service;
    @SerializedName("@version")
    String version;
    @SerializedName("result")
    TranslationResult result;

    public String getTranslatedText() {
        return result.translatedText;
    }
}
