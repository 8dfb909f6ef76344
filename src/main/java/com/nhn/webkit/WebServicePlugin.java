package com.nhn.webkit;

import android.app.Activity;
import android.content.Intent;

import com.nhn.android.inappwebview.ui.DialogManager;

/**
 * 웹뷰에서 URL, scheme, MIME type 별로 동작하는 플러그인의 기본 클래스<br/>
 * 
 */
public class WebServicePlugin {

	/**
	 * Plugin codes returned by getPlugInCode, from 1001 to 1018, with -1 for no match.
	 */
	public static final int PLUGIN_NAVER_CODE_CONTACT = 1003;
	public static final int PLUGIN_NAVER_CODE_MAP = 1004;
	public static final int PLUGIN_SEARCH_KEYWORD = 1005;
	public static final int PLUGIN_APP_DOWNLOADER = 1006;
	public static final int PLUGIN_IGNORE_CASE = 1007;
	public static final int PLUGIN_NAVER_HOME = 1008;
	public static final int PLUGIN_NAVER_REDIRECT = 1009;
	public static final int PLUGIN_TOOLBAR_FIX = 1010;
	public static final int PLUGIN_NAVER_ME = 1011;
	public static final int PLUGIN_SE_WINDOW = 1012;
	public static final int PLUGIN_LOGOUT_URL = 1013;
	public static final int PLUGIN_FAVORITE_SITE = 1014;
	public static final int PLUGIN_PICK_CONTACT = 1015;
	public static final int PLUGIN_MOVIE_PLAY = 1016;
	public static final int PLUGIN_SETUP_URI = 1017;
	public static final int PLUGIN_PICK_PHONENUMS = 1018;

	public static final int PLUGIN_ANDROID_MARKET = 1001;

	public static final int PLUGIN_CUSTOM_URI = 1002;
	public static final int PLUGIN_NOT_MATCHED = -1;

	/**
	 * Static, so one instance is shared by all plugins.
	 */
	public static DialogManager mDialogManager;

	/**
	 * 
	 * 플러그인이 상위 Activity에 접근하기 위한 인터페이스
	 * 
	 */
	public interface IWebServicePlugin {
		public void startActivityForResultOnFr(Intent intent, int requestCode);

		public Activity getParentActivity();
	}

	/**
	 * 필터를 정의
	 */
	public class Filter {
	}

	/**
	 * Values for getPlugInType: URL filter, scheme filter or MIME type filter.
	 */
	public static final int CATEGORY_URL_FILTER = 0;
	public static final int CATEGORY_SCHEME_FILTER = 1;
	public static final int CATEGORY_MIME_TYPE_FILTER = 2;

	/**
	 * Gives the plugin its parent Activity and a way to start activities for a result; starts as
	 * null.
	 */
	protected IWebServicePlugin mParent = null;

	protected WebServicePlugin() {
	}

	/**
	 * 
	 * plugin Code를 리턴
	 * 
	 * @return plugin Code
	 */
	public int getPlugInCode() {
		// Default is no code; subclasses return one of the PLUGIN_ constants.
		return PLUGIN_NOT_MATCHED;
	}

	/**
	 * 
	 * plugin type를 리턴
	 * 
	 * @return plugin type
	 */
	public int getPlugInType() {
		// Default category is the URL filter.
		return CATEGORY_URL_FILTER;
	}

	/**
	 * @param uri
	 *            uri
	 * @return 해당하는 플러그인 scheme 인 경우 true 리턴 , 그렇지 않으면 false
	 */
	public boolean isMatchedScheme(String uri) {
		return false;
	}

	/**
	 * @param uri
	 *            uri
	 * @return 해당하는 플러그인 URL filter 인 경우 true 리턴 , 그렇지 않으면 false
	 */
	public boolean isMatchedURL(String uri) {
		return false;
	}

	/**
	 * @param mimetype
	 *            mime type 데이터
	 * @return 해당하는 플러그인 MimeType 인 경우 true 리턴 , 그렇지 않으면 false
	 */
	public boolean isMatchedMIMEType(String mimetype) {
		return false;
	}

	/**
	 * @param webview
	 *            WebView
	 * @param url
	 *            uri
	 * @param param
	 *            string type parameter
	 * @return 해당하는 플러그인 URL filter 인 경우 true 리턴 , 그렇지 않으면 false
	 */
	public boolean processURL(NhnWebView webview, String url, Object param) {
		// Base version handles nothing and returns false.
		return false;
	}

	/**
	 * @param webview
	 *            Webview
	 * @param url
	 *            uri
	 * @param param
	 *            string type parameter
	 */
	public void execute(NhnWebView webview, String url, Object param) {
		return;
	}

	/**
	 * 플러그인의 라이프 사이클이 종료될때 관련 객체들의 클리어를 수행함
	 * 
	 */
	public void finish() {
		return;
	}

	/**
	 * 플러그인의 라이프 사이클에서 발생하는 activity의 {@link Activity#onActivityResult} 이벤트를 전달 받기 위한 플러그인 메소드
	 * 
	 */
	public boolean fireActivityResult(NhnWebView webview, int requestCode, int resultCode, Intent data) {
		// Base version returns false for every request code.
		return false;
	}

}
