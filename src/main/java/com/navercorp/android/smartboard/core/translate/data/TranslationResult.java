package com.navercorp.android.smartboard.core.translate.data;

import com.google.gson.annotations.SerializedName;

/**
 * Innermost JSON object; translatedText stays null when the key is absent.
 */
public class TranslationResult {
    @SerializedName("translatedText")
    String translatedText;
}
