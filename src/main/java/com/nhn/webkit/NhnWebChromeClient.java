package com.nhn.webkit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The browser-chrome client of an NhnWebView (progress, title, file chooser, fullscreen video).
 */
public interface NhnWebChromeClient {

	/** The fragment that starts the file chooser and receives its result. */
	void initChooseListener(Fragment fragment);

	/** Hands an activity result of the host on to the file chooser. */
	void activityResult(int requestCode, int resultCode, Intent data);
}
