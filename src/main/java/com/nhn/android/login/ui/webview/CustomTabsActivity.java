/*
 * Opens the URL from the "customtab_url" extra in a Custom Tab and reports the outcome as a local
 * broadcast. The tab opens straight away when exactly one package supports tabs, or after the user
 * picks a package in a dialog. A result comes back as a new intent whose extras are rebroadcast,
 * and a return to the activity with no new intent is reported as a user cancel. The customTabOpen
 * flag carries the "tab already launched" state across onResume calls, and across recreation
 * through the saved-instance bundle. Every outcome path ends in finish().
 */
package com.nhn.android.login.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nhn.android.login.ui.view.CustomTabDialogFragment;
import com.nhn.android.login.util.CustomTabsManager;

import java.util.List;

/**
 * CustomTab으로 URL을 열고, 돌아온 결과를 로컬 브로드캐스트로 전달하는 Activity입니다.
 */
public class CustomTabsActivity extends FragmentActivity
{

	/**
	 * Bundle key under which customTabOpen is saved and restored, so recreation does not forget
	 * that a tab was already launched.
	 */
	public static final String SAVE_CUSTOM_TAB_OPEN = "isCustomTabOpen";
	public static final String TAG = "CustomTabsActivity";
	/**
	 * False until the first onResume, and true after it, meaning the next resume is a return from
	 * the tab.
	 */
	private boolean customTabOpen;
	CustomTabsManager customTabsManager;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The tab is launched only on a fresh start; after recreation it is already showing, and
		// customTabsManager stays null until sendLoginResult creates it.
		if(savedInstanceState==null)
		{
			customTabsManager = new CustomTabsManager(this);

			Intent intent = getIntent();

			if (intent != null)
			{
				if (intent.hasExtra("customtab_url"))
				{

					final String path = intent.getStringExtra("customtab_url");
					new StringBuilder("path ").append(path);
					List<PackageInfo> customTabs = CustomTabsManager.getCustomTabsPackages(this);

					// With exactly one package the tab opens directly; zero packages and several
					// packages both go to the selection dialog.
					if (customTabs.size() == 1)
					{
						customTabsManager.launchWithPackage(customTabs.get(0).packageName, path);
					}
					else
					{
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						// Removing an earlier dialog with the same tag in the same transaction
						// keeps at most one selector on screen.
						Fragment prev = getSupportFragmentManager().findFragmentByTag("CUSTOM_TAB_SELECTOR");

						if (prev != null)
						{
							ft.remove(prev);
						}
						ft.addToBackStack(null);

						CustomTabDialogFragment dialog = CustomTabDialogFragment.newInstance(customTabs);
						dialog.setPackageSelectListener(new CustomTabDialogFragment.PackageSelectListener()
						{
							@Override
							public void onCustomTabSelected(String pkg)
							{
								// path is captured from onCreate, so whichever package is chosen
								// opens the same URL.
								customTabsManager.launchWithPackage(pkg, path);
							}
						});
						dialog.show(ft, "CUSTOM_TAB_SELECTOR");
					}
				}
			}
		}
	}

	private void sendLoginResult(@NonNull Intent intent)
	{
		Intent resultIntent = new Intent();
		resultIntent.setAction("ACTION_NAVER_LOGIN_CUSTOM_TAB");
		// Copies every extra of the incoming intent, so receivers of this action read the same
		// keys the tab returned, or user_cancel.
		resultIntent.putExtras(intent);
		if(customTabsManager == null)
		{
			customTabsManager = new CustomTabsManager(this);
		}
		resultIntent.setAction("ACTION_NAVER_LOGIN_CUSTOM_TAB");
		resultIntent.setClass(customTabsManager.context, CustomTabsManager.class);
		// LocalBroadcastManager delivers only within this process, to receivers registered for
		// this action; the activity then reports OK and closes.
		LocalBroadcastManager.getInstance(customTabsManager.context).sendBroadcast(resultIntent);
		setResult(Activity.RESULT_OK);
		finish();
	}

	final void returnWithExtra(final String key, final String value)
	{
		Intent data = new Intent();
		data.putExtra(key, value);
		sendLoginResult(data);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		// The platform delivers onNewIntent before onResume, so a returned result reaches
		// sendLoginResult ahead of the cancel check.
		sendLoginResult(intent);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate and before onResume, so a recreated activity resumes with the saved
		// flag and treats its next resume as a cancel.
		customTabOpen = savedInstanceState.getBoolean(SAVE_CUSTOM_TAB_OPEN, false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// CustomTab에서 결과 없이 돌아온 경우 사용자 취소로 처리
		if(customTabOpen)
		{
			returnWithExtra("user_cancel", "user_cancel");
		}
		else
		{
			// The first resume comes right after the tab is launched; marking it here makes the
			// next resume count as a return.
			customTabOpen = true;
		}

	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean(SAVE_CUSTOM_TAB_OPEN, customTabOpen);
	}
}
