/*
 * Holds fixed storage paths and sizes: 8 MiB quotas for database and app cache, and a 512 KiB
 * cache threshold.
 */
package com.nhn.webkit;

public class WebViewStorage {
	static String databasePath = "/data/data/com.nhn.android.search/database";
	static String cachePath = "/data/data/com.nhn.android.search/cache";
	
	static long databaseQuota = 8 * 1024 * 1024;
	static long appCacheQuota = 8 * 1024 * 1024;
	static long appCacheThreshold = 512 * 1024;
}
