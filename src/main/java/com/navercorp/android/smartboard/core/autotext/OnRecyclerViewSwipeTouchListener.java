/*
 * Turns raw touches on a view into click, press, press-cancel and four-direction swipe callbacks
 * by passing every MotionEvent through a GestureDetector. onTouch forwards each event, and the
 * inner GestureListener maps the detector's callbacks onto the public hook methods, which here
 * only write a debug log and can be overridden. A down or show-press reports onPressed. A single
 * tap-up reports onClick. Scrolls, long presses, context clicks and confirmed taps report
 * onPressedCancel. onFling classifies swipes by distance, time and velocity and always ends with
 * onPressedCancel.
 */
package com.navercorp.android.smartboard.core.autotext;

import app.util.DebugLog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.crashlog.CrashLogger;

public class OnRecyclerViewSwipeTouchListener implements View.OnTouchListener {
    private static final String TAG = "OnRecyclerViewSwipeTouchListener";

    private GestureDetector gestureDetector;

    Context context;
    View parent;

    public OnRecyclerViewSwipeTouchListener(Context context, final View parent) {
        this.context = context;
        this.parent = parent;
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Static accessor so the inner listener can log under the same tag.
     */
    static String getTag() {
        return TAG;
    }

    public void onClick(int x, int y) {
        DebugLog.debug(TAG, "onClick()");
    }

    public void onPressed(int x, int y) {
        DebugLog.debug(TAG, "onPressed()");
    }

    public void onPressedCancel(int x, int y) {
        DebugLog.debug(TAG, "onPressedCancel()");
    }

    public void onSwipeDown(int pointerId, int x, int y) {
        DebugLog.debug(TAG, "onSwipeDown()");
    }

    public void onSwipeLeft(int pointerId, int x, int y) {
        DebugLog.debug(TAG, "onSwipeLeft()");
    }

    public void onSwipeRight(int pointerId, int x, int y) {
        DebugLog.debug(TAG, "onSwipeRight()");
    }

    public void onSwipeUp(int pointerId, int x, int y) {
        DebugLog.debug(TAG, "onSwipeUp()");
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns whatever the detector reports as consumed for this event.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance in pixels, interval in milliseconds of event time, and velocity in pixels per
         * second as GestureDetector reports it.
         */
        private static final int SWIPE_THRESHOLD = 150;
        private static final int SWIPE_INTERVAL_THRESHOLD = 700;
        private static final int SWIPE_VELOCITY_THRESHOLD = 200;

        @Override
        public boolean onContextClick(MotionEvent event) {
            onPressedCancel((int) event.getX(), (int) event.getY());
            return super.onContextClick(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            onPressed((int) event.getX(), (int) event.getY());
            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            // The detector can pass a null start event; that case is reported as consumed with no
            // callbacks at all.
            if (event1 == null || event2 == null) {
                return true;
            }

            // Pointer ids are taken at each event's action index, and a swipe is only reported
            // when both events belong to the same pointer.
            final int index2 = event2.getActionIndex();
            final int index1 = event1.getActionIndex();
            final int pointID2 = event2.getPointerId(index2);
            final int pointID1 = event1.getPointerId(index1);

            long eventInterval = event2.getEventTime() - event1.getEventTime();
            try {
                float diffY = event2.getY() - event1.getY();
                float diffX = event2.getX() - event1.getX();
                // Example: a 300 ms fling with diffX -200, diffY 40 and velocityX -900 takes the
                // horizontal branch, passes both thresholds and reports onSwipeLeft. The same
                // fling taking 800 ms reports nothing and falls through to press-cancel and false.
                if (eventInterval < SWIPE_INTERVAL_THRESHOLD) {
                    // When the horizontal and vertical distances are equal, the vertical branch is
                    // used.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD
                                && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                if (pointID1 == pointID2) {
                                    // Swipe callbacks receive the coordinates where the gesture
                                    // started, not where it ended.
                                    onSwipeRight(pointID1, (int) event1.getX(), (int) event1.getY());
                                    onPressedCancel((int) event1.getX(), (int) event1.getY());
                                    return true;
                                }
                            } else if (pointID1 == pointID2) {
                                onSwipeLeft(pointID1, (int) event1.getX(), (int) event1.getY());
                                onPressedCancel((int) event1.getX(), (int) event1.getY());
                                return true;
                            }
                        }
                    } else {
                        if (Math.abs(diffY) > SWIPE_THRESHOLD
                                && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffY > 0) {
                                if (pointID1 == pointID2) {
                                    onSwipeDown(pointID1, (int) event1.getX(), (int) event1.getY());
                                    onPressedCancel((int) event1.getX(), (int) event1.getY());
                                    return true;
                                }
                            } else if (pointID1 == pointID2) {
                                onSwipeUp(pointID1, (int) event1.getX(), (int) event1.getY());
                                onPressedCancel((int) event1.getX(), (int) event1.getY());
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and then handled like a fling that matched no swipe.
                CrashLogger.logError("SWIPE", "checkUpdate error :" + e.getLocalizedMessage(), e);
                DebugLog.error(getTag(), CrashLogger.getStackTraceString(e));
            }
            // Reached when no swipe qualified, including different pointers or short, slow or late
            // flings.
            onPressedCancel((int) event1.getX(), (int) event1.getY());
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            onPressedCancel((int) event.getX(), (int) event.getY());
            super.onLongPress(event);
        }


        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // The start event may be null, so the current event supplies the coordinates instead.
            final MotionEvent start = event1 != null ? event1 : event2;
            onPressedCancel((int) start.getX(), (int) start.getY());
            return super.onScroll(event1, event2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent event) {
            onPressed((int) event.getX(), (int) event.getY());
            super.onShowPress(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            onPressedCancel((int) event.getX(), (int) event.getY());
            return super.onSingleTapConfirmed(event);
        }

        /**
         * Fires on the up of a tap without waiting for double-tap confirmation. A later
         * onSingleTapConfirmed then reports press-cancel a second time.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            onClick((int) event.getX(), (int) event.getY());
            onPressedCancel((int) event.getX(), (int) event.getY());
            return false;
        }
    }
}
