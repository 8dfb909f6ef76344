/*
 * Draws a spinning loading icon by rotating the image view's drawable by a whole number of angle
 * steps, with onDraw re-posting itself every 100 ms as the timer. Frame count and duration come
 * from unprefixed XML attributes when the view is inflated, defaulting to 12 and 600.
 * setVisibility starts or stops the rotation. Stopping only freezes the frame index; redraws keep
 * being scheduled.
 */
package com.nhn.android.minibrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MiniNLoadingIconView extends ImageView {

	long lastFrameTime;
	int frameIndex;
	float angleStep;
	
	/**
	 * Captured once at inflation, and onDraw draws this reference rather than calling the image
	 * view's own drawing, so a drawable set later is not what appears.
	 */
	Drawable drawable;
	
	int frameDuration;
	int frameCount;
	
	private boolean running = false;
	
	public MiniNLoadingIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	void initAttributes(Context context, AttributeSet attrs) {
		// Both constructors pass attrs here; with null attrs nothing is set, so the drawable stays
		// null, the step is 0 and the view draws nothing.
		if(attrs != null) {
			drawable = this.getDrawable();
			// A null namespace means the attributes must be written without a prefix in the
			// layout; with the default 12 frames the step is 360 / 12 = 30 degrees.
			frameCount = attrs.getAttributeIntValue(null, "nhn_frame_count", 12);
			frameDuration = attrs.getAttributeIntValue(null, "nhn_duration", 600);
			
			updateAngleStep();
			start();
		}
		
	}
	
	void updateAngleStep() {
		// A zero count is stored back as 1, so the step is 360 and the modulo in onDraw never
		// divides by zero.
		if(frameCount == 0)
			frameCount = 1;
		angleStep = 360f / frameCount;
	}
	
	
	void start() {
		running = true;
		frameIndex = 0;
		// Because the last time is zero, the first onDraw treats the whole uptime as elapsed and
		// the modulo folds it into range. For example, an uptime of 123456 ms gives 1234 ticks,
		// and 1234 mod 12 starts at frame 10 rather than 0.
		lastFrameTime = 0;
		postInvalidate();
		
	}
	
	void stop() {
		running = false;
	}
    
    @Override
    protected void drawableStateChanged() {
    	super.drawableStateChanged();
    	int[] state = getDrawableState();
    	// The drawable state is forwarded by hand because onDraw draws the captured drawable
    	// itself.
    	if(drawable != null && drawable.isStateful()) {
    		drawable.setState(state);
    	}
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	long currentTime = SystemClock.uptimeMillis();
    	
    	if(drawable != null) {
    		
    		canvas.save();
    		
    		canvas.translate(getPaddingLeft(), getPaddingTop());
    		
    		if(running) {

    			// advance one frame for every 100 ms elapsed
    			if( currentTime < lastFrameTime || 100 <= currentTime - lastFrameTime) {
    				// For example, 250 ms since the last frame adds 2 frames. lastFrameTime then
    				// jumps to now, so the leftover 50 ms is dropped instead of carried over.
    				frameIndex = (int) (frameIndex + (currentTime - lastFrameTime) / 100L);
    				if( frameCount	 <= frameIndex ) {
    					frameIndex = frameIndex % frameCount;
    				}
    				lastFrameTime = currentTime;
    			}
    		}
    		
    		// The drawable turns about its intrinsic centre in the padded space set by the
    		// translate above; with 12 frames, index 3 turns it 90 degrees.
    		canvas.rotate(angleStep * frameIndex, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
    		drawable.draw(canvas);
    		
    		canvas.restore();
    	}
    	
    	// The redraw is scheduled every time, even when stopped or without a drawable, so onDraw
    	// keeps acting as the animation loop.
    	postInvalidateDelayed( 100 );
    }
	
    /**
     * Stores the animation duration and recomputes the rotation step.
     *
     * @param duration The duration in milliseconds.
     */
    public void setDuration(int duration) {
        // Only stores the value; the angle step depends on frameCount alone.
        frameDuration = duration;
        updateAngleStep();
    }

    /**
     * Sets the number of divisions of the whole animation period.
     * @param count The divisions inside a full cycle; zero is treated as one.
     */
    public void setFrameCount(int count) {
        frameCount = count;
        updateAngleStep();
    }
    
    @Override
    public void setVisibility(int visibility) {
    	// Repeating the current visibility returns early, so a redundant VISIBLE call does not
    	// reset the frame index through start().
    	if(getVisibility() == visibility)
    		return;
    	
    	super.setVisibility(visibility);
    	
		if(visibility == View.GONE || visibility == View.INVISIBLE) {
			stop();
		} else if(visibility == View.VISIBLE) {
			start();
		}
    }

	public MiniNLoadingIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

}
