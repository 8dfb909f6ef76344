/*
 * Draws a vertical column of bar bitmaps that ripple with speech energy. setEnergy starts a
 * handler loop that reposts itself and invalidates the view. Each onDraw reveals one more bar and
 * raises the alpha. Once all bars show, updateAmplitudes feeds a timed sine sample into
 * pushSample, whose shifting history gives bar i the sample from i updates earlier, and onDraw
 * shifts each bar by that sample times envelope(i). fadeOut animates alpha to zero and only then
 * halts the loop and clears startTime.
 */
package com.navercorp.android.smartboard.core.speechInput.soundwave;

import app.util.GraphicUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ScreenUtils;

public class SoundWaveAnimationView extends View {

    private final static int MAX_BAR_COUNT = 30;
    /**
     * Starting the reveal below zero gives five drawn frames with no bars and zero alpha before
     * the first bar appears.
     */
    private final static int DEFAULT_REVEALED_COUNT = -5;

    private long startTime;
    /**
     * The newest sample sits at index 0 and index i holds the sample from i updates earlier, so
     * the wave travels from bar 0 upward.
     */
    private float[] history;

    private float[] baseY;
    private Bitmap[] bitmaps;
    private float[] waveHeights;

    private int revealedCount = DEFAULT_REVEALED_COUNT;

