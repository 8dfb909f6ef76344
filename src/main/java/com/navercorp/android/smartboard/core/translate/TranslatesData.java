/*
 * Package-private fields for one language pair, set and read directly by
 * NboardTranslatesPresenter's pair table.
 */
package com.navercorp.android.smartboard.core.translate;

import com.navercorp.android.smartboard.common.Enums;

public class TranslatesData {
	String sourceLanguageName;
	String targetLanguageName;
	
	String sourceCode;
	String targetCode;
	
	String showingText;
	
	boolean qualityDropped;
	boolean reverseSupported;
	
	Enums.Language language;
}
