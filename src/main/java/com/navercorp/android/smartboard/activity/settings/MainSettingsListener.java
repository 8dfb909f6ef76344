/*
 * Callback that receives the main settings activity once it is ready.
 */
package com.navercorp.android.smartboard.activity.settings;

public interface MainSettingsListener {

	void onMainSettingsReady(MainSettingsActivity settingsActivity);
}
