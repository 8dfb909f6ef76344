/*
 * Fragment that relays resume, pause and destroy to an optional StateController, and sets its own
 * ControlState to 0 when the view is created. The controller starts null, so a subclass must
 * assign it; until then only the Fragment's own callbacks run.
 */
package com.nhn.android.guitookit;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nhn.android.baseapi.ControlState;
import com.nhn.android.baseapi.StateController;

public class AutoFragment extends Fragment {
	boolean isStarted;
	ControlState state;
	protected StateController controller;

	public AutoFragment() {
		this.isStarted = false;
		this.state = new ControlState(-1);
		this.controller = null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.state.setState(0);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.controller != null) {
			this.controller.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.controller != null) {
			this.controller.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// The controller and its children are torn down before the Fragment's own onDestroy,
		// unlike resume and pause, where super runs first.
		if (this.controller != null) {
			this.controller.onDestroy();
		}
		super.onDestroy();
	}
}
