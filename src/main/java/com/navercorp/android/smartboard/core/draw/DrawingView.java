/*
 * Stacks an image view under a CanvasView inside one frame so the user can draw over a picture,
 * and forwards drawing commands to the canvas. When a bitmap is set, the canvas is resized and
 * centered over the area the fitted image covers. An optional listener hears whether an image is
 * present. getmBitmap captures the frame's rendering of both layers as one bitmap.
 */
package com.navercorp.android.smartboard.core.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;

import toolbar.ToolbarCallback;

public class DrawingView extends FrameLayout {
    private AppCompatImageView imageView;
    private CanvasView canvasView;
    private ImageStateListener imageListener;

    public DrawingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }


    /**
     * The image view goes in at index 0 and the canvas is added after it, so strokes render above
     * the picture.
     */
    private void setupViews() {
        if(imageView == null) {
            imageView = new AppCompatImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundResource(R.color.keyboard_background);
            imageView.setVisibility(VISIBLE);
            addView(imageView, 0);
        }
        canvasView = new CanvasView(getContext());
        setBackgroundResource(R.color.keyboard_background);
        addView(canvasView);
    }

    public void clearDrawing() {
        canvasView.clear();
    }

    public boolean hasImage() {
        return imageView!=null && imageView.getDrawable() != null;
    }
    public void updateCanvasLayout(){
        // With no drawable, the canvas layout is left as it is and the listener is told there is
        // no image.
        if (imageView.getDrawable() == null) {
            if (imageListener != null) {
                imageListener.onImageStateChanged(false);
            }
            return;
        }
        // Uses the image view's current size, so the numbers are only useful after it has been
        // laid out.
        int imageViewHeight = imageView.getHeight();
        int imageViewWidth = imageView.getWidth();
        int drawableHeight = imageView.getDrawable().getIntrinsicHeight();
        int drawableWidth = imageView.getDrawable().getIntrinsicWidth();
        int maxValueOfHeight = imageViewHeight * drawableWidth;
        int maxValueOfWith = imageViewWidth * drawableHeight;
        // Compares the two aspect ratios by cross-multiplying to find which side limits the fit.
        // Example: a view 1000 wide by 500 high and an image 200 by 400 give 500*200 = 100000,
        // which is not above 1000*400 = 400000. The width becomes 100000/400 = 250, so the canvas
        // is 250 by 500 and centered like the FIT_CENTER image.
        if (maxValueOfHeight <= maxValueOfWith) {
            imageViewWidth = maxValueOfHeight / drawableHeight;
        } else {
            imageViewHeight = maxValueOfWith / drawableWidth;
        }
        LayoutParams layoutParams = (LayoutParams) canvasView.getLayoutParams();
        layoutParams.height = imageViewHeight;
        layoutParams.width = imageViewWidth;
        layoutParams.gravity = Gravity.CENTER;
        canvasView.setLayoutParams(layoutParams);
        if(imageListener!=null){
            imageListener.onImageStateChanged(true);
        }
    }

    public void enableEraser() {
        canvasView.enableEraser();
    }
    public void undo() {
        canvasView.undo();
    }

    public Bitmap getmBitmap() {
        // Destroying the cache right after enabling it makes getDrawingCache render a fresh
        // capture of the image and the strokes.
        this.setDrawingCacheEnabled(true);
        this.destroyDrawingCache();
        Bitmap screen = this.getDrawingCache();

        //Get the boundaries of imageview from which we need to crop screen bitmap
        Rect imageRect = new Rect();
        imageView.getDrawingRect(imageRect);
        int height = imageRect.height();
        int width = imageRect.width();

        //Crop screen bitmap to section of edited image
        int top = (this.getHeight() > height) ? (this.getHeight() - height) / 2 : 0;
        int left = (this.getWidth() > width) ? (this.getWidth() - width) / 2 : 0;
        if ((this.getHeight() != imageRect.height()) || (this.getWidth() != imageRect.width())) {
            return Bitmap.createBitmap(screen, left, top, width, height);
        }

        return screen;
    }

    public void setDimmed(boolean dimmed) {
        canvasView.setDimmed(dimmed);
        if (imageView != null) {
            // The image drops to half opacity, while the canvas applies its own alpha of 0.1.
            setImageViewEnable(!dimmed);
        }
    }

    public void setDrawable(boolean isEnable) {
        canvasView.setEnabled(isEnable);
        if (imageView != null) {
            setImageViewEnable(isEnable);
        }
    }

    public void setDrawingColor(int color) {
        canvasView.setDrawingColor(color);
    }

    public void setDrawingStrokeWidth(float strokeWidth) {
        canvasView.setDrawingStrokeWidth(strokeWidth);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Creates the image view lazily at the bottom of the stack when it is missing, then refits
        // the canvas to the new image.
        if (imageView == null) {
            imageView = new AppCompatImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, 0);
        }
        imageView.setImageBitmap(bitmap);
        updateCanvasLayout();
        invalidate();
    }

    public void setImageViewEnable(boolean isEnable){
        if(isEnable) {
            imageView.setAlpha(1.0f);
        }else {
            imageView.setAlpha(0.5f);
        }
    }

    public void setListener(ToolbarCallback listener){
        canvasView.setListener(listener);
    }

    public void setOnImageListener(ImageStateListener imageListener) {
        this.imageListener = imageListener;
    }

    public interface ImageStateListener{
        void onImageStateChanged(boolean updated);
    }
}
