/*
 * Watches mobile download traffic. sampleTraffic keeps the last three per-sample byte deltas in a
 * ring buffer, logs them, and shows a warning toast when their average reaches 1 MB while a
 * context is set. An instance repeats sampling every 60 seconds through monitorTask and
 * scheduleNextSample, both of which stop while handler is null.
 */
package com.nhn.android.system;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.widget.Toast;

import com.nhn.android.log.Logger;

public class DataTrafficMonitor 
{
	static long[] rxSamples = new long[] { 0, 0, 0 };
	static int sampleIndex = 0;
	static Context context = null;
	static long lastRxBytes;
	static long lastSampleTime = 0;
	
	Handler handler = null;
	
	@SuppressLint("NewApi")
	@TargetApi(8)
	public DataTrafficMonitor()
	{
		// The constructor seeds the baseline, so the first sample measures traffic since
		// construction.
		lastRxBytes = TrafficStats.getMobileRxBytes();
	}
	
	@SuppressLint("NewApi")
	@TargetApi(8)
	public static void sampleTraffic()
	{
		long mobileRxBytes = TrafficStats.getMobileRxBytes();
		lastSampleTime = System.currentTimeMillis();
		// An unsupported counter (-1) returns before the buffer changes, though lastSampleTime is
		// still updated.
		if (mobileRxBytes == -1)
			return;
		
		long diff = (mobileRxBytes - lastRxBytes);
		// Large jumps are clamped to just over 1 MB per sample.
		rxSamples[sampleIndex] = diff > 1024 * 1024 ? 1024 * 1024 + 10 : diff; 
		sampleIndex = (sampleIndex + 1) % rxSamples.length;
		lastRxBytes = mobileRxBytes;

		long avg = 0;
		for (long sample : rxSamples)
			avg += sample;

		// For example, deltas of 2 MB, 0.5 MB and 1 MB are stored as 1048586, 524288 and 1048576,
		// averaging 873816 bytes, below the 1048576 threshold.
		avg /= rxSamples.length; 
		Logger.debug("TRAFFIC", String.format("Rx-%d avg-%d diff-%d", mobileRxBytes, avg, diff));		
		
		if (avg >= 1024 * 1024 && context != null)
		{			
			Toast.makeText(context, "\uacbd\uace0: \uacfc\ub3c4\ud55c \ubb34\uc120 \ub370\uc774\ud130(3G/LTE)\ub97c \uc0ac\uc6a9\ud558\uace0 \uacc4\uc2ed\ub2c8\ub2e4. \ubb34\ud55c \uc694\uae08\uc81c\uac00 \uc544\ub2c8\uba74 \uacfc\ub3c4\ud55c \uc694\uae08\uc774 \ub098\uc62c \uc218 \uc788\uc73c\ubbc0\ub85c \ub879\uc778 \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();			
		}
	}
	
	Runnable monitorTask = new Runnable()
	{
		public void run()
		{
			if (handler == null) return;
			
			sampleTraffic();
			scheduleNextSample();
		}
	};
	
	public void scheduleNextSample()
	{
		if (handler == null) return;
		
		handler.postDelayed(monitorTask, 60 * 1000);		
	}
}
