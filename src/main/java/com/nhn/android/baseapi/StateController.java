/*
 * Fans lifecycle calls out to a list of StateControllable children and uses each child's
 * ControlState to skip repeated calls. onResume sets a child to state 2 before calling it. onPause
 * pauses only children in state 2 and then marks them 3. onDestroy marks every child 5 and empties
 * the list. Back presses stop at the first child that consumes them, while activity results go to
 * every child.
 */
package com.nhn.android.baseapi;

import android.content.Intent;
import android.os.Handler;

import java.util.Vector;

public class StateController implements StateControllable {
	protected Vector<StateControllable> children;
	Handler handler;
	ControlState controlState;

	public StateController() {
		this.children = new Vector<StateControllable>();
		// new Handler() binds to the Looper of the constructing thread, so the controller must be
		// built on a thread that has one.
		this.handler = new Handler();
		this.controlState = new ControlState(-1);
	}

	@Override
	public void onResume() {
		// The size is read once, so a child added during this loop is not visited until the next
		// call.
		for (int i = 0, childrenSize = this.children.size(); i < childrenSize; ++i) {
			final StateControllable child = this.children.get(i);
			if (child != null) {
				if (!child.getState().isState(2)) {
					child.getState().setState(2);
					child.onResume();
				}
			}
		}
	}

	@Override
	public void onPause() {
		for (int i = 0, childrenSize = this.children.size(); i < childrenSize; ++i) {
			final StateControllable child = this.children.get(i);
			if (child.getState().isState(2)) {
				child.onPause();
				child.getState().setState(3);
			}
		}
	}

	@Override
	public boolean onBackKeyPressed() {
		boolean consumed = false;
		for (int i = 0, childrenSize = this.children.size(); i < childrenSize; ++i) {
			final StateControllable child = this.children.get(i);
			if (child.onBackKeyPressed()) {
				consumed = true;
				break;
			}
		}
		return consumed;
	}

	@Override
	public void finish() {
	}

	@Override
	public boolean init() {
		return false;
	}

	@Override
	public void onDestroy() {
		if (this.children != null) {
			for (int i = 0, childrenSize = this.children.size(); i < childrenSize; ++i) {
				final StateControllable child = this.children.get(i);
				child.onDestroy();
				child.getState().setState(5);
			}
			if (this.children != null) {
				this.children.clear();
			}
		}
	}

	@Override
	public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		for (int i = 0, childrenSize = this.children.size(); i < childrenSize; ++i) {
			final StateControllable child = this.children.get(i);
			child.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	@Override
	public ControlState getState() {
		return this.controlState;
	}

}
