/*
 * Decides whether the app is active and reports each change as a local broadcast: APP_STARTED,
 * APP_ACTIVATED or APP_DEACTIVATED, each carrying SCREEN_ON and USER_BROADCAST booleans. State
 * comes from the static lifecycle callback or from the static preferences, which persist
 * app-check, screen-check and terminate-check flags. updateForegroundState sets flags when another
 * app is in front or the screen is off. notifyActivated later reads and clears them to send
 * APP_ACTIVATED. handleTerminateCheck, notifyActivated, updateForegroundState and onTerminateFlag
 * return early, with false where they return a value, while preferences is null.
 */
package com.nhn.android.system;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class AppActiveChecker 
{	
	public static final String APP_STARTED 			= "com.nhn.android.common.APP_STARTED";
	public static final String APP_ACTIVATED 		= "com.nhn.android.common.APP_ACTIVATED";
	public static final String APP_DEACTIVATED 		= "com.nhn.android.common.APP_DEACTIVATED";
	public static final String USER_BROADCAST 		= "USER_BROADCAST";  
	public static final String SCREEN_ON 			= "SCREEN_ON";
	
	/**
	 * When null, the preference-based methods return early and isOtherAppForeground answers from
	 * callback instead.
	 */
	static IActivePreference preferences;
	/**
	 * When set, isActiveCheckPending answers from its fields alone, without reading preferences.
	 */
	static AppActiveCallback callback;
	
	public static boolean handleTerminateCheck(Context context, int pidValid, boolean invalidProcess)
	{
		if (preferences == null) return false;
		
		// Acts only when pidValid is 1 and the terminate flag reads true, which is also its value
		// when never written. APP_STARTED is skipped while the app-check flag is set. The
		// terminate flag is then cleared, so later calls return false until onTerminateFlag sets
		// it again.
		if (pidValid == 1 && preferences.getTerminateCheck())
		{
			if (!preferences.getAppCheck())
			{
				broadcastAction(context, APP_STARTED, false, false);	
			}
			preferences.setTerminateCheck(context, false);
			
			return true;
		}
		return false;
	}
	
	public static boolean notifyActivated(Context context)
	{		
		if (preferences == null) return false;
		
		// The app-check flag takes priority over the screen-check flag. Each is cleared once its
		// APP_ACTIVATED is sent, with SCREEN_ON false for the app case and true for the screen
		// case. With neither flag set nothing is sent, yet true is still returned.
		if (preferences.getAppCheck())
		{
			broadcastAction(context, APP_ACTIVATED, false, false);	
			preferences.setAppCheck(context, false);
			return true;
		}
		else if (preferences.getScreenCheck())
		{
			broadcastAction(context, APP_ACTIVATED, true, false);	
			preferences.setScreenCheck(context, false);
			return true;
		}
		else
			return true;
	}
	
	public static boolean isOtherAppForeground(Context context)
	{
		if (preferences == null)
			return callback != null ? callback.inBackground : false;
		
		// Another app counts as in front only when a foreground name is known and differs from
		// this package name; an unknown name gives false.
		String pkg = AppActiveChecker.getForegroundPackage(context);
		return pkg != null && !pkg.equals(context.getPackageName());
	}
	
	public static boolean isActiveCheckPending()
	{
		if (callback != null) 
		{
			// True while in background, or while screenWasOn is false, which is also its initial
			// value before any background transition.
			return callback.inBackground || !callback.screenWasOn;
		}
		if (preferences == null) return false;
		
		if (preferences.getAppCheck() || preferences.getScreenCheck())
			return true;
		
		return false;
	}
    
    @SuppressLint("NewApi")
	public static boolean updateForegroundState(Context context)
    {
    	if (preferences == null) return false;
    	
    	String packageName = getForegroundPackage(context);
    	// An unknown foreground package leaves every flag untouched and returns false.
    	if (packageName == null) return false;
    	
    	// compareTo != 0 is a plain inequality test. Another app in front sets the app-check flag
    	// and broadcasts APP_DEACTIVATED. This app in front clears it and then records the screen
    	// state, broadcasting APP_DEACTIVATED with SCREEN_ON true when the screen is off.
    	if (packageName.compareTo(context.getPackageName()) != 0)
    	{
    		preferences.setAppCheck(context, true);
    		broadcastAction(context, APP_DEACTIVATED, false, false);    		
    	}
    	else
    	{    		
    		preferences.setAppCheck(context, false);
    		
    		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);    			
			if (!pm.isScreenOn())
    		{
    			preferences.setScreenCheck(context, true);
				broadcastAction(context, APP_DEACTIVATED, true, false);
    		}
    		else
    		{
    			preferences.setScreenCheck(context, false);
    		}
    	}
    	
    	return true;
    }
    
	public static void resetChecks(Context context) 
    {
    	// Both check flags are cleared only on KitKat or later and only when isActiveCheckPending
    	// reports a pending check.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isActiveCheckPending())
    	{
    		preferences.setScreenCheck(context, false);
			preferences.setAppCheck(context, false);
    	}
    }

	public static void onTerminateFlag(Context context, int flag) 
    {
    	if (preferences == null) return;
    	
    	resetChecks(context);
    	
    	// Flag 0 arms the terminate check that handleTerminateCheck later consumes; any other
    	// value only resets the checks.
    	if (flag == 0)
    		preferences.setTerminateCheck(context, true);
    }
	
	public static void broadcastAction(Context context, String action, boolean screenOn, boolean userBroadcast)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra(SCREEN_ON, screenOn);
		intent.putExtra(USER_BROADCAST, userBroadcast);
		// LocalBroadcastManager delivers the intent only to receivers registered inside this app's
		// process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	@SuppressWarnings("deprecation")
	public static String getForegroundPackage(Context context)
	{		
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (actManager == null) return null;

    	String packageName = null;
    	// Before Lollipop, the top activity of the most recent task gives the package. Later
    	// releases scan running processes and return the process name of the first one with
    	// foreground importance, or null if none has it or the list is null.
    	if (SystemInfo.isBeforeLollipop())
    	{     		
    		List<ActivityManager.RunningTaskInfo> tasks = actManager.getRunningTasks(1);
    		if (tasks == null || tasks.size() == 0) return null;
    		
    		ActivityManager.RunningTaskInfo info0 = tasks.get(0);
    		packageName = info0.topActivity.getPackageName();
    	}    		
    	else
    	{
    		List<ActivityManager.RunningAppProcessInfo> tasks = actManager.getRunningAppProcesses();
    		if (tasks != null)
    		{
    			Iterator<ActivityManager.RunningAppProcessInfo> it = tasks.iterator(); 
        		while (it.hasNext()) 
        		{
        			ActivityManager.RunningAppProcessInfo info = it.next();            			
        			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        				return info.processName;
    	    	}
    		}
    	}
		
		return packageName;
    }
	
	public interface IActivePreference
	{	
		boolean init(Context context, String prefKey);
		
		void setAppCheck(Context context, boolean flag);
		boolean getAppCheck();
		
		void setScreenCheck(Context context, boolean flag);
		boolean getScreenCheck();
		
		void setTerminateCheck(Context context, boolean flag);
		boolean getTerminateCheck(); 
	}
	
	public static class ActivePreference implements IActivePreference
	{
		SharedPreferences prefs = null;

		@Override
		public boolean init(Context context, String prefKey)
		{
			// Flags are stored in the fixed preference file keyNaverCommon whatever prefKey is,
			// and init returns false in every case.
			prefs = context.getSharedPreferences("keyNaverCommon", Context.MODE_PRIVATE);
			return false;
		}
		
		public void setAppCheck(Context context, boolean flag)
		{
		    SharedPreferences.Editor e = prefs.edit();
		    e.putBoolean("keyActiveAppCheck", flag);
		    // commit writes synchronously, so the flag is stored before the caller's next read.
		    e.commit();
		}
		
		public boolean getAppCheck()
		{
			return prefs.getBoolean("keyActiveAppCheck", false);
		}
		
		public void setScreenCheck(Context context, boolean flag)
		{
		    SharedPreferences.Editor e = prefs.edit();
		    e.putBoolean("keyScreenOffCheck", flag);
		    e.commit();
		}
		
		public boolean getScreenCheck()
		{
			return prefs.getBoolean("keyScreenOffCheck", false);
		}	
		
		public void setTerminateCheck(Context context, boolean flag)
		{
		    SharedPreferences.Editor e = prefs.edit();
		    e.putBoolean("keyAppTerminatedCheck", flag);
		    e.commit();
		}
		
		public boolean getTerminateCheck()
		{
			// Unlike the other two flags this one defaults to true, so an unwritten terminate flag
			// counts as set.
			return prefs.getBoolean("keyAppTerminatedCheck", true);
		}
	}
}
