package com.nhn.android.baseapi;

import android.content.Intent;

/**
 * A part of a screen that follows the screen's lifecycle, as StateController hands it on to its
 * children; getState() holds where the part is (2 resumed, 3 paused, 5 destroyed).
 */
public interface StateControllable {
	void onResume();

	void onPause();

	boolean onBackKeyPressed();

	void finish();

	boolean init();

	void onDestroy();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	ControlState getState();
}
