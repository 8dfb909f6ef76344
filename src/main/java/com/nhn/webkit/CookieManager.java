package com.nhn.webkit;

public class CookieManager {
	
	// Implementation class names, indexed by the type code of the current web engine
	static String[] classNames = {
    		"android.webkit.CookieManager",
    		"labs.naver.higgs.CookieManager",
	};
	/**
	 * The engine's type code indexes classNames, so it must be 0 or 1.
	 */
	static String className = classNames[WebEngine.webViewType.ordinal()];
	static Object webViewInstance = null;
	static CookieManager instance = null;

    protected CookieManager() {
    }
}
