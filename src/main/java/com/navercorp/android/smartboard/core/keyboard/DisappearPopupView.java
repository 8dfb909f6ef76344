/*
 * Shows a popup that hides itself in two timed stages driven by a private handler. Message 11
 * makes the content view GONE and queues message 12, and message 12 dismisses the window.
 * showAtLocation shows or moves the popup and cancels any pending stage. Unless hiding is
 * disabled, it then queues stage 11 after OptionsManager's long-press delay. resetHideEvent and
 * scheduleHideEvent restart the sequence after 1500 ms or 50 ms, and a TextView content view
 * becomes the text target of setMessage.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.utils.DebugLogger;

/**
 * <pre>
 * Disappearing is controlled by inner handler.
 * Can prevent disappearing.
 * </pre>
 *
 */

public class DisappearPopupView extends PopupWindow {
    private static final String TAG = "DisappearPopupView";

    private TextView messageView;

    private boolean hideEnabled = true;

    /**
     * Each stage removes the other's pending message first, so only one step of the sequence is
     * queued at a time. The hidden view stays in an open window for 1500 ms before the dismissal.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 11) {
                DebugLogger.log(TAG, "111 hide");
                hideHandler.removeMessages(12);
                getContentView().setVisibility(View.GONE);
                hideHandler.sendMessageDelayed(hideHandler.obtainMessage(12), 1500);

            } else if (msg.what == 12) {
                hideHandler.removeMessages(11);
                dismiss();
            }
        }
    };

    public DisappearPopupView() {
        super();
    }

    public DisappearPopupView(int width, int height) {
        super(width, height);
    }

    public DisappearPopupView(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Only a TextView content is kept for setMessage. With any other view, messageView is left
        // as it was.
        if (contentView instanceof TextView) {
            messageView = (TextView) contentView;
        }

    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Pending stages are dropped and the view made visible again, because a stage-11 message
        // may already have set it GONE while the window is still showing.
        hideHandler.removeMessages(11);
        hideHandler.removeMessages(12);
        View view = getContentView();

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        // A window that is already showing is moved with update instead of being shown a second
        // time; -1 for width and height keeps its current size.
        if (isShowing()) {
            DebugLogger.logValues(TAG, "111 update", x, "-", y);
            this.update(x, y, -1, -1);
        } else {
            DebugLogger.logValues(TAG, "111 showAtLocation", x, "-", y);
            super.showAtLocation(parent, gravity, x, y);
        }

        // With hiding disabled, no stage is queued and the popup stays up. resetHideEvent and
        // scheduleHideEvent still queue stage 11 whatever this flag says.
        if (hideEnabled) {
            hideHandler.sendMessageDelayed(hideHandler.obtainMessage(11), OptionsManager.longPressDelay);
        }
    }

    public void resetHideEvent() {
        DebugLogger.log(TAG, "111 resetHideEvent");
        hideHandler.removeMessages(11);
        hideHandler.removeMessages(12);
        hideHandler.sendMessageDelayed(hideHandler.obtainMessage(11), 1500);
    }

    public void scheduleHideEvent() {
        DebugLogger.log(TAG, "111 setHideEvent");
        hideHandler.removeMessages(11);
        hideHandler.removeMessages(12);
        hideHandler.sendMessageDelayed(hideHandler.obtainMessage(11), 50);
    }

    public void setHideEnabled(boolean enableHide) {
        this.hideEnabled = enableHide;
    }
}
