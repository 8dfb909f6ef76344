/*
 * Reflective wrapper around a cookie sync manager class, built the same way as the reflective
 * CookieManager. createInstance must run first: it replaces the singleton and asks the class for
 * its instance with a Context. getInstance returns whatever createInstance stored, and null before
 * that. Each sync method invokes a no-argument method by name on the delegate and does nothing
 * when the delegate is missing.
 */
package com.nhn.android.login.util;

import android.content.Context;

import java.lang.reflect.Method;

public class CookieSyncManager
{
	// Reflection related field
	static String engineClassName;
	static String[] engineClassNames = new String[] {
		"android.webkit.CookieSyncManager",
		"com.nhn.webkit.DummyCookieSyncManager"
	};

	static
	{
		// Within this class the name is set only here, so lookups target index 0.
		engineClassName = engineClassNames[0];
	}

	static Object delegate = null;
	static CookieSyncManager instance = null;
	// End of reflection related field

	private static Object invokeMethod(String funcName, Object... args)
	{
		if (null == delegate)
			return null;
		try {
			// The parameter-type array is always empty, so only no-argument methods can be found.
			Class[] param = new Class[0];
			Class cls = Class.forName(engineClassName);
			Method method = cls.getDeclaredMethod(funcName, param);
			return method.invoke(delegate, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static synchronized CookieSyncManager createInstance(Context context)
	{
		instance = new CookieSyncManager();

		try
		{
			Class cls = Class.forName(engineClassName);
			Method method = cls.getDeclaredMethod("createInstance", Context.class);
			delegate = method.invoke(cls, context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return instance;
	}
	public static synchronized CookieSyncManager getInstance() {
		return instance;
	}

	public boolean isValid() {
		return delegate != null;
	}

	public void resetSync() {
		invokeMethod("resetSync");
	}

	public void run() {
		invokeMethod("run");
	}

	public void startSync() {
		invokeMethod("startSync");
	}

	public void stopSync() {
		invokeMethod("stopSync");
	}

	public void sync() {
		invokeMethod("sync");
	}
}
