/*
 * Shows one text label in a popup window and removes it in two timed stages run by a main-looper
 * Handler. A SHOW_TEXT message first hides the content view and then posts HIDE_TEXT, which
 * dismisses the window 1.5 seconds later. Every show or reschedule first cancels both pending
 * messages, so only one hide sequence runs at a time. showAtLocation reuses a window that is
 * already showing: it makes the content visible again, moves the window, and starts the sequence
 * itself when auto-hide is enabled. scheduleHide and hideSoon start the sequence from outside,
 * each with its own delay.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import app.util.DebugLog;

/**
 * handler 를 통해 일정 시간 후 스스로 숨겨지는 팝업.
 */
public class AutoHidePopup extends PopupWindow {
    private static final String logTag = "f";

    /**
     * 팝업 기본 노출 delay. 1.5 초
     */
    private static final long DISPLAY_DEFAULT_DELAY = 1500L;

    /**
     * Bound to the main looper, so the hide stages run on the UI thread whichever thread schedules
     * them.
     */
    private Handler handler;

    private TextView textView;

    /**
     * Read only by showAtLocation; scheduleHide and hideSoon post their messages whatever this
     * holds.
     */
    private boolean autoHideEnabled = true;

    public AutoHidePopup(Context context, int width, int height) {
        super(width, height);
        initHandler();
        initViews(context);
    }

    private void initViews(Context context) {
        textView = new TextView(context);
        int textSize = (int) context.getResources().getDimension(R.dimen.key_preview_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }

    private static final int SHOW_TEXT = 11;
    private static final int HIDE_TEXT = 12;

    private void initHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // First stage: the window stays attached but its content goes GONE, so a
                // showAtLocation within the next 1.5 seconds can bring it back without showing the
                // window again.
                if (msg.what == SHOW_TEXT) {
                    DebugLog.debug(logTag, "111 hide");
                    handler.removeMessages(HIDE_TEXT);
                    getContentView().setVisibility(View.GONE);
                    handler.sendMessageDelayed(handler.obtainMessage(HIDE_TEXT), DISPLAY_DEFAULT_DELAY);
                } else if (msg.what == HIDE_TEXT) {
                    // Cancels any first stage still queued so that it cannot restart the sequence
                    // after this dismiss.
                    handler.removeMessages(SHOW_TEXT);
                    dismiss();
                }
            }
        };
    }

    public void scheduleHide() {
        DebugLog.debug(logTag, "111 resetHideEvent");
        handler.removeMessages(SHOW_TEXT);
        handler.removeMessages(HIDE_TEXT);
        // The 1500 ms wait here plus the 1500 ms second stage dismisses an untouched popup about 3
        // seconds after this call.
        handler.sendMessageDelayed(handler.obtainMessage(SHOW_TEXT), DISPLAY_DEFAULT_DELAY);
    }

    /*
     * TextView 배경 변경
     * @param drawable
     */
    public void setTextBackground(Drawable drawable) {
        if (textView != null) {
            textView.setBackground(drawable);
        }
    }

    public void hideSoon() {
        DebugLog.debug(logTag, "111 setHideEvent");
        handler.removeMessages(SHOW_TEXT);
        handler.removeMessages(HIDE_TEXT);
        // The content hides after only 50 ms, and the window is dismissed about 1.55 seconds after
        // this call.
        handler.sendMessageDelayed(handler.obtainMessage(SHOW_TEXT), 50);
    }

    public void setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
    }

    public void setText(String key) {
        if (textView != null) {
            textView.setText(key);
        }
    }

    public void setTextColor(int textColor) {
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Keeps textView pointing at the current content, so the text, colour, typeface and
        // background setters reach the visible view. Content that is not a TextView leaves the
        // earlier reference in place.
        if (contentView instanceof TextView) {
            this.textView = (TextView) contentView;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        handler.removeMessages(SHOW_TEXT);
        handler.removeMessages(HIDE_TEXT);

        View contentView = getContentView();
        if (contentView != null) {
            // 숨어있던 popup 은 다시 나타나준다
            contentView.setVisibility(View.VISIBLE);
        }

        if (isShowing()) {
            DebugLog.debugObjects(logTag, "111 update", x, "-", y);
            // Passing -1 for width and height moves the shown window and keeps its current size.
            update(x, y, -1, -1);
        } else {
            DebugLog.debugObjects(logTag, "111 showAtLocation", x, "-", y);
            // window 가 attach 된 상태일 때만 호출한다
            if (parent.isAttachedToWindow()) {
                super.showAtLocation(parent, gravity, x, y);
            }
        }

        if (autoHideEnabled) {
            // This delay is OptionsManager.maxTextLength milliseconds rather than
            // DISPLAY_DEFAULT_DELAY, so the full hide takes that long plus 1.5 seconds.
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_TEXT), OptionsManager.maxTextLength);
        }
    }
}
