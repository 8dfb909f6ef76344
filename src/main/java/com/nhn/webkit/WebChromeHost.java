package com.nhn.webkit;

/**
 * Types shared by the chrome clients of the web engines.
 */
public interface WebChromeHost {

	/** Told when the page's fullscreen (video) view has been closed. */
	interface CustomViewCallback {
		void onCustomViewHidden();
	}
}
