/*
 * Immutable holder for one piece of recognized text.
 */
package com.navercorp.android.smartboard.core.ocr;

public class OcrInfo {
	private String text;

	public OcrInfo(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
