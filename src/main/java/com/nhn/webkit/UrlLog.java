package com.nhn.webkit;

/**
 * The last URL a web view loaded or was clicked to, for crash reports.
 */
public class UrlLog {
	public static String lastUrl = null;
}
