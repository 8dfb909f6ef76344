/*
 * Touchpad view that follows a drag and reports one direction each time the finger has moved past
 * a threshold since the last reported point. A timer started by resetTimer checks every two
 * seconds and asks the listener to dismiss once no move has been seen for more than two seconds.
 * Non-move touches ask for dismissal right away.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.GraphicUtil;

import java.util.Calendar;

/**
 * 커서 이동용 터치패드 메인 뷰다.
 * 터치 패드로써 터치가 이동시, 방향을 검출한다.
 * 이 사건을 이벤트로 등록된 리스너에 상위 방향이벤트를 전달한다
 */
public class CursorPositionTouchpadView extends View {
    public interface TouchpadMoveListener {
        void onScrollDown();
        void onScrollLeft();
        void onScrollRight();
        void onDismiss();
        void onUp();
    }

    /**
     * Zero means there is no anchor yet. resetTimer sets both back to zero, so the next touch
     * becomes the starting point.
     */
    private float lastX = 0;
    private float lastY = 0;

    private long lastTouchTime = 0;
    private TouchpadMoveListener listener;

    private static final float BASE_THRESHOLD_X = GraphicUtil.dpToPx(3.4f);
    private static final float BASE_THRESHOLD_Y = GraphicUtil.dpToPxInt(5);

    /**
     * Both stay zero until setCursorMovingThreshold runs, so until then any nonzero move counts.
     */
    private float thresholdX, thresholdY;

    /** 자동 사라짐 인터벌 */
    private static long REPEAT_DELAY_MS = 2000;
    /** 이 시간을 넘으면 자동으로 사라진다. */
    private static long DISMISS_TIMEOUT_MS = 2000;


    public CursorPositionTouchpadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the move angle, with Y flipped so that up is positive, to 1 up, 2 left, 3 down, 4
     * right, else 0. (0,10) to (0,0) is 90 degrees, which is 1. Exactly -45 gives 4.
     */
    private int getDirection(float fromX, float fromY, float toX, float toY) {
        double r = Math.atan2(fromY - toY, toX - fromX);
        double angle = Math.toDegrees(r);

        if (angle > 45 && angle <= 135)
            return 1;
        // An angle of exactly 135 is caught by the up test above, so this branch returns left only
        // for angles above 135 or below -135.
        if ((angle >= 135 && angle <= 180) || (angle < -135 && angle >= -180))
            return 2;
        if (angle < -45 && angle >= -135)
            return 3;
        if (angle >= -45 && angle <= 45)
            return 4;

        return 0;
    }

    private Runnable dismissChecker = new Runnable() {
        @Override
        public void run() {

            // Example: a reset at 0 ms and a last move at 1500 ms. The check at 2000 ms sees 500
            // ms and reschedules, and the check at 4000 ms sees 2500 ms and dismisses.
            if(Calendar.getInstance().getTimeInMillis()-lastTouchTime> DISMISS_TIMEOUT_MS){
                if(listener !=null) {
                    listener.onDismiss();
                }
            }else{
                scheduleCheck();
            }

        }
    };
    private void scheduleCheck(){
        postDelayed(dismissChecker, REPEAT_DELAY_MS);
    }

    public void resetTimer(){
        lastX = 0;
        lastY = 0;
        this.lastTouchTime = Calendar.getInstance().getTimeInMillis();
        scheduleCheck();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A real coordinate of exactly zero is also treated as unset and replaced by the current
        // position.
        if (lastX == 0) {
            lastX = event.getX();
        }

        if (lastY == 0) {
            lastY = event.getY();
        }

        // With no listener, every action, moves included, only refreshes the touch time.
        if(listener != null && event != null && event.getAction() != MotionEvent.ACTION_MOVE) {
            listener.onDismiss();
        }else{
            this.lastTouchTime = Calendar.getInstance().getTimeInMillis();
        }

        float moveX = event.getX()-lastX;
        float moveY = event.getY()-lastY;
        // Movement past the threshold on either axis triggers a report. The anchor then moves to
        // this point, so the next report needs a fresh run of movement.
        if (Math.abs(moveX) > thresholdX || Math.abs(moveY) > thresholdY) {

            int direction = getDirection(lastX, lastY, event.getX(), event.getY());
            switch (direction) {
                case 1:
                    listener.onUp();
                    break;
                case 2:
                    listener.onScrollLeft();
                    break;
                case 3:
                    listener.onScrollDown();
                    break;
                case 4:
                    listener.onScrollRight();
                    break;
            }
            lastY = event.getY();
            lastX = event.getX();
        }

        return true;
    }

    /**
     * 임계치를 기준값 10에 대한 비율로 보정한다.
     */
    public void setCursorMovingThreshold(int threshold) {
        // A value of 10 keeps the base thresholds, 20 halves them for a more sensitive pad, and 5
        // doubles them. A value of 0 makes the float ratio infinite, so no move passes.
        float ratio = 10.0f / threshold;

        this.thresholdX =  BASE_THRESHOLD_X * ratio;
        this.thresholdY =  BASE_THRESHOLD_Y * ratio;
    }

    /**
     * 이동 사건 리스너를 등록한다.
     */
    public void setOnTouchpadMoveListener(TouchpadMoveListener listener) {
        this.listener = listener;
    }
}
