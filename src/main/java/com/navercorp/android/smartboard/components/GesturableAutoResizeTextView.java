/*
 * Adds gesture detection to AutoResizeTextView. Every touch event goes to a GestureDetectorCompat
 * that calls back into this view, and the view turns a single tap or an upward fling into a call
 * on the registered OnFlingInputListener. Normal text view touch handling still runs after the
 * detector. With no listener set, both gestures are ignored.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.smartboard.utils.Logger;

public class GesturableAutoResizeTextView
        extends AutoResizeTextView
        implements GestureDetector.OnGestureListener {

    public interface OnFlingInputListener {
        void onSingleTap(View v);
        void onSwipeUp(View v);
    }

    private GestureDetectorCompat gestureDetector;
    private OnFlingInputListener flingInputListener;

    public GesturableAutoResizeTextView(Context context) {
        super(context);
        initGestureDetector();
    }

    public GesturableAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public GesturableAutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    /**
     * Called from all three constructors, so the detector exists before any touch arrives; the
     * view itself serves as the gesture listener.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), this);
    }

    public void setOnFlingInputListener(OnFlingInputListener listener) {
        flingInputListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is discarded, and the returned value comes only from the
        // superclass handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (flingInputListener != null) {
            flingInputListener.onSingleTap(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without a start event, no direction can be measured.
        if (e1 == null) return false;
        Logger.log("Gestures", "onFling: " + (e1.getY() - e2.getY()));
        // Mostly horizontal flings are rejected, because the vertical travel must be at least the
        // horizontal travel.
        if(Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX() - e2.getX())) {
            return false;
        }
        // Screen y grows downward, so a positive difference means an upward move. For example,
        // start y 300, end y 200 and velocityY -800 give 100 > 60 and 800 > 200, which counts as a
        // swipe up; without a listener it still returns false.
        if (e1.getY() - e2.getY() > 60 && Math.abs(velocityY) > 200) {
            if (flingInputListener != null) {
                flingInputListener.onSwipeUp(this);
                return true;
            }
        }
        return false;
    }
}
