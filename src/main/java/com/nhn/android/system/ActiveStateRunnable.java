/*
 * Makes the foreground or background decision after an activity start or stop, using the counters
 * and flags it shares with its AppActiveCallback. If at least one activity is started and the
 * background flag is set, it broadcasts APP_ACTIVATED. If none is started and activities are still
 * alive, it records whether the screen is on and broadcasts APP_DEACTIVATED.
 */
package com.nhn.android.system;

import android.content.Context;
import android.os.PowerManager;

class ActiveStateRunnable implements Runnable
{
	AppActiveCallback callback; 

	ActiveStateRunnable(AppActiveCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		if (callback.startedCount >= 1 && callback.inBackground)
		{
			callback.logState("Go to FG", 0);
			
			callback.inBackground = false;				
			AppActiveChecker.broadcastAction(callback.context, AppActiveChecker.APP_ACTIVATED, !callback.screenWasOn, false);
			callback.screenWasOn = false;
		}
		else if (callback.startedCount == 0) 
		{			
			// A pending restart only clears itself and reposts the check, instead of moving to
			// background.
			if (callback.restartPending)
			{
				callback.restartPending = false;				
				callback.handler.post(callback.checkRunnable);
			}
			else if (!callback.restartPending && callback.activityCount > 0)
			{
				PowerManager pm = (PowerManager) callback.context.getSystemService(Context.POWER_SERVICE);    			
				callback.screenWasOn = pm.isScreenOn();
				callback.logState("Go to BG", 0);
				callback.inBackground = true;				
				AppActiveChecker.broadcastAction(callback.context, AppActiveChecker.APP_DEACTIVATED, !callback.screenWasOn, false);
			}
		}
	}
}
