package com.nhn.webkit;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * A response that the host supplies in place of loading a resource from the network.
 */
public class NhnWebResourceResponse extends WebResourceResponse {
	public NhnWebResourceResponse(String mimeType, String encoding, InputStream data) {
		super(mimeType, encoding, data);
	}
}
