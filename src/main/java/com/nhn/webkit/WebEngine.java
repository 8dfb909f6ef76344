package com.nhn.webkit;

/**
 * The web engine in use. This build has only the platform WebView.
 */
public class WebEngine {

	public enum WEBVIEW_TYPE {
		SYSTEM_WEBVIEW, NAVER_WEBVIEW
	}

	public static WEBVIEW_TYPE webViewType = WEBVIEW_TYPE.SYSTEM_WEBVIEW;
}
