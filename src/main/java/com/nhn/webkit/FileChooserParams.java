package com.nhn.webkit;

import android.webkit.WebChromeClient;

/**
 * What a page's file input asks for: the accepted types and whether to capture with a device.
 */
public class FileChooserParams {
	private final WebChromeClient.FileChooserParams params;

	public FileChooserParams(WebChromeClient.FileChooserParams params) {
		this.params = params;
	}

	public String[] getAcceptTypes() {
		return params.getAcceptTypes();
	}

	public boolean isCaptureEnabled() {
		return params.isCaptureEnabled();
	}
}