    private int barCount;
    private final int maxBars = MAX_BAR_COUNT;
    private final int startOffset = DEFAULT_REVEALED_COUNT;
    private final Interpolator interpolator = PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1.000f);
    private final Paint paint = new Paint();
    private final Handler handler = new Handler();
    private boolean stopped = true;
    /**
     * This is the energy actually used for amplitude; it only takes the value of energy when
     * pushSample allows it, so a new energy lands at a zero crossing.
     */
    private float lastEnergy;
    private boolean alphaLocked;
    private float energy;
    private final ValueAnimator fadeAnimator = new ValueAnimator();

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                if (revealedCount >= 0) {
                    // The clock starts only once every bar is revealed; until then dt stays 0 and
                    // pushSample shifts in zeros.
                    if (startTime == 0 && revealedCount == barCount) {
                        startTime = System.currentTimeMillis();
                    }

                    updateAmplitudes();
                }
                handler.postDelayed(updateTask, 1);
                postInvalidate();
            }
        }
    };

    public SoundWaveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBars();
    }

    private float[] pushSample(float energy, float timeSeconds) {
        float freq = 1.9111111f;
        for (int i = history.length - 1; i > 0; i--)
            history[i] = history[i - 1];

        if (timeSeconds == 0) {
            history[0] = 0;
            return history.clone();
        }

        float phase = (timeSeconds % freq);
        float val = sineWave(energy, phase);

        // If the energy has changed, and the last value had the opposite sign, then the signal will be discontinuous. In that case re-calculate.
        if (history[0] == 0 || lastEnergy != this.energy && (history[0] * val < 0)) {
            lastEnergy = this.energy;
            float level = energyToLevel(this.lastEnergy);
            val = sineWave(level, phase);
        }

        history[0] = val; // slot 0 = newest sample
        return history.clone();
    }

    /** Loudness-compressed level. */
    private float energyToLevel(float energy) {
        // Example: energy 0 gives 7 and energy e−1 gives 19, before GraphicUtil.dpToPx.
        return GraphicUtil.dpToPx((float) (7 + 12 * Math.log(energy + 1)));
    }

    /** Final pixel height of bar i. */
    private float barHeight(int i) {
        float envelope = envelope(i);
        return waveHeights[i] * envelope;
    }

    /** Per-bar scale: linear falloff plus a sine bump. */
    private float envelope(float i) {
        // This is a float division because i is a float. Example: x = 0 gives 1, x = 0.25 gives
        // about 0.92, and x near 1 approaches 0.1.
        float x = i / barCount; // 0..1 across the bars
        final double ENDPOINT = 0.1;
        final double BELL = 6.8f;
        return (float)(1 - (1 - ENDPOINT) * x + Math.sin(2 * Math.PI * x) / BELL);
    }

    private float sineWave(float barHeight, float phase) {
        float x;
        // This covers three full sine cycles lasting 2/3 s, 4/9 s and 0.8 s, which total the
        // 1.9111 s period used in pushSample. Each segment starts and ends where sin is 0, so the
        // joins are continuous.
        if (phase >= 10f / 9f) x = 5f / 4f * (phase - 10f / 9f);
        else if (phase >= 2f / 3f) x = 9f / 4f * (phase - 2f / 3f);
        else x = 3f / 2f * phase;
        return (float)(barHeight * Math.sin(2 * Math.PI * x));
    }

    private void loadBars() {
        TypedArray array = getResources().obtainTypedArray(R.array.sound_wave_bar_bitmaps);

        barCount = Math.min(maxBars, array.length());
        baseY = new float[barCount];
        waveHeights = new float[barCount];
        history = new float[barCount];
        bitmaps = new Bitmap[barCount];
        float sum = 0;

        // The loop walks from the last bar down, adding spacing so baseY grows toward bar 0, which
        // sits lowest. With 30 bars, bar 29 adds 0, bars 24–28 add 2, bars 16–23 add 5/3, bars
        // 8–15 add 2 and bars 0–7 add 7/3, giving 58 for bar 0 before conversion.
        for (int i = barCount - 1; i >= 0; i--) {
            if (i != maxBars - 1) {
                float val = 2;
                if (i < (maxBars - 1) - 5) {
                    if (i >= (maxBars - 1) - 5 - 8)
                        val = 5f / 3f;
                    else if (i >= (maxBars - 1) - 5 - 8 - 8)
                        val = 2;
                    else
                        val = 7f / 3f;
                }
                sum += val;
            }
            baseY[i] = GraphicUtil.dpToPx(sum);
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), array.getResourceId(i, -1));
        }
        array.recycle();

        paint.setAlpha(0);
        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs between 0 and 1 and maps onto the 0–255 paint alpha.
                paint.setAlpha((int) (255f * (float) animation.getAnimatedValue()));
            }
        });
    }

    private boolean updateAmplitudes() {
        float dt = startTime == 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000f;
        // Amplitude comes from lastEnergy, not energy; pushSample decides when the newer energy
        // takes over.
        waveHeights = pushSample(energyToLevel(lastEnergy), dt);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bitmaps != null) {
            TypedArray array = getResources().obtainTypedArray(R.array.sound_wave_bar_bitmaps);
            for (int i = 0; i < bitmaps.length; i++) {
                // Bitmaps recycled in onDetachedFromWindow are decoded again here from the same
                // resource index.
                if (bitmaps[i] != null && bitmaps[i].isRecycled())
                    bitmaps[i] = BitmapFactory.decodeResource(getResources(), array.getResourceId(i, -1));
            }
            array.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        fadeOut();
        super.onDetachedFromWindow();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (revealedCount < barCount) {
            revealedCount++;
            // During the reveal, alpha tracks the revealed fraction, so 15 of 30 bars gives 127.
            // After the reveal, only fadeAnimator changes it.
            if (!alphaLocked)
                paint.setAlpha((int)(255 * (Math.max(revealedCount, 0) / (float)barCount)));
        }

        int viewMidX = ScreenUtils.getScreenWidth(getContext());

        // Draw the revealed bars centered horizontally
        for (int i = 0; i < bitmaps.length; i++) {
            if (i <= revealedCount - 1) {
                int heightOffset = (int) barHeight(i);
                Bitmap bitmap = bitmaps[i];
                // The x position halves the screen width minus the bitmap width to center the bar.
                // Subtracting the height moves a bar up for positive samples and down for negative
                // ones.
                canvas.drawBitmap(bitmap, (viewMidX - bitmap.getWidth()) / 2, baseY[i] - heightOffset, paint);
            }
        }
    }

    // Fade the bars out, then stop the update loop
    public void fadeOut() {
        fadeAnimator.setFloatValues(paint.getAlpha() / 255f, 0);
        fadeAnimator.setDuration(400);
        // This drops end listeners from earlier calls so only one stop handler runs. The alpha
        // update listener added in loadBars is not an Animator listener and stays attached.
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.removeCallbacks(updateTask);
                stopped = true;
                startTime = 0;
            }
        });
        fadeAnimator.start();
    }

    // Starts the update loop, revealing the bars again, when energy arrives while stopped
    public void setEnergy(float energy) {
        this.energy = energy;
        // If the loop is already running, only energy is stored, and pushSample picks it up later.
        if (stopped) {
            stopped = false;
            revealedCount = startOffset;
            handler.post(updateTask);
        }
    }
}
