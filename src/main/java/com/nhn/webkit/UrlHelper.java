/*
 * Recognizes kinds of URLs with whole-string regular expressions (sms, mms and tel links, login
 * and logout pages, service pages) and reads single decoded query values from a URL. isServiceUrl
 * joins both. A URL must first match the service host pattern. It is then true if it carries
 * logintype=applogin, or if its host plus path is listed in mobileHosts, with an exact lookup in
 * mobileUrls when the URL cannot be parsed.
 */
package com.nhn.webkit;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class UrlHelper {
	
	public static boolean isPhoneUrl(String url){
		// Pattern.matches needs the whole string to match, so "tel:123" passes but " tel:123" with
		// a leading space does not.
		return Pattern.matches("(sms|mms):.*", url) || Pattern.matches("tel:.*", url);
	}

	public static boolean isLoginUrl(String url){
		return Pattern.matches("https?://([^/]*\\.)?nid.portal.example/nidlogin.login(\\?.*)?", url);
	}

	public static String getUrlParam(String url) {
		return getQueryParam(url, "url");
	}

	public static String getReturnUrl(String url){
		return getQueryParam(url, "returl");
	}

	public static boolean isLogoutUrl(String url){
		return Pattern.matches("https?://([^/]*\\.)?nid.portal.example/nidlogin.logout(\\?.*)?", url);
	}

	public static boolean isServiceUrl(String url){
		boolean isServiceHttpUrl = Pattern.matches("https?://[^/?#]*\\.portal.example(/.*)?", url);
		if (isServiceHttpUrl) {
			String loginType = getQueryParam(url, "logintype");
			// A logintype of applogin skips the list lookup and is returned as true below.
			boolean isLoginTypeAppLogin = loginType != null && loginType.equals("applogin");
			if(!isLoginTypeAppLogin){
				try{
					URL uri = new URL(url);
					// The key is host plus path. A path of just "/" is left off, so a root URL is
					// compared by host alone, and the query and fragment are never part of the
					// key.
					String path = uri.getHost();
					String pathValue = uri.getPath();
					if(!TextUtils.isEmpty(pathValue) && pathValue.length() > 1){
						path+=pathValue;
					}
					for(String domainStr : mobileHosts){
						if(domainStr.equals(path)){
							return true;
						}
					}
				}catch (MalformedURLException e){
					// Reached only when java.net.URL rejects the string; the whole URL must then
					// equal a listed entry.
					for(String domainStr : mobileUrls){
						if(domainStr.equals(url)){
							return true;
						}
					}
				}
				
			}
			// Here no listed page matched, so the result is true only in the applogin case.
			return isLoginTypeAppLogin;
		}
		return false;
	}
	
	class WebURLPattern{
	}
	
	public static final String[] mobileUrls = { "http://m.mail.portal.example/", "http://m.calendar.portal.example/main.nhn", 
		"http://m.commcast.portal.example/","http://m.commcast.portal.example/","http://m.kin.portal.example/mobile/mykin/messageList.nhn",
		"http://m.ndrive.portal.example/","http://m.nphoto.portal.example/","http://m.contact.portal.example/","http://m.note.portal.example/"};
	
	public static final String[] mobileHosts = {"m.mail.portal.example", "m.mail.portal.example/write/index.nhn", 
		"m.calendar.portal.example/main.nhn", "m.calendar.portal.example", "m.kin.portal.example/mobile/mykin/messageList.nhn",
		"m.kin.portal.example/mobile/qna/question.nhn", "m.ndrive.portal.example", "m.nphoto.portal.example",
		"m.contact.portal.example","moneybook.portal.example/m", "m.myshelf.portal.example", "m.memo.portal.example", 
		"m.memo.portal.example/plugin/view.nhn", "m.memo.portal.example/mobile/memo.nhn", "m.note.portal.example", 
		"m.me.portal.example/mobile/main.nhn", "nid.portal.example/mobile/user/help/myInfo.nhn", 
		"m.bookmark.portal.example/mobile/index.nhn", "m.me.portal.example/mobile/main.nhn?vTabCode=V0001"};

	/**
	 * Returns the URL-decoded value of the first "param=" that starts the query or follows an '&',
	 * up to the next '&', or null if there is none; a longer key such as "returl=" is skipped.
	 */
	public static String getQueryParam(String url, String param) {
		int queryIdx = url.indexOf('?');
		if (queryIdx >= 0) {
			String valueStr = param+"=";
			int startQueryIdx = url.indexOf(valueStr, queryIdx + 1);
			// Skips hits where the key ends a longer name. For "a?returl=x&url=y" and key url, the
			// first hit at index 5 follows 't', and the next at 11 follows '&', giving "y".
			while (startQueryIdx > queryIdx + 1 && url.charAt(startQueryIdx - 1) != '&') {
				startQueryIdx = url.indexOf(valueStr, startQueryIdx + 1);
			}
			int endQueryIdx = url.indexOf('&', startQueryIdx);
			if (startQueryIdx >= 0) {
				String urlValue = null;
				if (endQueryIdx >= 0) {
					urlValue = url.substring(startQueryIdx + param.length() + 1, endQueryIdx);
				} else {
					urlValue = url.substring(startQueryIdx + param.length() + 1);
				}
				// The one-argument URLDecoder.decode uses the platform default charset and turns
				// '+' into a space.
				return URLDecoder.decode(urlValue);
			}
		}
		
		return null;
	}

}
