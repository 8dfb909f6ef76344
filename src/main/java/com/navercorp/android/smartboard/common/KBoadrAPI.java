/*
 * Holds the keyboard's server endpoint URLs: a static block picks the base host, and each APIType
 * constant stores a full URL, most built as baseUrl plus a path, which callers read through url().
 */
package com.navercorp.android.smartboard.common;

public class KBoadrAPI {

	private static String baseUrl = "";

	static {
		// hostType is set to REAL here, so baseUrl takes the second URL.
		ServerAPIConstants.HostType hostType = ServerAPIConstants.HostType.REAL;
		if (hostType == ServerAPIConstants.HostType.DEV)
			baseUrl = "https://dev.api.keyboard.example/keyboardApi";
		else
			baseUrl = "https://api.keyboard.example/keyboardApi";
	}

	public enum APIType {
		/**
		 * Reading baseUrl from the enum first initializes the outer class, so its static block has
		 * already set baseUrl when these URLs are built.
		 */
		NOTICE(baseUrl + "/kboard/notice?"),
		SPELLCHECK("https://api.keyboard.example/keyboardApi/speller/checkSpell?"),
		NEWS(baseUrl + "/kboard/news"),
		WEATHER(baseUrl + "/kboard/weather"),
		JALL_SEARCH(baseUrl + "/kboard/laugh"),
		SEARCH(baseUrl + "/kboard/search"),
		SEARCH_IMAGE(baseUrl + "/kboard/image"),
		DATA_UPDATE(baseUrl + "/kboard/dataver"),
		TRANSLATE_NSMT("https://api.keyboard.example/keyboardApi/labsapi/nsmt/translate"),
		TRANSLATE_N2MT("https://api.keyboard.example/keyboardApi/labsapi/n2mt/translate"),
		JJAL_FAVORITE(baseUrl + "/kboard/laughQuery?"),

		NAUTO_COMPLETE(baseUrl + "/nautocomplete/ac");

		private String url;
		APIType(String url) {
			this.url = url;
		}

		public String url() {
			return this.url;
		}
	}
}
