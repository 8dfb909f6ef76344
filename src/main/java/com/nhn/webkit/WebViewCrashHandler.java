package com.nhn.webkit;

/**
 * One handler for renderer crashes of all web views of the process.
 */
public class WebViewCrashHandler {
	private static WebViewCrashHandler instance = null;

	public static synchronized WebViewCrashHandler getInstance() {
		if (instance == null) {
			instance = new WebViewCrashHandler();
		}
		return instance;
	}
}
