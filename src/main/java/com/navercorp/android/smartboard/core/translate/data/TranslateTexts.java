/*
 * Gson maps the "translatedText" string of a response onto this class, which has no accessors.
 */
package com.navercorp.android.smartboard.core.translate.data;

import com.google.gson.annotations.SerializedName;

public class TranslateTexts {
	@SerializedName("translatedText")
	String translatedText;
}
