package com.navercorp.search.mobile.library.dataprovider;

/**
 * Loading this class loads the native DataProvider library. Every method locks the class, so
 * native calls never overlap.
 */
public final class DataProviderInterface {
	
	static {
		// A failed library load raises an error here, and no method of this class can then be
		// used.
		System.loadLibrary("DataProvider");
	}
	
	/**
	* @param url
	* @param vfs
	* @return
	* <br/> null pointer: Failed
	* <br/> other pointer: Success
	*/
	public static synchronized native long openProvider(String url, String vfs);
	
	/**
	* @param provider
	* @param sql
	* @return
	* <br/> true: Success
	* <br/> false: Failed (Please call obtainProviderError() to know the reason.)
	*/
	public static synchronized native boolean executeProvider(long provider, String sql);
	
	/**
	* @param provider
	* @param sql
	* @return
	* <br/> null pointer: Failed (Please call obtainProviderError() to know the reason.)
	* <br/> other pointer: Success
	*/
	public static synchronized native long prepareProvider(long provider, String sql);
	
	/**
	 * statement is a handle from prepareProvider on the same provider.
	 */
	public static synchronized native boolean bindProviderText(long provider, long statement, int index, String value);
	public static synchronized native boolean bindProviderInteger(long provider, long statement, int index, int value);
	public static synchronized native boolean bindProviderDouble(long provider, long statement, int index, double value);
	
	/**
	* @param provider
	* @param statement
	* @return
	* <br/> 0: There is no contents.
	* <br/> 1: Provider has one or more results.
	* <br/> -1: Failed (Please call obtainProviderError() to know the reason.)
	*/
	public static synchronized native int stepProvider(long provider, long statement);
	
	/**
	 * These read the row reached by the last stepProvider call, so they only make sense after it
	 * returned 1.
	 */
	public static synchronized native String columnProviderText(long provider, long statement, int index);
	public static synchronized native int columnProviderInteger(long provider, long statement, int index);
	public static synchronized native double columnProviderDouble(long provider, long statement, int index);
	
	public static synchronized native void finalizeProvider(long provider, long statement);
	
	/**
	 * A caller that begins a transaction must end it with commitProvider or rollbackProvider on
	 * every path.
	 */
	public static synchronized native boolean beginProvider(long provider);
	public static synchronized native boolean commitProvider(long provider);
	public static synchronized native boolean rollbackProvider(long provider);
	
	/**
	* @param provider
	* @return
	* <br/> Error message of the provider.
	*/
	public static synchronized native String obtainProviderError(long provider);
	
	/**
	 * Handles are plain longs, so nothing on the Java side prevents passing one again after it is
	 * closed.
	 */
	public static synchronized native void closeProvider(long provider);

}
