/*
 * Turns finger movement over a layout into discrete flick directions. onTouchEvent keeps a start
 * point. Each time the touch moves more than 10 dp from it on either axis, it sorts the angle into
 * up, left, down or right, calls the matching listener method and makes the current point the new
 * start. A long drag can therefore fire several callbacks. resetStart clears the start point
 * between gestures; otherwise the next gesture is measured from the last point of the previous
 * one.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.navercorp.android.smartboard.utils.GraphicUtil;

public class Jpn12KeyFlickView extends RelativeLayout {
    private static final int thresholdX = GraphicUtil.dpToPixel(10);
    private static final int thresholdY = GraphicUtil.dpToPixel(10);

    private OnTouchpadMoveListener listener;
    private float startX = 0f;
    private float startY = 0f;

    public Jpn12KeyFlickView(Context context) {
        super(context);
    }

    public Jpn12KeyFlickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchpadMoveListener(OnTouchpadMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A coordinate of 0 means no start has been recorded, so the first event after resetStart
        // sets the origin and gives zero movement.
        if (startX == 0f) {
            startX = event.getX();
        }

        if (startY == 0f) {
            startY = event.getY();
        }

        float moveX = event.getX() - startX;
        float moveY = event.getY() - startY;

        if (Math.abs(moveX) > thresholdX || Math.abs(moveY) > thresholdY) {
            switch (getDirection(startX, startY, event.getX(), event.getY())) {
                case 1:
                    listener.onUp();
                    break;
                case 2:
                    listener.onLeft();
                    break;
                case 3:
                    listener.onDown();
                    break;
                case 4:
                    listener.onRight();
                    break;
            }

            // Re-basing after each fired direction means a steady 25 dp drag to the right can fire
            // onRight twice, once past each 10 dp, with the last few dp left unreported.
            startY = event.getY();
            startX = event.getX();
        }

        return true;
    }

    private int getDirection(float x1, float y1, float x2, float y2) {
        // Screen y grows downward, so y1 - y2 flips it. A move from (0,0) to (0,-20) gives
        // atan2(20, 0) = 90 degrees, which is case 1 (up); a move to (20,0) gives 0 degrees, which
        // is case 4 (right).
        double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));

        // An angle of exactly 135 matches up because that test comes first. Exactly -45 returns 0,
        // which matches no case and fires nothing.
        if (angle>45 && angle<=135) {
            return 1;
        } else if ((angle >= 135 && angle <= 180) || angle < -135 && angle >= -180) {
            return 2;
        } else if (angle < -45 && angle >= -135) {
            return 3;
        } else if (angle > -45 && angle <= 45) {
            return 4;
        } else {
            return 0;
        }
    }

    public void resetStart() {
        startX = 0f;
        startY = 0f;
    }

    public interface OnTouchpadMoveListener {
        void onLeft();
        void onUp();
        void onRight();
        void onDown();
    }
}
