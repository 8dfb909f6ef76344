package com.nhn.android.login.callback;

import android.content.Intent;

/**
 * Told of the broadcast that ends a custom tab (CustomTabsReceiver hands it on once).
 */
public interface CustomTabsListener {
	void onReceive(Intent intent);
}
