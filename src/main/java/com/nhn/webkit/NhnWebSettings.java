package com.nhn.webkit;

/**
 * Engine-independent web settings of an NhnWebView.
 */
public abstract class NhnWebSettings {

	public abstract String getUserAgentString();

	public abstract void setUserAgentString(String ua);

	public abstract void setBuiltInZoomControls(boolean support);
}
