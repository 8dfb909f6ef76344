/*
 * Image view that draws a translucent white overlay with a transparent oval hole marking where a
 * face should sit. The overlay is rebuilt whenever measuring reports a new size, and the oval's
 * rectangle is kept for callers through getFaceGuideRect. Touch events also go to a scale gesture
 * detector once a ScaleListener is set.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.sticker.bitmap.StickerBitmapUtils;

public class FaceCropGuideView extends AppCompatImageView {
    private Bitmap maskBitmap;
    private int viewWidth = -1;
    private int viewHeight = -1;

    private ScaleGestureDetector scaleDetector;
    private ScaleListener scaleListener;
    private RectF faceGuideRect;

    public FaceCropGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCropGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateMask() {
        // Before the first measure both sizes are -1, so no bitmap is made and the guide rect
        // stays null.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(0xAAFFFFFF);
        canvas.drawPaint(bgPaint);

        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        // CLEAR mode erases the pixels under the oval, which leaves the overlay fully transparent
        // there.
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        faceGuideRect = StickerBitmapUtils.getFrameRect(getContext(), viewWidth);

        float screenHeight = StickerBitmapUtils.getUsableScreenHeight(getContext());
        // The frame's top is taken from the usable screen height, then moved into view coordinates
        // by subtracting half the height the view does not cover. With screen 2000, view 1800 and
        // frameRatio 0.2, the top is 400 - 100 = 300.
        float topSpace = (screenHeight - viewHeight) / 2;
        float y = (screenHeight * StickerBitmapUtils.frameRatio) - topSpace;
        // The new rect keeps the frame's left and right but adds the frame's bottom value to y as
        // the oval's height.
        faceGuideRect = new RectF(faceGuideRect.left, y, faceGuideRect.right, y + faceGuideRect.bottom);
        canvas.drawOval(faceGuideRect, shapePaint);

        maskBitmap = bitmap;
        setImageBitmap(maskBitmap);
    }

    public RectF getFaceGuideRect() {
        return faceGuideRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is compared before the fields are overwritten, so repeated measures at the same
        // size skip the bitmap rebuild.
        boolean isSizeChanged = (getMeasuredWidth() != viewWidth || getMeasuredHeight() != viewHeight);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (isSizeChanged) {
            updateMask();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only observes events; the return value always comes from the image view's
        // own handling.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * The detector is built with the ScaleListener passed in. Passing null
     * keeps any detector made earlier.
     */
    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
        if (scaleListener != null) {
            this.scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        }
    }

    public static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }
    }
}
