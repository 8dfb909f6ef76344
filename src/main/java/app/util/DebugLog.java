/*
 * Wraps android.util.Log so each message is prefixed with a fixed tag and the caller's source
 * line. debug, debugObjects, info and verbose print only while debugEnabled is true, which stays
 * false until initDebugFlag turns it on; error and warn always print.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class DebugLog {
	public static boolean debugEnabled;

	public static void debug(String tag, String msg) {
  	if (!debugEnabled) return;
  	
    // Frame 0 of a fresh exception is this method, so frame 1 is the call site whose line number
    // is logged.
    Log.d(tag, "[NKEYBOARD] " + "[Line = "
    		+ new Exception().getStackTrace()[1].getLineNumber()
    		+ "] " + msg);
  }

	public static void debugObjects(String tag, Object... objects) {
		if (!debugEnabled) return;

		String msg = "";
		for (Object object : objects) {
			if (object == null) {
				// A null element adds the text null with no trailing space, while every other
				// element is followed by a space.
				msg += (null);
			} else {
				msg += (object.toString() + " ");
			}
		}
		Log.d(tag, "[NKEYBOARD] " + "[Line = "
				+ new Exception().getStackTrace()[1].getLineNumber()
				+ "] " + msg);
	}

  public static void error(String tag, String msg) {
    Log.e(tag, "[NKEYBOARD] " + "[Line = "
    		+ new Exception().getStackTrace()[1].getLineNumber()
    		+ "] -- " + msg);
  }
  
  public static void info(String tag, String msg) {
    if (!debugEnabled) return;
    
    Log.i(tag, "[NKEYBOARD] " + "[Line = "
    		+ new Exception().getStackTrace()[1].getLineNumber()
    		+ "] " + msg);
  }


	// Enables debug logging when the app is built as debuggable
	public static void initDebugFlag(Context context) {
    ApplicationInfo applicationInfo;
    try {
      PackageManager packageManager = context.getPackageManager();
      applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, the flag keeps its current value; this method can only turn
      // logging on, never off.
      return;
    }
    if ((applicationInfo.flags & 0x2) != 0)
      debugEnabled = true;
  }

  public static void verbose(String tag, String msg) {
  	if (!debugEnabled) return;
  	
    Log.v(tag, "[NKEYBOARD] " + "[Line = "
    			+ new Exception().getStackTrace()[1].getLineNumber()
    			+ "] -- " + msg);
  }
 
  
  public static void warn(String tag, String msg) {
    Log.w(tag, "[NKEYBOARD] " + "[Line = "
			+ new Exception().getStackTrace()[1].getLineNumber()
			+ "] " + msg);
  }
}
