package com.nhn.webkit;

/**
 * Told when a page asks to download a file instead of showing it.
 */
public interface NhnDownloadListener {
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
