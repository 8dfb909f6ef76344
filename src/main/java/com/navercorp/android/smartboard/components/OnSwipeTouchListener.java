/*
 * Turns flings on a view into swipe callbacks. onTouch feeds every event to a GestureDetector. Its
 * SwipeGestureListener sorts a fling by dominant axis, distance, speed and duration, then calls
 * the matching onSwipe method with the pointer id and the first event's position. Events the
 * detector does not consume go to onTouchUnhandled. onTouch returns true for every event, so the
 * view keeps getting the whole gesture. Left and right have no default and throw; up and down only
 * log and return true.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.GraphicUtil;

/**
 * Listener for recognizing swipe gestures.<p>
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    Context context;
    private GestureDetector gestureDetector;
    View view;

    public OnSwipeTouchListener(Context context, View view) {
        this.context = context;
        this.view = view;
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!gestureDetector.onTouchEvent(event)) {
            onTouchUnhandled(v, event);
        }
        return true;
    }

    // Must be overridden by subclasses.
    public boolean onSwipeLeft(int pointerId, int x, int y) {
        // throw null raises NullPointerException. In onFling the catch logs it and onFling returns
        // false.
        throw null;
    }

    // Must be overridden by subclasses.
    public boolean onSwipeRight(int pointerId, int x, int y) {
        throw null;
    }

    /**
     * The default reports the swipe as consumed after logging it.
     */
    public boolean onSwipeDown(int pointerId, int x, int y) {
        DebugLog.debug("OnSwipeTouchListener", "onSwipeDown()");
        return true;
    }

    public boolean onSwipeUp(int pointerId, int x, int y) {
        DebugLog.debug("OnSwipeTouchListener", "onSwipeUp()");
        return true;
    }

    /**
     * Empty by default, so unconsumed events are dropped unless a subclass overrides this.
     */
    public void onTouchUnhandled(View view, MotionEvent event) {
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Converted from dp to px once, when the constructor creates this listener; at density 2
         * that is 180 px of distance and 20 px/s of speed.
         */
        private final int minDistance = GraphicUtil.dpToPxInt(90);
        private final int minVelocity = GraphicUtil.dpToPxInt(10);
        /**
         * Compared with the gap between the two event times: down at 1000 ms and up at 1500 ms
         * gives 500, which passes.
         */
        private final int maxFlingDuration = 600; // msec

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event can be missing from the detector; such a fling counts as handled and
            // calls no swipe method.
            if(e1 == null || e2 == null) {
                return true;
            }

            if(e2.getEventTime() - e1.getEventTime() < maxFlingDuration) {
                try {
                    float distanceY = e2.getY() - e1.getY();
                    float distanceX = e2.getX() - e1.getX();
                    int ptrIndex2 = e2.getActionIndex();
                    final int pointerId = e1.getActionIndex();
                    final int pointerId2 = e1.getPointerId(pointerId);
                    final int pointerId3 = e2.getPointerId(ptrIndex2);
                    // When both distances are equal, the vertical branch is taken. Example at
                    // density 2: dx = -200, dy = 50, velocityX = -800 gives a horizontal fling
                    // past both thresholds with dx < 0, so onSwipeLeft is called.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (Math.abs(distanceX) > minDistance
                                && Math.abs(velocityX) > minVelocity) {
                            if (distanceX > 0) {
                                // A fling whose first and last events belong to different pointers
                                // calls no method and falls through to return false.
                                if(pointerId2 == pointerId3) {
                                    return onSwipeRight(pointerId2, (int) e1.getX(), (int) e1.getY());
                                }
                            } else {
                                if(pointerId2 == pointerId3) {
                                    return onSwipeLeft(pointerId2, (int) e1.getX(), (int) e1.getY());
                                }
                            }
                        }
                    } else if (Math.abs(distanceY) > minDistance
                            && Math.abs(velocityY) > minVelocity) {
                        if (distanceY > 0) {
                            if(pointerId2 == pointerId3) {
                                return onSwipeDown(pointerId2, (int) e1.getX(), (int) e1.getY());
                            }
                        } else {
                            if(pointerId2 == pointerId3) {
                                return onSwipeUp(pointerId2, (int) e1.getX(), (int) e1.getY());
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashLogger.logError("SWIPE", CrashLogger.getStackTraceString(e));
                    DebugLog.error("OnSwipeTouchListener", CrashLogger.getStackTraceString(e));
                }
            }
            return false;
        }
    }
}
