package com.navercorp.search.mobile.library.cydevik;

import com.navercorp.search.mobile.library.cydevik.result.CydeVikToken;

import java.util.ArrayList;

/**
 * Loads the native CydeVik library on first use; calls are serialized on the class lock. The long
 * from open is the handle passed to execute and close.
 */
public final class CydeVikInterface {

	static {
		System.loadLibrary("CydeVik");
	}
	
	public static synchronized native long open(String dataPath);
	public static synchronized native boolean close(long handle);
	public static synchronized native ArrayList<CydeVikToken> execute(long handle, String sentence);
	
}
