/*
 * Builds the in-app user agent token from a fixed format holding the app name, the fixed service
 * code and this package's versionName from the PackageManager. With isHiggs true the token uses
 * the higgs label and adds mainVersion as a fifth field, which is empty when null.
 */
package com.nhn.webkit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A utility class for managing the in-app user agent.
 */
public class WebViewSettings {

	// 검색앱 default user agent 값
	public static String APPNAME = "search";
	public static final int BROWSER_SERVICE_CODE = 410;
	
	public static String setNaverUserAgentKey(Context context) {
		// Stays empty if the package lookup throws NameNotFoundException; the trace is printed and
		// the empty string is returned.
		String userAgent = "";
		try {
			userAgent = String.format("PORTAL(inapp; %s; %d; %s)", APPNAME, BROWSER_SERVICE_CODE,
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return userAgent;
	}
	
	public static String getNaverUserAgentKey(Context context, String appName,boolean isHiggs, String mainVersion) {
		String userAgent = "";
		try {
			if(isHiggs){
				userAgent = String.format("PORTAL(higgs; %s; %d; %s; %s)", appName, BROWSER_SERVICE_CODE,
						context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, (mainVersion == null?"":mainVersion));
			}else{
				userAgent = String.format("PORTAL(inapp; %s; %d; %s)", appName, BROWSER_SERVICE_CODE,
						context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			}
			
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return userAgent;
	}
	
	
}
