/*
 * Draws a layered circular voice-input indicator made of a bottom strip, an outer circle, a dotted
 * background, dots, an inner circle and white, green and blue rings. onDraw picks one of three
 * modes on every draw: recording shrinks and fades everything out, speaking plays a staged
 * scale-in, and otherwise the rings follow the sound energy. setEnergy turns an energy value into
 * a level from 0 to 5, and that level picks the ring and wave-amplitude targets. The frameUpdater
 * loop, started by postFrame, eases the current values toward those targets and invalidates the
 * view on each tick. At level 0, once every value has settled, alternating ring and pulse
 * animators take over. Every layer is placed by a set*Scale helper that rounds the scale and
 * centres the bitmap on the point computed in onSizeChanged.
 */
package com.navercorp.android.smartboard.core.speechInput.soundwave;

import app.util.GraphicUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

/**
 * Voice input animation view driven by setEnergy().
 */
public class VoiceAnimationView extends View {

    /**
     * The no-arg Handler binds to the looper of the thread that constructs the view; frameUpdater
     * runs on that queue, and onDetachedFromWindow removes it from the same queue.
     */
    private Handler handler = new Handler();
    private Bitmap innerCircleBitmap;
    private Bitmap outerCircleBitmap;
    private Bitmap dotsBackgroundBitmap;
    private Bitmap bottomBitmap;
    private Bitmap dotsBitmap;
    private Bitmap whiteBitmap;
    private Bitmap blueBitmap;
    private Bitmap greenBitmap;
    private Paint paint;
    private Paint overlayPaint;
    private ValueAnimator scaleInAnimator;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator outerProgressAnimator;
    private ValueAnimator ringInAnimator;
    private ValueAnimator ringOutAnimator;
    private ValueAnimator pulseUpAnimator;
    private ValueAnimator pulseDownAnimator;
    private ValueAnimator flashAnimator;
    private float innerCircleScale;
    private float outerCircleScale;
    private float dotsBackgroundScale;
    private float whiteScale;
    private float greenScale;
    private float blueScale;
    /**
     * Shared centre for every layer matrix. It stays 0 until onSizeChanged, so matrices built
     * earlier sit at the origin until their setter runs again.
     */
    private float centerY = 0.f;
    private float centerX = 0.f;
    /**
     * Latest values of scaleInAnimator (inner) and of outerProgressAnimator or the ring animators
     * (outer). They remain 0 until those animators tick, so layers in speaking mode start at scale
     * 0.
     */
    private float innerProgress;
    private float outerProgress;
    /**
     * Fade-out progress from 1 to 0. In recording mode it serves both as the overlay alpha
     * fraction and as the scale of every layer.
     */
    private float levelProgress;
    /**
     * Set on detach so that frameUpdater stops reposting itself once the bitmaps are recycled.
     */
    private boolean detached;
    private boolean enabled;
    private Interpolator easeInOutInterpolator;
    private Interpolator easeOutInterpolator;
    private Interpolator easeInInterpolator;
    /**
     * Advances 0.005 per tick. updateWave turns it into waveLevel = |amplitude * sin(7π·phase)|,
     * which is added to the outer circle's base scale of 1.
     */
    private float phase;
    private float waveLevel;
    private float amplitude;
    /**
     * updateFrame eases amplitude toward this value; setEnergy sets it from
     * amplitudeTargets[energyLevel].
     */
    private float targetAmplitude;
    private int energyLevel;
    private int previousEnergyLevel;
    /**
     * Ring scales per energy level, indexed 0 to 5 by energyLevel. Index 0 is the idle size that
     * the idle check and the ring animators build on.
     */
    private float[] whiteTargets = {0.6f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f};
    private float[] greenTargets = {0.6f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f};
    private float[] blueTargets = {0.6f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f};
    /**
     * Wave amplitude per energy level. Level 0 gives 0, so the outer circle stops waving when
     * idle.
     */
    private float[] amplitudeTargets = {0.0f, 0.06f, 0.08f, 0.09f, 0.1f, 0.1f};
    /**
     * Scratch array shared by all set*Scale helpers; each helper fills it and reads it back in
     * full before returning.
     */
    private float[] matrixValues;

