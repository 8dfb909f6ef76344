package com.nhn.webkit;

public class UrlUtils {

	/** True for a tel: URI, in any letter case. */
	public static boolean isTelUri(String url) {
		return url != null && url.regionMatches(true, 0, "tel:", 0, 4);
	}
}
