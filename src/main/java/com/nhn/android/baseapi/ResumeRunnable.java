/*
 * Runnable that calls onResume on its controller, which must be assigned before run.
 */
package com.nhn.android.baseapi;

class ResumeRunnable implements Runnable {
	StateController controller;

	ResumeRunnable() {
	}

	@Override
	public void run() {
		this.controller.onResume();
	}
}
