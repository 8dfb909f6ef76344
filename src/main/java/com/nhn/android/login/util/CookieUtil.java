/*
 * Reads, copies, expires and writes login cookies for the NID domain, using either the reflective
 * CookieManager wrapper or the platform android.webkit.CookieManager. Cookie strings are split on
 * ';' plus optional spaces into name=value pieces and filtered by name prefix. They are written
 * back through setCookiesToEngine, which persists them with a sync below Lollipop and flush() from
 * Lollipop on. Deletion works by writing the same names with an expiry date in 1999. setBCookie
 * sends an HTTP request through CommonConnection with the current NID cookies attached.
 */
package com.nhn.android.login.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.naver.login.core.util.ApplicationUtil;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.ResponseData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CookieUtil
{

	private static final String TAG = "CookieUtil";

	public static final String COOKIE_DOMAIN_NID = "https://nid.portal.example";
	public static final String COOKIE_DOMAIN_ME2DAY = "microblog.example";

	private static void setCookiesToEngine(String url, List<String> cookies, boolean toXWalk) throws InterruptedException
	{
		if (LoginDefine.loggingEnabled)
		{
			new StringBuilder("setCookie url: ").append(url);
		}

		// true writes through the reflective wrapper and false through the platform manager. Below
		// Lollipop the wrapper path needs CookieSyncManager.createInstance to have run, since
		// getInstance returns only what it stored.
		if (toXWalk)
		{
			CookieManager manager = CookieManager.getInstance();
			for (String header : cookies)
			{
				manager.setCookie(url, header);
				if (LoginDefine.loggingEnabled)
				{
					new StringBuilder("setCookie: ").append(header);
				}
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				CookieSyncManager.getInstance().sync();
			}
			else
			{
				manager.flush();
			}
		}
		else
		{
			android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
			for (String header : cookies)
			{
				manager.setCookie(url, header);
				if (LoginDefine.loggingEnabled)
				{
					new StringBuilder("setCookie: ").append(header);
				}
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				android.webkit.CookieSyncManager syncManager = android.webkit.CookieSyncManager.getInstance();
				syncManager.sync();
			}
			else
			{
				manager.flush();
			}
		}
	}

	/**
	 * xwhale 쿠키를 system webview 쿠키로 복사함
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void copyNidCookiesFormXWhaleToWebkitInNaverSign()
	{
		// Engine type 0 means the wrapper already uses the platform store, so there is nothing to
		// copy.
		if (CookieManager.getEngineType() == 0)
			return;

		android.webkit.CookieManager webview = android.webkit.CookieManager.getInstance();

		String domain = ".portal.example";

		List<String> expiredCookies = new ArrayList<String>();
		expiredCookies.add("isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");
		expiredCookies.add("NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain="+domain+";");


		// Expiring these names first clears stale login cookies in the platform store before the
		// current ones are copied in.
		for (String header : expiredCookies)
		{
			webview.setCookie(domain, header);
		}


		CookieManager manager = CookieManager.getInstance();
		String nidCookie = manager.getCookie(COOKIE_DOMAIN_NID);
		// For example, "NID_AUT=a; NID_SES=b" becomes ["NID_AUT=a", "NID_SES=b"], and each piece
		// is written as its own cookie.
		String[] cookies = nidCookie.split(";\\s*");
		List<String> newCookies = Arrays.asList(cookies);
		String domain2 = "nid.portal.example";
		for (String header : newCookies)
		{
			webview.setCookie(domain2, header);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			webview.flush();
		else
			android.webkit.CookieSyncManager.getInstance().sync();
	}

	/**
	 * 네이티브에 저장되어있는 로그인 쿠키를 xwhale(webkit 뷰)로 복사함.
	 */
	public static void copyNidCookiesFromNativeToXwalk()
	{
		if (CookieManager.getEngineType() == 0)
			return;

		android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();

		String nidCookie = manager.getCookie(COOKIE_DOMAIN_NID);
		// The platform manager gives null when no cookie exists, so the method stops before split.
		if (nidCookie == null)
			return;
		String[] cookies = nidCookie.split(";\\s*");
		List<String> list = Arrays.asList(cookies);
		try {
			setCookiesToEngine(COOKIE_DOMAIN_NID, list, true);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * xwhale(webview 뷰)에 저장되어 있는 로그인 쿠키를 네이티브로 복사함.
	 */
	public static void copyNidCookiesFromXwalkToNative()
	{
		if (CookieManager.getEngineType() == 0)
			return;

		CookieManager manager = CookieManager.getInstance();

		String nidCookie = manager.getCookie(COOKIE_DOMAIN_NID);
		// The wrapper's getCookie returns "" rather than null, so no null check is needed before
		// split.
		String[] cookies = nidCookie.split(";\\s*");
		List<String> list = Arrays.asList(cookies);
		try {
			setCookiesToEngine(COOKIE_DOMAIN_NID, list, false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Native CookieManager에 저장되어 있는 B쿠키를 삭제한다.
	 */
	public static void deleteBCookie()
	{
		CookieManager cookieManager = CookieManager.getInstance();
		// Overwriting NNB with a past expiry makes the store drop it.
		cookieManager.setCookie(COOKIE_DOMAIN_NID,
			"NNB='';expires=Mon, 1 Oct 1999 00:00:00 UTC;");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			cookieManager.flush();
		else
			CookieSyncManager.getInstance().sync();
	}

	/**
	 * findCookieValue("A=1; NNB=xyz", "NNB") gives "xyz". A key with no '=' gives "". A null or
	 * empty cookie, or a missing key, gives null. "K=a=b" gives "a=b", because only the first '='
	 * splits.
	 */
	public static String findCookieValue(String cookie, String key)
	{
		if ((cookie != null) && (cookie.length() > 0))
		{
			String[] value = cookie.split(";\\s*");
			String[] t; // t[0] = key
			for (int i = 0; i < value.length; ++i)
			{
				t = value[i].split("=", 2);
				if (key.equals(t[0]))
				{
					return t.length >= 2 ? t[1] : "";
				}
			}
		}
		return null;
	}

	public static String getAllNidCookie()
	{
		CookieManager manager = CookieManager.getInstance();

		// Dropping expired cookies first keeps them out of the returned string; the result is ""
		// when the wrapper has no delegate.
		manager.removeExpiredCookie();

		String allNidCookie = manager.getCookie(COOKIE_DOMAIN_NID);
		return allNidCookie;
	}

	public static String getCookieExpire(String cookie)
	{
		if ((cookie != null) && (cookie.length() > 0))
		{
			// The lower-case spelling is tried first, and the value runs to the next ';' or the
			// end. For example, "a=1; expires=Wed, 02-Jun-1999 00:00:00 GMT; path=/" gives "Wed,
			// 02-Jun-1999 00:00:00 GMT"; the 8 skipped is the length of "expires=".
			int idx = cookie.indexOf("expires=");
			if (idx == -1)
				idx = cookie.indexOf("Expires=");
			if (idx >= 0)
			{
				int idx_sf2 = cookie.indexOf(';', idx);
				if (idx_sf2 < 0)
					idx_sf2 = cookie.length();
				if (idx > 0)
				{
					return cookie.substring(idx+8, idx_sf2);
				}
			}
		}

		return "";
	}

	public static List<String> getCookieFromHeaderMap(Map<String, List<String>> headers)
	{
		List<String> headerCookies = new ArrayList<String>();
		for (String name : headers.keySet())
		{
			// Calling equalsIgnoreCase on the constant also copes with a null header name, which
			// some header maps use for the status line.
			if ("Set-Cookie".equalsIgnoreCase(name))
			{
				for (String cookie : headers.get(name))
				{
					// Each cookie is made to end with ';', so "NNB=x; path=/" becomes "NNB=x;
					// path=/;".
					if (!cookie.endsWith(";"))
					{
						cookie += ";";
					}
					headerCookies.add(cookie);
					if (LoginDefine.loggingEnabled)
					{
						new StringBuilder("cookie:").append(cookie);
					}
				}
			}
		}
		return headerCookies;
	}

	public static Date getDateFromCookieExpire(String cookieExpire)
	{
		// A fixed English locale and GMT let day and month names parse whatever the device
		// settings are. "Wed, 02-Jun-1999 00:00:00 GMT" parses, while an empty or unparseable
		// string leaves null. A null argument would throw, which isTokenExpired avoids by checking
		// first.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH);
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = null;
		try
		{
			if (cookieExpire.length() > 0)
				date = formatter.parse(cookieExpire);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * NID 로그인 쿠키(NID_AUT 또는 NID_SES)가 있는지 여부를 반환합니다.
	 */
	public static boolean hasAnyNidCookie()
	{
		String nid = getNidCookie(false);

		// Either name is enough here, unlike isExistLoginCookie, which needs both.
		return !(TextUtils.isEmpty(nid))
			&& (nid.contains("NID_AUT") || nid.contains("NID_SES"));
	}

	/**
	 * NID 쿠키와, getBeat이면 NNB/NB 쿠키를 Cookie 헤더 형태로 반환합니다.
	 * @param getBeat NNB/NB 쿠키도 포함할지 여부
	 */
	public static String getNidCookie(boolean getBeat)
	{
		CookieManager manager = CookieManager.getInstance();

		manager.removeExpiredCookie();

		String allNidCookie = manager.getCookie(COOKIE_DOMAIN_NID);

		StringBuilder sb = new StringBuilder();
		if (null != allNidCookie && allNidCookie.length() > 0)
		{
			String[] cookies = allNidCookie.split(";\\s*");
			for (int i = 0; i < cookies.length; ++i)
			{
				// Keeps any piece whose name starts with NID or nid, plus names starting with NNB
				// or NB when getBeat is set, each followed by ';' with no space. For example,
				// "NID_AUT=a; NNB=b; x=c" gives "NID_AUT=a;NNB=b;" with getBeat and "NID_AUT=a;"
				// without.
				if (cookies[i].startsWith("NID") || cookies[i].startsWith("nid"))
					sb.append(cookies[i]);
				else if (getBeat && (cookies[i].startsWith("NNB") || cookies[i].startsWith("NB")))
					sb.append(cookies[i]);
				else
					continue;
				sb.append(";");
			}
		}
		return sb.toString();
	}

	public static String getSAuto()
	{
		String allNidCookie = getAllNidCookie();

		if ((null != allNidCookie) && (allNidCookie.length() > 0))
		{
			String[] cookies = allNidCookie.split(";\\s*");
			for (int i = 0; i < cookies.length; ++i)
			{
				if (cookies[i].startsWith("NID_SAUTO"))
				{
					String[] t = cookies[i].split("=", 2);
					// Only the first '=' splits, so a value containing '=' is kept whole.
					if (t.length == 2)
						return t[1];
				}
			}
		}
		// Reached when no NID_SAUTO piece exists, or when that piece has no '='.
		return null;
	}

	public static boolean isExistBCookie()
	{
		// 쿠키관리자에 B-cookie 있는지 체크한다.
		CookieManager manager = CookieManager.getInstance();
		if (manager != null)
		{
			String cookie = manager.getCookie(COOKIE_DOMAIN_NID);

			// Only the presence of "NNB=" anywhere in the string is checked, not its value.
			if (cookie != null && cookie.contains("NNB="))
			{
				new StringBuilder("exist B-cookie :").append(cookie);
				return true;
			}
		}

		return false;
	}

	public static boolean isExistLoginCookie()
	{
		// 쿠키관리자에 login관련한 memory cookie가 있는지 체크한다.
		CookieManager manager = CookieManager.getInstance();
		if (manager != null)
		{
			String cookie = manager.getCookie(COOKIE_DOMAIN_NID);
			// Both the session cookie and the auth cookie must be present.
			if (cookie != null && cookie.contains("NID_SES=") && cookie.contains("NID_AUT="))
			{
				if (LoginDefine.loggingEnabled)
				{
					new StringBuilder("exist login-cookie :").append(cookie);
				}
				return true;
			}
		}
		return false;
	}

	public static boolean isTokenExpired(String cookieExpire)
	{
		if (cookieExpire == null)
			return true;

		Date tokenExpire = getDateFromCookieExpire(cookieExpire);

		Date date = new Date();

		// Null, empty or unparseable expiry text counts as expired, as does any current time past
		// the parsed date.
		return (tokenExpire == null || date.after(tokenExpire)) ? true : false;
	}

	/**
	 * 로그인 쿠키 삭제
	 */
	public static void removeNaverLoginCookie()
	{
		List<String> tempCookies = new ArrayList<String>();
		tempCookies.add("isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");
		tempCookies.add("NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;");

		String nidLoginCookie = getNidCookie(false);
		// getNidCookie(false) joins pieces with ';' and no space, so this split gives name=value
		// pieces; only the name before the first '=' is used.
		String[] nidLoginCookies = nidLoginCookie.split(";");

		List<String> logoutCookie = new ArrayList<String>();

		String[] keyAndValue;
		for (int i=0; i<nidLoginCookies.length; i++)
		{
			keyAndValue = nidLoginCookies[i].split("=");

			if ("NID_SAUTO".equalsIgnoreCase(keyAndValue[0]))
			{
				//sauto는 넣지 않는다.
				continue;
			}

			if (keyAndValue[0].length() > 0)
			{
				// For example, "NID_AUT=a;NID_SAUTO=s;" yields only
				// "NID_AUT=expired;expires=...;", because NID_SAUTO is skipped above.
				String temp = keyAndValue[0] + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.portal.example;";
				logoutCookie.add(temp);
				if (LoginDefine.loggingEnabled)
				{
					new StringBuilder("logoutCookie").append(temp);
				}
			}
		}

		try
		{
			// With no current NID cookies, the fixed list of eight names is expired instead, so
			// logout still clears the usual login cookies.
			if (logoutCookie.size() > 0)
			{
				setCookie("https://portal.example", logoutCookie);
			}
			else
			{
				setCookie("https://portal.example", tempCookies);
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	public static void setBCookie(Context context, String clientId, boolean isCookieNeed)
	{
		// The client id is put into the scheme format and URL-encoded; if the charset is
		// unsupported, the unencoded name is used.
		String clientName = String.format(LoginDefine.urlSchemeFormat, clientId);
		String url;
		// EUC-KR encoding
		try
		{
			url = URLEncoder.encode(clientName, "EUC_KR");
		}
		catch (UnsupportedEncodingException e)
		{
			new StringBuilder().append(clientName).append(" isn't able to be converted by URLEncoder()");
			url = clientName;
		}

		StringBuffer sb = new StringBuffer("https://lcs.portal.example/m?u=%s&");
		sb.append("EOU");
		url = String.format(sb.toString(), url);

		ResponseData res = new ResponseData();

		// The sync request stores its response in res, while the async request passes a null
		// callback, so res stays the empty ResponseData built above. Both requests send all
		// current NID cookies and the user agent from ApplicationUtil.
		if (isCookieNeed)
		{
			res = CommonConnection.requestSync(context, url, CookieUtil.getAllNidCookie(), ApplicationUtil.getUserAgentForNNB(context), true);
		}
		else
		{
			CommonConnection.requestAsync(context, url, CookieUtil.getAllNidCookie(), ApplicationUtil.getUserAgentForNNB(context), (CommonConnectionCallBack) null, true);
		}

		if (LoginDefine.loggingEnabled)
		{
			new StringBuilder("setBCookie() nnb request :").append(url);
			new StringBuilder("setBCookie() celient name :").append(clientName);
			new StringBuilder("setBCookie() res :").append(res);
		}
	}

	/**
	 * 주어진 쿠키 목록을 CookieManager에 설정합니다.
	 */
	public static void setCookie(String url, List<String> cookies) throws InterruptedException
	{
		// Always writes through the reflective wrapper engine, never the platform manager
		// directly.
		setCookiesToEngine(url, cookies, true);
	}

    public static void setSAuto(String sAuto)
    {
        // The expiry is now plus 30 days: 24 * 60 * 60 * 1000 * 30 = 2,592,000,000 ms. That
        // exceeds the int range, hence the long literal 24L.
        Date date = new Date();
        // 30 days
        date.setTime(date.getTime() + (24L * 60 * 60 * 1000 * 30));

        // Locale.US and GMT give English names in the same pattern that getDateFromCookieExpire
        // parses.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        String cookie = "NID_SAUTO=" + sAuto + "; expires=" + format.format(date) + "; path=/; domain=.nid.portal.example;";

        // Searches for '+' only after the NID_SAUTO=value part and cuts the string there; with no
        // '+' the whole cookie string is kept.
        int idx = cookie.indexOf("+", ("NID_SAUTO=" + sAuto).length());
        int end = idx < 0 ? cookie.length() : idx;
        String value = cookie.substring(0, end);

		List<String> sAutoCookie = new ArrayList<String>();
		sAutoCookie.add(value);
		if (LoginDefine.loggingEnabled)
		{
			new StringBuilder("set SAUTO-cookie : ").append(value);
		}

		try
		{
			setCookie(CookieUtil.COOKIE_DOMAIN_NID, sAutoCookie);
		}
		catch (InterruptedException e)
		{
			// ignored
		}
    }
}
