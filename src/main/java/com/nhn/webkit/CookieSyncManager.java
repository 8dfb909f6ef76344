package com.nhn.webkit;

import java.lang.reflect.Method;

/**
 * Forwards cookie sync calls to the CookieSyncManager of the current web engine.
 */
public class CookieSyncManager {

	static String[] classNames = { "android.webkit.CookieSyncManager",
			"labs.naver.higgs.CookieSyncManager", };
	/**
	 * Fixed when the class loads, from the engine current at that moment.
	 */
	static String className = classNames[WebEngine.webViewType.ordinal()];
	static Object webViewInstance = null;
	static CookieSyncManager instance = null;

	/**
	 * Returns the shared CookieSyncManager instance, or null if none has been set.
	 */
	public synchronized static CookieSyncManager getInstance() {
		return instance;
	}

	/**
	 * Calls "sync" on the engine's CookieSyncManager instance.
	 */
	public void sync() {
		invoke("sync");
	}

	/**
	 * Invokes the named method reflectively on the engine's instance.
	 * Returns null if there is no instance or the call fails.
	 */
	static Object invoke(String methodName, Object... params) {
		if(webViewInstance==null){
			return null;
		}
		try {
			
			Class<?>[] paramTypes = null;
			if(params != null){
				paramTypes = new Class<?>[params.length];
				for(int i=0; i < params.length; i++){
					// Parameter types come from the arguments' runtime classes, so the engine
					// method must declare exactly those types; a null argument ends in the catch
					// and returns null.
					paramTypes[i]= Class.forName(params[i].getClass().getName());
				}				
			}
			// getDeclaredMethod finds only methods declared on that class itself, not inherited
			// ones.
			Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
			
			return method.invoke(webViewInstance, params);
					
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
