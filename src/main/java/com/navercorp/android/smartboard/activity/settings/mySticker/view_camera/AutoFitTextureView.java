/*
 * TextureView that, once given a width-to-height ratio, measures itself to the largest size of
 * that ratio that fits the space offered. While either ratio term is zero, it takes the offered
 * size as is.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }

        // Skipping an unchanged ratio avoids a needless layout pass.
        if (ratioWidth == width && ratioHeight == height) {
            return;
        }

        ratioWidth = width;
        ratioHeight = height;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Integer math: with 1080x1920 offered and a 3:4 ratio, 1920*3/4 = 1440 exceeds 1080,
            // so the view measures 1080x1440.
            if (width < (height * ratioWidth / ratioHeight)) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}
