/*
 * Holds one integer state, taken from the constructor, plus a free tag; isState compares against
 * it and setState overwrites it.
 */
package com.nhn.android.baseapi;

public class ControlState {
	public int state = -1;
	public int previousState = -1;
	public Object tag;

	public ControlState(final int state) {
		this.tag = null;
		this.state = state;
	}

	public boolean isState(final int state) {
		return this.state == state;
	}

	public void setState(final int state) {
		this.state = state;
	}
}