    // Layer matrices
    private Matrix dotsMatrix = new Matrix();
    private Matrix whiteMatrix = new Matrix();
    private Matrix greenMatrix = new Matrix();
    private Matrix blueMatrix = new Matrix();
    private Matrix innerCircleMatrix = new Matrix();
    private Matrix outerCircleMatrix = new Matrix();
    private Matrix dotsBackgroundMatrix = new Matrix();
    private Matrix bottomMatrix = new Matrix();

    // States
    private boolean idle;
    private boolean recording;
    private boolean speaking;
    /**
     * One-shot completion flags for the speaking and recording animators. onDraw starts each
     * animator only while its flag is false, and nothing in this class resets them.
     */
    private boolean fadeInDone;
    private boolean scaleInDone;
    private boolean fadeOutDone;
    private boolean outerDone;
    /**
     * Set once amplitude and all three ring scales equal their level-0 values; it is cleared only
     * by setEnergy when the level rises from 0.
     */
    private boolean settled;
    /**
     * Each toggle picks which half of an alternating pair runs next: ring in/out, pulse up/down,
     * or flash forward/reverse.
     */
    private boolean ringToggle;
    private boolean pulseToggle;
    private boolean flashToggle;

    public VoiceAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * While attached, each tick steps the wave and the ring easing, requests a redraw and reposts
     * itself. The easing is skipped during the speaking and recording animations, which drive the
     * layers themselves.
     */
    private Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            if (!detached) {
                if (!speaking && !recording) {
                    updateWave();
                    updateFrame();
                }
                postInvalidate();
                postFrame();
            }
        }
    };

    private void updateWave() {
        // Example: amplitude 0.1 at phase 1/14 gives sin(π/2) = 1, so waveLevel is 0.1 and the
        // outer circle draws at 1.1. The sine repeats every 2/7 of phase, about 57 ticks.
        waveLevel = (float) (amplitude * Math.sin(phase * (7 * Math.PI)));

        // Taking the absolute value keeps waveLevel at or above 0, so the outer circle only grows
        // from scale 1 and each half-wave becomes a separate bump.
        if (waveLevel < 0) {
            waveLevel = waveLevel * -1;
        }

        phase += 0.005f;
    }

    private void initialize() {
        // initAnimators reads the interpolators that loadBitmaps creates, so loadBitmaps must run
        // first.
        loadBitmaps();
        initAnimators();
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        overlayPaint.setAntiAlias(true);
        // The overlay paint is used only for the bottom strip and starts transparent;
        // fadeInAnimator raises its alpha in speaking mode and fadeOutAnimator lowers it in
        // recording mode.
        overlayPaint.setAlpha(0);
    }

    private void loadBitmaps() {
        detached = false;
        enabled = false;
        // Cubic Bézier easing curves shared by the animators set up in initAnimators.
        easeInOutInterpolator = PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1.0f);
        easeOutInterpolator = PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1.0f);
        easeInInterpolator = PathInterpolatorCompat.create(0.55f, 0.055f, 0.675f, 0.19f);

        // Load the layer bitmaps.
        dotsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_base_resize_bg_op);
        whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_img_white);
        greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_img_green);
        blueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_img_blue);
        innerCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_voiceinput_circle_3d);
        outerCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_voiceinput_circle_out);
        dotsBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_base_bg);
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_unlimited_bg);
        // Nine entries, the size that Matrix.getValues and setValues require.
        matrixValues = new float[9];

        // Needs bottomBitmap already decoded. The display width is read only here, so later width
        // changes do not rescale the strip.
        updateBottomMatrix();
    }

    /**
     * Frees the pixel memory of the eight layer bitmaps, after which they can no longer be drawn;
     * it runs on detach only after the frame loop has been stopped.
     */
    private void recycleBitmaps() {
        if (dotsBitmap != null && !dotsBitmap.isRecycled()) {
            dotsBitmap.recycle();
        }
        if (whiteBitmap != null && !whiteBitmap.isRecycled()) {
            whiteBitmap.recycle();
        }
        if (greenBitmap != null && !greenBitmap.isRecycled()) {
            greenBitmap.recycle();
        }
        if (blueBitmap != null && !blueBitmap.isRecycled()) {
            blueBitmap.recycle();
        }
        if (innerCircleBitmap != null && !innerCircleBitmap.isRecycled()) {
            innerCircleBitmap.recycle();
        }
        if (outerCircleBitmap != null && !outerCircleBitmap.isRecycled()) {
            outerCircleBitmap.recycle();
        }
        if (dotsBackgroundBitmap != null && !dotsBackgroundBitmap.isRecycled()) {
            dotsBackgroundBitmap.recycle();
        }
        if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            bottomBitmap.recycle();
        }
    }

    private void updateBottomMatrix() {
        // Stretches the strip horizontally to the display width and keeps its height; for example,
        // a display width of 1080 and a 360 px bitmap give a scale of 3.0.
        float scale = (float) OptionsManager.displayHelper.getDisplayWidth() / bottomBitmap.getWidth();
        bottomMatrix.setScale(scale, 1.0f);
    }

    private void updateFrame() {
        // Only the pass whose index equals energyLevel (0 to 5) does anything. Each tick moves
        // each ring scale 0.025 toward that level's target, e.g. from 0.6 to the level-3 target
        // 0.9 in 12 ticks.
        for (int i = 0; i < 7; i++) {
            if (energyLevel == i) {
                // White
                if (Float.compare(whiteScale, whiteTargets[i]) < 0) {
                    whiteScale += 0.025f;
                } else if (Float.compare(whiteScale, whiteTargets[i]) > 0) {
                    whiteScale -= 0.025f;
                }
                // Green
                if (Float.compare(greenScale, greenTargets[i]) < 0) {
                    greenScale += 0.025f;
                } else if (Float.compare(greenScale, greenTargets[i]) > 0) {
                    greenScale -= 0.025f;
                }
                // Blue
                if (Float.compare(blueScale, blueTargets[i]) < 0) {
                    blueScale += 0.025f;
                } else if (Float.compare(blueScale, blueTargets[i]) > 0) {
                    blueScale -= 0.025f;
                }
            }
        }

        // Update amplitude
        if (amplitude != targetAmplitude) {
            if (amplitude > targetAmplitude) {
                amplitude -= 0.01f;
            } else {
                amplitude += 0.02f;
            }
        }
        // Rebuilds the centred matrices from the stepped values; the rounding inside each setter
        // is what lets the exact comparisons here and in onDraw settle.
        setWhiteScale(whiteScale);
        setGreenScale(greenScale);
        setBlueScale(blueScale);
        // The outer circle draws at scale 1 plus the waveLevel that updateWave computed earlier in
        // the same tick.
        setOuterCircleScale(waveLevel + 1);

        // Rounded to four decimals after the step, so the next exact comparison with
        // targetAmplitude, and the idle check against 0, can match.
        amplitude = (float) Math.round(amplitude * 10000) / 10000;
    }

    public void postFrame() {
        // Reposts after 1 ms rather than at display refresh, so the easing and phase advance per
        // handler tick, not per unit of time.
        handler.postDelayed(frameUpdater, 1);
    }

    public void initAnimators() {
        // Speaking animation
        scaleInAnimator = new ValueAnimator();
        // The inner circle overshoots to 1.1 before easing back to 1; it begins 200 ms after
        // start() and ends at 600 ms.
        scaleInAnimator.setFloatValues(0.f, 1.1f, 1.f);
        scaleInAnimator.setInterpolator(easeInOutInterpolator);
        scaleInAnimator.setDuration(400);
        scaleInAnimator.setStartDelay(200);

        scaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                innerProgress = val;
            }
        });
        scaleInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleInDone = true;
            }
        });

        outerProgressAnimator = new ValueAnimator();
        outerProgressAnimator.setFloatValues(0.f, 1.0f);
        outerProgressAnimator.setInterpolator(easeInOutInterpolator);
        outerProgressAnimator.setDuration(300);
        // The outer circle, dotted background and dots grow from 0 to full size between 300 and
        // 600 ms after start().
        outerProgressAnimator.setStartDelay(300);

        outerProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                outerProgress = val;
            }
        });
        outerProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                outerDone = true;
            }
        });

        // Idle expand rings in
        ringInAnimator = new ValueAnimator();
        // Idle rings go from 0 to 0.1 over 1000 ms, then ringOutAnimator returns them over 800 ms.
        // Both set all three rings to the level-0 size plus the value, e.g. 0.6 + 0.1 = 0.7 at the
        // peak.
        ringInAnimator.setFloatValues(0.f, 0.1f);
        ringInAnimator.setInterpolator(easeOutInterpolator);
        ringInAnimator.setDuration(1000);

        ringInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                outerProgress = val;
                setWhiteScale(whiteTargets[0] + val);
                setGreenScale(greenTargets[0] + val);
                setBlueScale(blueTargets[0] + val);
            }
        });

        // Idle expand rings out
        ringOutAnimator = new ValueAnimator();
        ringOutAnimator.setFloatValues(0.1f, 0.f);
        ringOutAnimator.setInterpolator(easeInInterpolator);
        ringOutAnimator.setDuration(800);

        ringOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                outerProgress = val;
                setWhiteScale(whiteTargets[0] + val);
                setGreenScale(greenTargets[0] + val);
                setBlueScale(blueTargets[0] + val);
            }
        });

        // Idle outer circle pulse up
        pulseUpAnimator = new ValueAnimator();
        // The idle outer circle breathes from 1 to 1.05 in 500 ms, then pulseDownAnimator brings
        // it back to 1 in 300 ms; onDraw alternates the two.
        pulseUpAnimator.setFloatValues(1.f, 1.05f);
        pulseUpAnimator.setInterpolator(easeOutInterpolator);
        pulseUpAnimator.setDuration(500);

        pulseUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                setOuterCircleScale(val);
            }
        });

        // Idle outer circle pulse down
        pulseDownAnimator = new ValueAnimator();
        pulseDownAnimator.setFloatValues(1.05f, 1.0f);
        pulseDownAnimator.setInterpolator(easeInInterpolator);
        pulseDownAnimator.setDuration(300);

        pulseDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                setOuterCircleScale(val);
            }
        });

        // Inner circle flash animation
        flashAnimator = new ValueAnimator();
        // Inner-circle flicker from 1 to 1.015 for a non-idle level; onDraw plays it forward in
        // 100 ms, then in reverse in 50 ms.
        flashAnimator.setFloatValues(1.0f, 1.015f);
        flashAnimator.setDuration(100);
        flashAnimator.setInterpolator(easeOutInterpolator);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerCircleScale = (float) animation.getAnimatedValue();
                setInnerCircleScale(innerCircleScale);
            }
        });

        // Recording animation
        fadeOutAnimator = new ValueAnimator();
        // Recording exit: the value goes from 1 to 0 over 200 ms and drives both the overlay alpha
        // and, through levelProgress, the scale of every layer drawn in recording mode.
        fadeOutAnimator.setFloatValues(1.0f, 0.0f);
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.setInterpolator(easeInOutInterpolator);

        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                levelProgress = val;
                overlayPaint.setAlpha((int) (levelProgress * 255.f));
            }
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Final state is a transparent overlay, zero scale and no further ticks; with
                // fadeOutDone set, onDraw draws nothing from then on.
                overlayPaint.setAlpha(0);
                levelProgress = 0.0f;
                handler.removeCallbacks(frameUpdater);
                fadeOutDone = true;
            }
        });

        fadeInAnimator = new ValueAnimator();
        // Bottom strip alpha goes from 0 to 255, running from 100 to 400 ms after start().
        fadeInAnimator.setIntValues(0, 255);
        fadeInAnimator.setStartDelay(100);
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setInterpolator(easeInOutInterpolator);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                overlayPaint.setAlpha(val);
            }
        });
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayPaint.setAlpha(255);
                fadeInDone = true;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending ticks and marks the view detached before recycling, so no later tick draws
        // recycled bitmaps.
        handler.removeCallbacks(frameUpdater);
        detached = true;
        super.onDetachedFromWindow();

        recycleBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!fadeOutDone && enabled) {
            // The bottom strip is drawn in every mode with overlayPaint, whose alpha the fade
            // animators control.
            canvas.drawBitmap(bottomBitmap, bottomMatrix, overlayPaint);

            if (recording) {
                // Starts on the first recording-mode draw; later draws only read levelProgress
                // while it runs.
                if (!fadeOutAnimator.isStarted()) {
                    fadeOutAnimator.start();
                }

                // Shrink the layers while fading out
                setOuterCircleScale(levelProgress);
                setDotsBackgroundScale(levelProgress);
                setDotsScale(levelProgress);
                setInnerCircleScale(levelProgress);

                canvas.drawBitmap(outerCircleBitmap, outerCircleMatrix, paint);
                canvas.drawBitmap(dotsBackgroundBitmap, dotsBackgroundMatrix, paint);
                canvas.drawBitmap(dotsBitmap, dotsMatrix, paint);
                canvas.drawBitmap(innerCircleBitmap, innerCircleMatrix, paint);

            } else if (speaking) {

                // Each entry animator starts at most once, guarded by both isStarted and its done
                // flag, because onDraw runs on every tick.
                if (!scaleInAnimator.isStarted() && !scaleInDone) {
                    scaleInAnimator.start();
                }

                if (!outerProgressAnimator.isStarted() && !outerDone) {
                    outerProgressAnimator.start();
                }

                if (!fadeInAnimator.isStarted() && !fadeInDone) {
                    fadeInAnimator.start();
                }

                setOuterCircleScale(outerProgress);
                setDotsBackgroundScale(outerProgress);
                setDotsScale(outerProgress);
                setInnerCircleScale(innerProgress);

                canvas.drawBitmap(outerCircleBitmap, outerCircleMatrix, paint);
                canvas.drawBitmap(dotsBackgroundBitmap, dotsBackgroundMatrix, paint);
                canvas.drawBitmap(dotsBitmap, dotsMatrix, paint);
                canvas.drawBitmap(innerCircleBitmap, innerCircleMatrix, paint);

                // Once all three entry animations have ended (the last at 600 ms), the next draw
                // falls through to the energy-driven mode and frameUpdater resumes easing.
                if (scaleInDone && outerDone && fadeInDone) {
                    speaking = false;
                }
            } else {
                if (idle) {
                    // Exact equality works here because updateFrame rounds all four values to four
                    // decimals.
                    if (amplitude == amplitudeTargets[0]
                            && whiteScale == whiteTargets[0]
                            && greenScale == greenTargets[0]
                            && blueScale == blueTargets[0]) {

                        settled = true;
                    }

                    if (settled) {
                        // Checked on every draw, so as soon as one ring animator ends the other
                        // starts, giving an endless in/out cycle; the pulse pair below works the
                        // same way.
                        if (!ringInAnimator.isStarted() && !ringOutAnimator.isStarted()) {
                            if (ringToggle) {
                                ringOutAnimator.start();
                            } else {
                                ringInAnimator.start();
                            }
                            ringToggle = !ringToggle;
                        }

                        if (!pulseUpAnimator.isStarted() && !pulseDownAnimator.isStarted()) {
                            if (pulseToggle) {
                                pulseDownAnimator.start();
                            } else {
                                pulseUpAnimator.start();
                            }
                            pulseToggle = !pulseToggle;
                        }

                        // Keeps the inner circle at a fixed size while the idle loops run.
                        setInnerCircleScale(1.f);
                    }
                } else {
                    // When not idle, the forward flash starts when flashToggle is false and the 50
                    // ms reverse when it is true, so the inner circle flickers 1 → 1.015 → 1.
                    if (!flashAnimator.isStarted()) {
                        if (flashToggle) {
                            flashAnimator.setDuration(50);
                            flashAnimator.reverse();
                        } else {
                            flashAnimator.setDuration(100);
                            flashAnimator.start();
                        }
                        flashToggle = !flashToggle;
                    }
                }

                // Layers are drawn back to front: outer circle, dotted background, blue, green and
                // white rings, dots, then inner circle.
                canvas.drawBitmap(outerCircleBitmap, outerCircleMatrix, paint);
                canvas.drawBitmap(dotsBackgroundBitmap, dotsBackgroundMatrix, paint);
                canvas.drawBitmap(blueBitmap, blueMatrix, paint);
                canvas.drawBitmap(greenBitmap, greenMatrix, paint);
                canvas.drawBitmap(whiteBitmap, whiteMatrix, paint);
                // The dots are drawn at natural size and centred by offsets; getWidth() / 2 is
                // integer division, so an odd size shifts the dots by half a pixel.
                canvas.drawBitmap(dotsBitmap,
                        centerX - dotsBitmap.getWidth() / 2,
                        centerY - dotsBitmap.getHeight() / 2,
                        paint);
                canvas.drawBitmap(innerCircleBitmap, innerCircleMatrix, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Puts the centre half an inner-circle height above the bottom edge and then 24 dp lower,
        // so the inner circle reaches 24 dp past the view's bottom. Example: h 600 and a 200 px
        // circle give 500 plus the 24 dp offset.
        centerY = h - innerCircleBitmap.getHeight() / 2 + GraphicUtil.dpToPxInt(24);
        centerX = w / 2f;
    }

    public void setEnergy(float energy) {
        previousEnergyLevel = energyLevel;
        // Doubles the energy, truncates it, then clamps it to 0–5: 1.7 → 3.4 → 3, 4.0 → 8 → 5, and
        // anything below 0.5 becomes 0 (idle).
        energyLevel = (int) (energy * 2.0f);

        if (energyLevel > 5) {
            energyLevel = 5;
        } else if (energyLevel < 0) {
            energyLevel = 0;
        }

        // Entering level 0 only sets idle; settled waits until updateFrame has eased the amplitude
        // and rings down to their level-0 values.
        if (energyLevel == 0) {
            if (!idle) {
                idle = true;
            }
        } else {
            // Leaving idle stops the idle loops and snaps every value to level 0, so updateFrame
            // eases up from a known start. Ending a running animator pushes its end value through
            // its update listener, so the scale resets must come after the end() calls.
            if (previousEnergyLevel == 0) {
                idle = false;
                settled = false;
                ringToggle = false;
                pulseToggle = false;
                ringInAnimator.end();
                ringOutAnimator.end();
                pulseUpAnimator.end();
                pulseDownAnimator.end();
                amplitude = amplitudeTargets[0];
                setWhiteScale(whiteTargets[0]);
                setGreenScale(greenTargets[0]);
                setBlueScale(blueTargets[0]);
                setOuterCircleScale(1.0f);
            }
        }
        // Set on every call, repeated levels included, so amplitude chases the most recent level.
        targetAmplitude = amplitudeTargets[energyLevel];
    }

    /**
     * Scales about the origin, then overwrites the translation so the bitmap's centre lands on
     * (centerX, centerY). Example: a 200 px wide bitmap at 0.8 with centerX 540 gets an x offset
     * of 540 − 80 = 460.
     */
    private void setBlueScale(float scale) {
        blueScale = Math.round(scale * 10000) / 10000f;
        blueMatrix.setScale(blueScale, blueScale);
        blueMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((blueBitmap.getWidth() * blueScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((blueBitmap.getHeight() * blueScale) / 2f);
        blueMatrix.setValues(matrixValues);
    }

    /**
     * Same rounding and centring as the blue ring; only the recording and speaking modes call it.
     */
    private void setDotsBackgroundScale(float scale) {
        dotsBackgroundScale = Math.round(scale * 10000) / 10000f;
        dotsBackgroundMatrix.setScale(dotsBackgroundScale, dotsBackgroundScale);
        dotsBackgroundMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((dotsBackgroundBitmap.getWidth() * dotsBackgroundScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((dotsBackgroundBitmap.getHeight() * dotsBackgroundScale) / 2f);
        dotsBackgroundMatrix.setValues(matrixValues);
    }

    /**
     * Same centring, but the rounded scale is not stored, because the energy mode draws the dots
     * unscaled.
     */
    private void setDotsScale(float scale) {
        scale = Math.round(scale * 10000) / 10000f;
        dotsMatrix.setScale(scale, scale);
        dotsMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((dotsBitmap.getWidth() * scale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((dotsBitmap.getHeight() * scale) / 2f);
        dotsMatrix.setValues(matrixValues);
    }

    /**
     * Green ring; the stored greenScale is the value that updateFrame steps from on the next tick.
     */
    private void setGreenScale(float scale) {
        greenScale = Math.round(scale * 10000) / 10000f;
        greenMatrix.setScale(greenScale, greenScale);
        greenMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((greenBitmap.getWidth() * greenScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((greenBitmap.getHeight() * greenScale) / 2f);
        greenMatrix.setValues(matrixValues);
    }

    /**
     * Called by the flash animator, the speaking and recording modes, and idle (at 1); the last
     * call before onDraw decides the drawn size.
     */
    private void setInnerCircleScale(float scale) {
        innerCircleScale = Math.round(scale * 10000) / 10000f;
        innerCircleMatrix.setScale(innerCircleScale, innerCircleScale);
        innerCircleMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((innerCircleBitmap.getWidth() * innerCircleScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((innerCircleBitmap.getHeight() * innerCircleScale) / 2f);
        innerCircleMatrix.setValues(matrixValues);
    }

    /**
     * Written by the wave, the pulse animators, the speaking and recording modes and setEnergy;
     * whichever runs last before a draw wins.
     */
    private void setOuterCircleScale(float scale) {
        outerCircleScale = Math.round(scale * 10000) / 10000f;
        outerCircleMatrix.setScale(outerCircleScale, outerCircleScale);
        outerCircleMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((outerCircleBitmap.getWidth() * outerCircleScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((outerCircleBitmap.getHeight() * outerCircleScale) / 2f);
        outerCircleMatrix.setValues(matrixValues);
    }

    /**
     * White ring, rounded and centred the same way; updateFrame reads whiteScale back for the next
     * step.
     */
    private void setWhiteScale(float scale) {
        whiteScale = Math.round(scale * 10000) / 10000f;
        whiteMatrix.setScale(whiteScale, whiteScale);
        whiteMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = centerX - ((whiteBitmap.getWidth() * whiteScale) / 2f);
        matrixValues[Matrix.MTRANS_Y] = centerY - ((whiteBitmap.getHeight() * whiteScale) / 2f);
        whiteMatrix.setValues(matrixValues);
    }
}
