/*
 * Attaches a subclass-supplied preference-change listener to the shared preferences behind the
 * fragment's preference screen, so that it only receives changes while the fragment is shown.
 * onResume and setUserVisibleHint register the listener when the fragment is visible to the user
 * and unregister it when it is not. onPause unregisters it. When the screen or its manager is not
 * available yet, these callbacks return without doing anything. onCreate also stores the
 * application-wide VibrationPlayer instance in a field.
 */
package com.navercorp.android.smartboard.activity.settings;

import app.util.DebugLog;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.vibration.VibrationPlayer;

public abstract class BaseSharedPreferencesFragment extends PreferenceFragmentCompat
{
	private final static String TAG = "g";

	private VibrationPlayer preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		preferences = VibrationPlayer.getInstance(getContext().getApplicationContext());
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The preference screen stays null until a subclass sets one, so there are no shared
		// preferences yet to detach from.
		if (getPreferenceScreen() == null || getPreferenceScreen().getPreferenceManager() == null)
		{
			return;
		}

		DebugLog.debug(TAG, "]] onPause + " + createPreferenceChangeListener().toString());

		getPreferenceScreen().getPreferenceManager()
			.getSharedPreferences()
			.unregisterOnSharedPreferenceChangeListener(createPreferenceChangeListener());
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (getPreferenceScreen() == null || getPreferenceScreen().getPreferenceManager() == null)
		{
			return;
		}

		// A fragment can be resumed while hidden from the user, and in that case the listener is
		// removed rather than added.
		if (getUserVisibleHint())
		{
			getPreferenceScreen().getPreferenceManager()
				.getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(createPreferenceChangeListener());
		}
		else
		{
			getPreferenceScreen().getPreferenceManager()
				.getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(createPreferenceChangeListener());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// This uses the fragment's own manager. The check covers calls that arrive before
		// onCreate, when PreferenceFragmentCompat has not created that manager yet.
		PreferenceManager manager = getPreferenceManager();
		if (manager == null)
		{
			return;
		}

		if (isVisibleToUser)
		{
			DebugLog.debug(TAG, "]] setUserVisibleHint visible + " + createPreferenceChangeListener().toString());
			manager.getSharedPreferences().registerOnSharedPreferenceChangeListener(createPreferenceChangeListener());
		}
		else
		{
			DebugLog.debug(TAG, "]] setUserVisibleHint + " + createPreferenceChangeListener().toString());
			manager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(createPreferenceChangeListener());
		}
	}

	/**
	 * Unregistering only removes a listener equal to the one that was registered, so this method
	 * needs to return the same instance on every call.
	 */
	protected abstract SharedPreferences.OnSharedPreferenceChangeListener createPreferenceChangeListener();

}
