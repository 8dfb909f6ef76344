/*
 * An ImageView drawn through its own matrix that lets the user drag with one finger and pinch-zoom
 * with two, while keeping the image covering a face frame. onMeasure fits the drawable so that its
 * shorter side fills the view, centers it horizontally and moves it vertically toward the frame,
 * and it resets any zoom each time it runs. Drags are clamped against displayRect, the frame in
 * view coordinates, which is computed lazily. Zooming is limited to the range between minScale and
 * maxScale. getScaledMatrix returns the live drawMatrix, which the fragment uses to render its
 * crop.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import app.sticker.bitmap.StickerBitmapUtils;
import app.util.DebugLog;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomMoveImageView extends AppCompatImageView {

    private static final String LOG_TAG = "ZoomMoveImageView";

    /**
     * Set to DRAG on the first finger, to ZOOM on a second finger or when a scale gesture begins,
     * and back to NONE when any finger lifts.
     */
    private int touchMode = NONE;
    private static final int NONE = 0;          // no touch
    private static final int DRAG = 1;          // dragging
    private static final int ZOOM = 2;          // zooming
    /**
     * The same instance is passed to setImageMatrix and returned by getScaledMatrix, so outside
     * readers see every later change.
     */
    private Matrix drawMatrix = new Matrix();   // transform matrix
    /**
     * Drawable size after the fit scale in onMeasure; currentScale multiplies these values.
     */
    private float scaledWidth, scaledHeight;    // height and width after scale
    private float overflowX, overflowY;         // the image size exceed the display size
    private float offsetX, offsetY;             // value need to be re-position
    private PointF lastTouch =  new PointF();   // the last touch point
    private PointF downPoint = new PointF();

    /**
     * Reused buffer for reading the nine matrix values on each touch event.
     */
    private float[] matrixValues;

    private ScaleGestureDetector scaleDetector; // zoom detector
    /**
     * 0.5 also serves as the "not yet computed" marker; the first onScale replaces it with the
     * smallest scale that still covers displayRect.
     */
    private float minScale = 0.5f;              // minimum scale factor
    private float maxScale = 5.0f;             // maximum scale factor
    /**
     * Zoom relative to the fit done in onMeasure; every measure pass resets it to 1.
     */
    private float currentScale = 1.0f;          // current scale factor

    float positionX = 0.0f;
    float positionY = 0.0f;

    /**
     * Null until the first move or scale event, then kept for the lifetime of the view.
     */
    RectF displayRect;

    public ZoomMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZoomMoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrixValues = new float[9];
        // The matrix is installed and MATRIX scale type is set, so the drawable is drawn only
        // through drawMatrix.
        setImageMatrix(drawMatrix);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Returns 0 when there is no drawable; the same applies to the width.
     */
    public int getBmHeight() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }
        return 0;
    }

    public int getBmWidth() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }
        return 0;
    }

    public Matrix getScaledMatrix() {
        return drawMatrix;
    }

    /**
     * Converts the frame's screen position into view coordinates. Example: with a usable height of
     * 2000, a view height of 1800 and a frameRatio of 0.2, the frame top is 0.2 * 2000 - (2000 -
     * 1800) / 2 = 300.
     */
    private void computeDisplayRect() {
        int w = getWidth();
        int h = getHeight();
        displayRect = StickerBitmapUtils.getFrameRect(getContext(), w);

        // fix y position
        float scaleW = StickerBitmapUtils.getUsableScreenHeight(getContext());
        float targetDisplayY = StickerBitmapUtils.frameRatio * scaleW - ((scaleW - h )/2.f);
        // The new top is targetDisplayY and the new bottom is the frame's original bottom plus
        // targetDisplayY.
        displayRect = new RectF(displayRect.left, targetDisplayY, displayRect.right, displayRect.bottom + targetDisplayY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getBmHeight();
        int w = getBmWidth();

        float mWd = getMeasuredWidth();
        float mHt = getMeasuredHeight();

        float scaleXY;
        // A landscape image is fitted to the view height and a portrait image to the view width.
        // Example: a 4000x3000 image in a 1080x1920 view scales by 0.64 to 2560x1920, offsetX is
        // -1480, and the image is shifted by -740 to center it.
        if (w > h) {
            scaleXY = mHt / h;
        }
        else {
            scaleXY = mWd / w;
        }
        drawMatrix.setScale(scaleXY, scaleXY);
        currentScale = 1;
        scaledWidth = w * scaleXY;
        scaledHeight = h * scaleXY;
        offsetY = mHt - scaledHeight;
        offsetX = mWd - scaledWidth;

        float scaleW = StickerBitmapUtils.getUsableScreenHeight(getContext());

        float targetDisplayY = StickerBitmapUtils.frameRatio * scaleW - ((scaleW - mHt )/2.f);

        // The vertical shift aims at the frame but is capped at the centered position, offsetY /
        // 2.
        float postTransitionY = offsetY / 2;
        if (targetDisplayY > postTransitionY) {
            targetDisplayY = postTransitionY;
        }
        drawMatrix.postTranslate(offsetX / 2, targetDisplayY);

        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first, so onScaleBegin can switch the mode to ZOOM before the
        // switch below reads it.
        scaleDetector.onTouchEvent(event);
        drawMatrix.getValues(matrixValues);
        // The image's current top-left corner, taken before this event's movement is applied.
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        PointF currentPoint = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if ((touchMode == ZOOM || (touchMode == DRAG && currentScale > minScale))) {

                    float deltaX = currentPoint.x - lastTouch.x;
                    float deltaY = currentPoint.y - lastTouch.y;

                    // Size of the image as displayed at the current zoom.
                    float scaleWidth = Math.round(scaledWidth * currentScale);
                    float scaleHeight = Math.round(scaledHeight * currentScale);

                    if(displayRect == null) {
                        computeDisplayRect();
                    }

                    DebugLog.debugObjects(LOG_TAG, "mode", touchMode, displayRect.top, "-", displayRect.bottom, "y", y, "scaleHeight", scaledHeight, "bitmapHeight", getBmHeight(), "windowHeight", getHeight());

                    boolean fixTranslateX = false, fixTranslateY = false;
                    // If moving on an axis would uncover either edge of the frame, that move is
                    // dropped and replaced by the snap below.
                    if (displayRect.left < x + deltaX || x + scaleWidth + deltaX < displayRect.right) {
                        deltaX = 0;
                        fixTranslateX = true;
                    }
                    if (displayRect.top < y + deltaY || y + scaleHeight + deltaY < displayRect.bottom) {
                        deltaY = 0;
                        fixTranslateY = true;
                    }

                    // Snaps an uncovered edge back to the frame. Example: with y = 350 and a frame
                    // top of 300, deltaY is -50.
                    if (fixTranslateY) {
                        if (y > displayRect.top) {
                            deltaY = displayRect.top - y;
                        } else if (y + scaleHeight < displayRect.bottom) {
                            deltaY = displayRect.bottom - y - scaleHeight;
                        }
                    }

                    if (fixTranslateX) {
                        if (x > displayRect.left) {
                            deltaX = displayRect.left - x;
                        } else if (x + scaleWidth < displayRect.right) {
                            deltaX = displayRect.right - x - scaleWidth;
                        }
                    }

                    drawMatrix.postTranslate(deltaX, deltaY);
                    // lastTouch only advances when the mode allowed a move.
                    lastTouch.set(currentPoint.x, currentPoint.y);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                downPoint.set(lastTouch);
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // event.getX() returns the first pointer's position, so a second finger resets the
                // anchor to where the first finger is.
                lastTouch.set(event.getX(), event.getY());
                downPoint.set(lastTouch);
                touchMode = ZOOM;
                break;

            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                int xDiff = (int) Math.abs(currentPoint.x - downPoint.x);
                int yDiff = (int) Math.abs(currentPoint.y - downPoint.y);
                // A release within 3 px of the down point on both axes counts as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // After one of two fingers lifts, the remaining finger does not drag until a new
                // ACTION_DOWN.
                touchMode = NONE;
                break;
        }

        setImageMatrix(drawMatrix);
        invalidate();
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float newScale = currentScale * scaleFactor;

            if (displayRect == null) {
                computeDisplayRect();
            }

            if (minScale == 0.5f) {
                // The smaller zoom limit is the larger of the two ratios, so at that limit the
                // image still covers the frame. Example: a 900x900 frame over a 1080x1440 image
                // gives max(0.833, 0.625) = 0.833.
                minScale = Math.max(displayRect.width() / scaledWidth, displayRect.height() / scaledHeight);
            }

            // A factor that would reach or pass either bound is ignored, not clamped, so the scale
            // stays where it was.
            if (newScale < maxScale && newScale > minScale) {
                currentScale = newScale;
                float width = getWidth();
                float height = getHeight();
                overflowX = currentScale * scaledWidth - width;
                overflowY = currentScale * scaledHeight - height;

                // While the image is no larger than the view on either axis, it zooms around the
                // view center; otherwise it zooms around the pinch focus.
                if (currentScale * scaledWidth <= width || currentScale * scaledHeight <= height) {
                    drawMatrix.postScale(scaleFactor, scaleFactor, width / 2, height / 2);
                } else {
                    drawMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
            }
            return true;
        }
    }
}
