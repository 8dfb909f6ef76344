package com.nhn.webkit;

/**
 * Decides an SSL error of a page load.
 */
public interface NhnSslErrorHandler {
	void cancel();
}
