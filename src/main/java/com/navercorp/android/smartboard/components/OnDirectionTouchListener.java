package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDirectionTouchListener implements View.OnTouchListener {
    Context context;
    private GestureDetector gestureDetector;
    View view;

    public OnDirectionTouchListener(Context context, View view) {
        this.context = context;
        this.view = view;
        gestureDetector = new GestureDetector(context, new DirectionGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!gestureDetector.onTouchEvent(event)) {
            onTouchUnhandled(v, event);
        }
        // Always consumes the event. Because onTouchUnhandled throws by default, subclasses must
        // override it.
        return true;
    }

    /**
     *
     * @param pointerId ID of the pointer that crossed the threshold.
     * @param x X-coordinates of the swipe.
     * @param y Y-coordinates of the swipe.
     * @return true if the event was consumed, false otherwise.
     */
    public boolean onSwipeLeft(int pointerId, int x, int y) {
        // Throws NullPointerException unless overridden.
        throw null;
    }

    // Must be overridden by subclasses.
    public boolean onSwipeRight(int pointerId, int x, int y) {
        throw null;
    }

    // Must be overridden by subclasses.
    public boolean onSwipeUp(int pointerId, int x, int y) {
        throw null;
    }

    // Must be overridden by subclasses.
    public boolean onSwipeDown(int pointerId, int x, int y) {
        throw null;
    }

    private int computeDirection(float x1, float y1, float x2, float y2) {
        // The y difference is reversed because screen y grows downward, so upward motion gives
        // positive angles. Example: (0,0) to (0,-100) gives 90 degrees, Top; (0,0) to (100,0)
        // gives 0, Right.
        double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
        //noinspection IfCanBeSwitch
        if (angle > 45 && angle <= 135) {
            return 1; // Direction: Top
        }
        if (angle >= 135 && angle <= 180 || angle < -135 && angle >= -180) {
            return 2; // Direction: Left
        }
        if (angle < -45 && angle >= -135) {
            return 3; // Direction: Down
        }
        if (angle > -45 && angle <= 45) {
            return 4; // Direction: Right
        }
        // Returned when the angle falls in none of the ranges above.
        return 0; // No swipe detected
    }

    /**
     * The event was not handled
     * @param view The view this event was dispatched to
     * @param motionEvent The event occured
     */
    public void onTouchUnhandled(View view, MotionEvent motionEvent) {
        throw null;
    }

    private final class DirectionGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Null events are reported as consumed.
            if(e1 == null || e2 == null) {
                return true;
            }

            final int actionIndex2 = e2.getActionIndex();
            final int actionIndex1 = e1.getActionIndex();
            final int pointerId2 = e2.getPointerId(actionIndex2);
            final int pointerId1 = e1.getPointerId(actionIndex1);
            final int direction = computeDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY());

            // Every branch requires the same pointer id at the start and the end; otherwise the
            // method returns false.
            if(direction == 1 && pointerId1 == pointerId2) {
                return onSwipeUp(pointerId1, (int) e1.getX(), (int) e1.getY());
            } else if(direction == 2 && pointerId1 == pointerId2) {
                return onSwipeLeft(pointerId1, (int) e1.getX(), (int) e1.getY());
            } else if(direction == 3 && pointerId1 == pointerId2) {
                return onSwipeDown(pointerId1, (int) e1.getX(), (int) e1.getY());
            } else if(direction == 4 && pointerId1 == pointerId2) {
                return onSwipeRight(pointerId1, (int) e1.getX(), (int) e1.getY());
            }

            return false;
        }
    }
}
