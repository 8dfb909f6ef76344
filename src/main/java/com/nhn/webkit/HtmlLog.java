package com.nhn.webkit;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface ("HTMLOUT") that a page hands its HTML to, kept for debugging.
 */
public class HtmlLog {
	private String html;

	@JavascriptInterface
	public void showHTML(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}
}
