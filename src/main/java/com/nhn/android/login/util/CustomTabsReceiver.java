/*
 * Waits for one local broadcast, passes its intent to the listener and then unregisters itself
 * from the given LocalBroadcastManager. Each registration therefore delivers at most one intent.
 * The listener runs before unregistering.
 */
package com.nhn.android.login.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nhn.android.login.callback.CustomTabsListener;

public class CustomTabsReceiver extends BroadcastReceiver {
	final CustomTabsManager manager;
	final CustomTabsListener listener;
	final LocalBroadcastManager broadcastManager;
	
	public CustomTabsReceiver(CustomTabsManager manager, CustomTabsListener listener, LocalBroadcastManager broadcastManager) {
		super();
		this.manager = manager;
		this.listener = listener;
		this.broadcastManager = broadcastManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.listener.onReceive(intent);
		this.broadcastManager.unregisterReceiver(this);
	}


}
