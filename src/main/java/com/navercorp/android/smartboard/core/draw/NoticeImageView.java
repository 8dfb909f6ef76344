/*
 * ImageView that calls a listener after each of its draw passes, so a caller can learn when the
 * image has been painted.
 */
package com.navercorp.android.smartboard.core.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class
NoticeImageView extends ImageView {

    private OnNoticeListener noticeListener;

    public NoticeImageView(Context context, OnNoticeListener noticeListener) {
        super(context);

        this.noticeListener = noticeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener runs after the superclass has drawn, and on every redraw, not only the
        // first one.
        super.onDraw(canvas);
        if (noticeListener != null) {
            noticeListener.onFinishDraw();
        }
    }

    public interface OnNoticeListener {
        void onFinishDraw();
    }
}
