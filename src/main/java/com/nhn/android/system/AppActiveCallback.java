/*
 * Tracks the activity lifecycle through counters read by ActiveStateRunnable. activityCount rises
 * on create and falls on destroy, and startedCount rises on start and falls on stop. Start and
 * stop post checkRunnable to handler, so the decision runs later on the handler's thread from the
 * counters as they stand then. The context and handler fields must be set before callbacks arrive,
 * since start, stop and destroy use handler and the checks use context.
 */
package com.nhn.android.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

@SuppressLint("NewApi")
public class AppActiveCallback implements Application.ActivityLifecycleCallbacks
{
	public interface ActivityLifeCycleListener 
	{
		void onResume(Activity activity);
	}

	List<ActivityLifeCycleListener> listeners;
	
	Context context;
	boolean restartPending;
	int startedCount;
	int activityCount;
	public boolean screenWasOn;
	public boolean inBackground;
    Handler handler;
	Runnable checkRunnable = new ActiveStateRunnable(this);
	
	public void onActivityResumed(Activity activity)
	{		
		if (listeners != null)
			for (ActivityLifeCycleListener listener : listeners)
				if (listener != null) listener.onResume(activity);
	}
	
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
	public void onActivityDestroyed(Activity activity)
	{
		activityCount--;
		
		handler.post(new Runnable() 
		{
			public void run() 
			{
				logState("Destroyed count=" + activityCount, 0);

				// Once every activity is destroyed the background flag is cleared, so the next
				// first onActivityCreated can send APP_STARTED again.
				if (activityCount == 0 && inBackground)
					inBackground = false;
			}
		});
	}
	
	public void onActivityStarted(Activity activity) 
	{
		startedCount++;
		handler.post(checkRunnable);
	}
	
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		// APP_STARTED is sent only when the first activity is created while the app is not marked
		// as in background.
		if (activityCount == 0 && !inBackground)
		{
			AppActiveChecker.broadcastAction(context, AppActiveChecker.APP_STARTED, false, false);
		}
		
		activityCount++;
	}

    public void onActivityStopped(Activity activity) 
    {
    	startedCount--;
    	
    	handler.post(checkRunnable);
    }

    public void onActivityPaused(final Activity activity) 
	{
	}
    
	void logState(String message, int depth)
	{
	}	
}
