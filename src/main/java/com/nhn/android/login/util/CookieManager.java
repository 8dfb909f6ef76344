/*
 * Wraps a cookie store chosen at run time and reaches it only through reflection. engineType
 * indexes engineClassNames, and delegate holds the store object on which methods of that class are
 * invoked by name. getInstance creates the singleton and, for engine type 0, fetches the platform
 * android.webkit.CookieManager as delegate; for any other type, delegate stays null until
 * initInstance supplies it. Every store call goes through invokeMethod, so while delegate is null
 * nothing happens and getters fall back to false or an empty string. All of this state is static
 * and shared by every caller.
 */
package com.nhn.android.login.util;

import android.os.Build;

import java.lang.reflect.Method;

public class CookieManager
{
	// Reflection related field
	static String engineClassName;
	/**
	 * Must be 0 or 1, because it indexes the two-entry engineClassNames; any other value throws
	 * when the name is looked up.
	 */
	static int engineType;
	static String[] engineClassNames = new String[] {
		"android.webkit.CookieManager",
		"org.xwalk.core.XWalkCookieManager"
	};
	static Object delegate = null;
	static CookieManager instance = null;
	// End of Reflection Related

	static
	{
		// engineType still holds its default 0 here, so the class starts on the platform cookie
		// manager's name.
		engineClassName = engineClassNames[engineType];
	}

	protected CookieManager()
	{
		engineType = getEngineType();
		engineClassName = engineClassNames[engineType];
	}

	private static Object invokeMethod(String funcName, Object... args)
	{
		if (null == delegate)
			return null;
		try {
			// Parameter types come from the runtime classes of the arguments, with Boolean mapped
			// to primitive boolean. So setCookie(url, value) looks up (String, String) and
			// setAcceptCookie(true) looks up (boolean). A null argument throws here, and the call
			// returns null.
			Class[] param = new Class[args.length];
			for (int i = 0; i < args.length; ++i) {
				Class cls = args[i].getClass();
				String reflectClassName = cls.getName();

				if (cls.equals(Boolean.class))
					param[i] = boolean.class;
				else
					param[i] = Class.forName(reflectClassName);
			}
			Class cls = Class.forName(engineClassName);
			// getDeclaredMethod only finds methods declared on that class itself; any lookup or
			// invocation failure is printed and gives null.
			Method method = cls.getDeclaredMethod(funcName, param);
			return method.invoke(delegate, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean allowFileSchemeCookies() {
		return Boolean.TRUE.equals(invokeMethod("allowFileSchemeCookies"));
	}

	public static int getEngineType() {
		try {
			Class cls = Class.forName("com.nhn.webkit.WebEngine");
			if (cls != null) {
				Method method = cls.getDeclaredMethod("getEngineType");
				// Reflective static call; a missing class or method falls through to 0, the
				// platform engine.
				return (Integer)method.invoke(cls);
			}
		} catch (Exception e) {
			// Ignored
		}
		return 0;
	}

	public static CookieManager getInstance() {
		if (null == instance)
			instance = new CookieManager();
		if (null == delegate) {
			try {
				// Only the platform engine can be fetched here; other engine types need
				// initInstance to supply the delegate.
				if (engineType == 0) {
					Class cls = Class.forName(engineClassNames[0]);
					Method method = cls.getDeclaredMethod("getInstance");
					delegate = method.invoke(cls);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public static void initInstance(Object instance) {
		// Installs a delegate from outside and re-reads the engine type, so method lookups target
		// the matching class name.
		delegate = instance;
		engineType = getEngineType();
		engineClassName = engineClassNames[engineType];
	}

	/**
	 * webkit 또는 xwalk에서 cookie를 사용하는지 여부를 return
	 *
	 * com.nhn.webkit only method
	 * @return true:xwalk cookie를 사용한다. false:webkit cookie를 사용한다.
	 */
	public static boolean isXWalkCookieActive()
	{
		try {
			final String nhnWebkitClassName = "com.nhn.webkit.WebEngine";
			Class nhnwebkit = Class.forName(nhnWebkitClassName);
			if (nhnwebkit != null)
			{
				Method method = nhnwebkit.getDeclaredMethod("isXWalkCookieActive");
				return (Boolean)method.invoke(nhnwebkit);
			}
		} catch (Exception e) {
			// Ignored
		}

		return false;
	}

	public static void setAcceptFileSchemeCookies(boolean accept) {
		invokeMethod("setAcceptFileSchemeCookies", accept);
	}

	public synchronized boolean acceptCookie() {
		return Boolean.TRUE.equals(invokeMethod("acceptCookie"));
	}

	public void flush()
	{
		// On the platform engine, flush exists only from Lollipop, so older versions skip it;
		// other engines use flushCookieStore.
		if (engineType == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				invokeMethod("flush");
		} else {
			invokeMethod("flushCookieStore");
		}
	}

	public String getCookie(String url) {
		String ret = (String)invokeMethod("getCookie", url);
		// A missing delegate, a failed call and an absent cookie all come back as an empty string,
		// never null.
		if (null == ret)
			return "";
		return ret;
	}

	public boolean isValid() {
		return null != delegate;
	}

	public void removeAllCookie() {
		invokeMethod("removeAllCookie");
	}

	public void removeExpiredCookie() {
		invokeMethod("removeExpiredCookie");
	}

	public void removeSessionCookie() {
		invokeMethod("removeSessionCookie");
	}

	public synchronized void setAcceptCookie(boolean accept) {
		invokeMethod("setAcceptCookie", accept);
	}

	public void setCookie(String url, String value)
	{
		invokeMethod("setCookie", url, value);
		// Each write is flushed at once, so callers that loop over cookies flush once per cookie.
		flush();
	}
}
