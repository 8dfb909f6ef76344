/*
 * Sends every touch to a GestureDetector whose fling handler turns a fling into one of four swipe
 * callbacks, and sends any touch the detector does not consume to onUnhandledTouch. The fling's
 * direction comes from the angle between its start and end points, computed by getSwipeDirection,
 * and a callback runs only when both events belong to the same pointer. onTouch returns true in
 * every case, so the view keeps getting the rest of the gesture. The swipe methods here only log
 * and return true, and they are public and non-final, so a subclass can replace them.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.smartboard.utils.DebugLogger;

public class OnSwipeTouchListenerForJpn12 implements View.OnTouchListener {

	private GestureDetector gestureDetector;
	View view;
	Context context;

	public OnSwipeTouchListenerForJpn12(Context context, View view) {
		gestureDetector = new GestureDetector(context, new SwipeGestureListener());
		this.context = context;
		this.view = view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// For a fling, onTouchEvent returns what onFling returned, so a fling that maps to no
		// direction reaches onUnhandledTouch.
		if (gestureDetector.onTouchEvent(motionEvent)) {
			return true;
		} else {
			onUnhandledTouch(view, motionEvent);
			return true;
		}
	}

	// Determines the direction of a swipe if any
	private int getSwipeDirection(float x1, float y1, float x2, float y2) {
		int swipeDirection = 0;
		// The y difference is flipped because screen y grows downward, so an upward drag gives a
		// positive angle. For example, (0,100) to (0,0) gives atan2(100, 0) = 90 degrees, which is
		// direction 1.
		Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
		// 135 lands in 1, 45 in 4, -135 in 3 and 180 in 2. Exactly -45 matches no branch and
		// returns 0.
		if (angle > 45 && angle <= 135) {
			swipeDirection = 1;
		} else if ((angle >= 135 && angle <= 180) || (angle < -135 && angle >= -180)) {
			swipeDirection = 2;
		} else if (angle < -45 && angle >= -135) {
			swipeDirection = 3;
		} else if (angle > -45 && angle <= 45) {
			swipeDirection = 4;
		}
		return swipeDirection;
	}

	public boolean onSwipeRight(int pointerId, int x, int y) {
		DebugLogger.debug("OnSwipeTouchListenerForJpn12", "onSwipeRight()");
		return true;
	}

	public boolean onSwipeLeft(int pointerId, int x, int y) {
		DebugLogger.debug("OnSwipeTouchListenerForJpn12", "onSwipeLeft()");
		return true;
	}

	public boolean onSwipeUp(int pointerId, int x, int y) {
		DebugLogger.debug("OnSwipeTouchListenerForJpn12", "onSwipeUp()");
		return true;
	}

	public boolean onSwipeDown(int pointerId, int x, int y) {
		DebugLogger.debug("OnSwipeTouchListenerForJpn12", "onSwipeDown()");
		return true;
	}

	public void onUnhandledTouch(View view, MotionEvent motionEvent) {
	}

	// Gesture listener that turns flings into swipe callbacks
	final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		private SwipeGestureListener() {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (e1 != null && e2 != null) {

				// Compares the pointer ids at each event's action index, so a swipe counts only
				// when the finger that went down is the one that lifted.
				int touchIndex2 = e2.getActionIndex();
				int touchIndex1 = e1.getActionIndex();
				int pointerId2 = e2.getPointerId(touchIndex2);
				int pointerId1 = e1.getPointerId(touchIndex1);

				// Only the start point e1 is passed to the callbacks, not where the fling ended.
				int swipeDirection = getSwipeDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY());

				switch (swipeDirection) {
					case 1:// SWIPE_TOP
						if (pointerId1 == pointerId2)
							return onSwipeUp(pointerId1, (int) e1.getX(), (int) e1.getY());
					case 2:// SWIPE_LEFT
						if (pointerId1 == pointerId2)
							return onSwipeLeft(pointerId1, (int) e1.getX(), (int) e1.getY());
					case 3:// SWIPE_DOWN
						if (pointerId1 == pointerId2)
							return onSwipeDown(pointerId1, (int) e1.getX(), (int) e1.getY());
					case 4:// SWIPE_RIGHT
						if (pointerId1 == pointerId2)
							return onSwipeRight(pointerId1, (int) e1.getX(), (int) e1.getY());
				}

				// Direction 0 falls out of the switch and returns false.
				return false;
			}
			return true;
		}
	}
}
