/*
 * Drives a voice-input button built from a Lottie animation with an intensity view stacked over
 * it, both filling the frame. Playback runs in segments of one animation file. Each segment is a
 * ValueAnimator from startProgress to endProgress, and when it ends, progressListener reads
 * endProgress and the endRequested, resultPending and interrupted flags to replay that segment or
 * pick the next one. A session runs restartIdle (intro), then the intensity view's onSearchDone
 * (ready loop), then requestEnd and setResultPending, which take effect only at the next segment
 * end, and finally finishRecognition, which clears both flags. Callbacks from the intensity view
 * pass through viewIntensityListener, which updates this button first and then forwards them to
 * the listener given to setIntensityListener.
 */
package com.navercorp.android.smartboard.core.speechInput.soundsearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public class SoundSearchButton extends FrameLayout {
    protected LottieAnimationView animationView;
    protected SoundSearchIntensityView intensityView;
    /**
     * Replaced for every segment; startProgressAnimation cancels a running one first, so at most
     * one progress animator runs at a time.
     */
    protected ValueAnimator progressAnimator;
    /**
     * Start of the segment being played; onAnimationStart jumps the Lottie view here before the
     * first update tick.
     */
    private float startProgress;
    /**
     * End of the current segment. progressListener branches on its exact value, which works only
     * because it is assigned from the same float literals it is compared with.
     */
    private float endProgress;
    /**
     * Set by requestEnd and cleared only by finishRecognition; when a ready segment ends, it moves
     * playback to the wait segment 0.32 to 0.52.
     */
    private boolean endRequested;
    /**
     * Set by setResultPending and cleared only by finishRecognition; when a ready or wait segment
     * ends, it sends playback to the check or complete segment.
     */
    private boolean resultPending;
    /**
     * Set by startRecognition and stopRecognition; while true, the final segment's end skips
     * resetToIdle and resetLayout does nothing.
     */
    private boolean interrupted;
    /**
     * When a result is pending, true plays the check segment 0.52 to 0.88, and false plays the
     * complete segment 0.92 to 1.0.
     */
    private boolean useCheckIconAnim;
    /**
     * Outside listener that receives each intensity view callback after this class reacts to it;
     * may be null, and every forward checks for that.
     */
    private SoundSearchIntensityView.IntensityListener intensityListener;
    // Progress markers of the Lottie animation
    private final float progressStart = 0.0F;
    private final float progressIntroEnd = 0.16F;
    private final float progressReadyEnd = 0.32F;
    private final float progressWaitEnd = 0.52F;
    private final float progressCheckEnd = 0.88F;
    private final float progressCompleteStart = 0.92F;
    private final float progressEnd = 1.0F;
    /**
     * Length of a full 0 to 1 run; a segment lasts its width times 5000 ms, so 0.52 to 0.88 gives
     * 0.36 × 5000 = 1800 ms.
     */
    private final int fullDurationMs = 5000;
    private final Interpolator easeInOutInterpolator;
    private final Interpolator easeOutInterpolator;

    /**
     * The listener objects below are built once per button and reused by every animator it
     * creates.
     */
    private Animator.AnimatorListener progressListener;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    private ValueAnimator.AnimatorUpdateListener alphaUpdateListener;
    private SoundSearchIntensityView.IntensityListener viewIntensityListener;

    /**
     * Builds the interpolators and listeners before initViews, because initViews passes
     * viewIntensityListener to the intensity view and it must already be set.
     */
    public SoundSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cubic Bézier control points (x1, y1, x2, y2), with the curve running from (0,0) to
        // (1,1).
        this.easeInOutInterpolator = PathInterpolatorCompat.create(0.645F, 0.045F, 0.355F, 1.0F);
        this.easeOutInterpolator = PathInterpolatorCompat.create(0.215F, 0.61F, 0.355F, 1.0F);
        this.progressListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Segment-end state machine. A finished intro (0 to 0.16) only tells the intensity
                // view to begin recognition and starts no further Lottie segment.
                if (SoundSearchButton.this.endProgress == 0.16F) {
                    SoundSearchButton.this.intensityView.startRecognition();
                } else if (SoundSearchButton.this.endProgress == 0.32F) {
                    if (SoundSearchButton.this.endRequested) {
                        SoundSearchButton.this.startProgress = 0.32F;
                        SoundSearchButton.this.endProgress = 0.52F;
                        SoundSearchButton.this.startProgressAnimation();
                        // releaseWait follows the new segment's start, so the intensity view
                        // leaves its wait state once the Lottie view is already moving again.
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else if (SoundSearchButton.this.resultPending) {
                        if (SoundSearchButton.this.useCheckIconAnim) {
                            SoundSearchButton.this.startProgress = 0.52F;
                            SoundSearchButton.this.endProgress = 0.88F;
                        } else {
                            SoundSearchButton.this.startProgress = 0.92F;
                            SoundSearchButton.this.endProgress = 1.0F;
                        }

                        SoundSearchButton.this.startProgressAnimation();
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else {
                        // No flag is set, and startProgress and endProgress still hold 0.16 and
                        // 0.32, so the ready segment replays. It keeps looping every 800 ms or so
                        // until a flag appears.
                        SoundSearchButton.this.startProgressAnimation();
                    }
                } else if (SoundSearchButton.this.endProgress == 0.52F) {
                    if (SoundSearchButton.this.resultPending) {
                        if (SoundSearchButton.this.useCheckIconAnim) {
                            SoundSearchButton.this.startProgress = 0.52F;
                            SoundSearchButton.this.endProgress = 0.88F;
                        } else {
                            SoundSearchButton.this.startProgress = 0.92F;
                            SoundSearchButton.this.endProgress = 1.0F;
                        }

                        SoundSearchButton.this.startProgressAnimation();
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else {
                        SoundSearchButton.this.startProgressAnimation();
                    }
                } else if ((SoundSearchButton.this.endProgress == 0.88F || SoundSearchButton.this.endProgress == 1.0F) && !SoundSearchButton.this.interrupted) {
                    SoundSearchButton.this.intensityView.resetToIdle();
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Jumps to the segment start and shows the view, which onRecognitionDrawn may have set
                // to GONE.
                SoundSearchButton.this.animationView.setProgress(SoundSearchButton.this.startProgress);
                SoundSearchButton.this.animationView.setVisibility(View.VISIBLE);
            }
        };
        // Copies each animated value into the Lottie frame position; the cast holds because the
        // animator is always fed float values.
        this.progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SoundSearchButton.this.animationView.setProgress((Float)animation.getAnimatedValue());
            }
        };
        // Shared by the fade-out and fade-in animators of setClovaRecogMode; it changes only the
        // Lottie layer's alpha, not the intensity view.
        this.alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SoundSearchButton.this.animationView.setAlpha((Float)animation.getAnimatedValue());
            }
        };
        // Bridges the intensity view's callbacks: each one updates this button's playback or state
        // first and then forwards to intensityListener.
        this.viewIntensityListener = new SoundSearchIntensityView.IntensityListener() {
            @Override
            public void onStopAnimationEnd() {
                // Plays the complete segment. interrupted is cleared just after, so when those
                // roughly 400 ms end, the listener reaches resetToIdle.
                SoundSearchButton.this.startCompleteAnimation();
                SoundSearchButton.this.interrupted = false;
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onStopAnimationEnd();
                }

            }

            @Override
            public void onSearchDone() {
                // Starts the ready loop 0.16 to 0.32, which then repeats until requestEnd or
                // setResultPending.
                SoundSearchButton.this.startReadyAnimation();
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onSearchDone();
                }

            }

            @Override
            public void onStopRejected() {
                // Clears interrupted without touching playback, so a later resetLayout call works
                // again.
                SoundSearchButton.this.interrupted = false;
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onStopRejected();
                }

            }

            @Override
            public void onRecognitionDrawn() {
                // Hides the Lottie layer so only the intensity view shows until the next segment's
                // onAnimationStart.
                SoundSearchButton.this.animationView.setVisibility(View.GONE);
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onRecognitionDrawn();
                }

            }
        };
        this.initViews(context);
    }

    /**
     * Same setup as the two-argument constructor, written out again; a change to any listener
     * above must be made in both places.
     */
    public SoundSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.easeInOutInterpolator = PathInterpolatorCompat.create(0.645F, 0.045F, 0.355F, 1.0F);
        this.easeOutInterpolator = PathInterpolatorCompat.create(0.215F, 0.61F, 0.355F, 1.0F);
        this.progressListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (SoundSearchButton.this.endProgress == 0.16F) {
                    SoundSearchButton.this.intensityView.startRecognition();
                } else if (SoundSearchButton.this.endProgress == 0.32F) {
                    if (SoundSearchButton.this.endRequested) {
                        SoundSearchButton.this.startProgress = 0.32F;
                        SoundSearchButton.this.endProgress = 0.52F;
                        SoundSearchButton.this.startProgressAnimation();
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else if (SoundSearchButton.this.resultPending) {
                        if (SoundSearchButton.this.useCheckIconAnim) {
                            SoundSearchButton.this.startProgress = 0.52F;
                            SoundSearchButton.this.endProgress = 0.88F;
                        } else {
                            SoundSearchButton.this.startProgress = 0.92F;
                            SoundSearchButton.this.endProgress = 1.0F;
                        }

                        SoundSearchButton.this.startProgressAnimation();
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else {
                        SoundSearchButton.this.startProgressAnimation();
                    }
                } else if (SoundSearchButton.this.endProgress == 0.52F) {
                    if (SoundSearchButton.this.resultPending) {
                        if (SoundSearchButton.this.useCheckIconAnim) {
                            SoundSearchButton.this.startProgress = 0.52F;
                            SoundSearchButton.this.endProgress = 0.88F;
                        } else {
                            SoundSearchButton.this.startProgress = 0.92F;
                            SoundSearchButton.this.endProgress = 1.0F;
                        }

                        SoundSearchButton.this.startProgressAnimation();
                        SoundSearchButton.this.intensityView.releaseWait();
                    } else {
                        SoundSearchButton.this.startProgressAnimation();
                    }
                } else if ((SoundSearchButton.this.endProgress == 0.88F || SoundSearchButton.this.endProgress == 1.0F) && !SoundSearchButton.this.interrupted) {
                    SoundSearchButton.this.intensityView.resetToIdle();
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                SoundSearchButton.this.animationView.setProgress(SoundSearchButton.this.startProgress);
                SoundSearchButton.this.animationView.setVisibility(View.VISIBLE);
            }
        };
        this.progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SoundSearchButton.this.animationView.setProgress((Float)animation.getAnimatedValue());
            }
        };
        this.alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SoundSearchButton.this.animationView.setAlpha((Float)animation.getAnimatedValue());
            }
        };
        this.viewIntensityListener = new SoundSearchIntensityView.IntensityListener() {
            @Override
            public void onStopAnimationEnd() {
                SoundSearchButton.this.startCompleteAnimation();
                SoundSearchButton.this.interrupted = false;
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onStopAnimationEnd();
                }

            }

            @Override
            public void onSearchDone() {
                SoundSearchButton.this.startReadyAnimation();
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onSearchDone();
                }

            }

            @Override
            public void onStopRejected() {
                SoundSearchButton.this.interrupted = false;
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onStopRejected();
                }

            }

            @Override
            public void onRecognitionDrawn() {
                SoundSearchButton.this.animationView.setVisibility(View.GONE);
                if (SoundSearchButton.this.intensityListener != null) {
                    SoundSearchButton.this.intensityListener.onRecognitionDrawn();
                }

            }
        };
        this.initViews(context);
    }

    private void animateLayout(long startDelay, long duration, float translationY, float scale) {
        // Both children get identical delay, duration and targets so they stay aligned;
        // translationY and scale are absolute targets, not offsets.
        this.animationView.animate().setStartDelay(startDelay).setDuration(duration).translationY(translationY).scaleX(scale).scaleY(scale).start();
        this.intensityView.animate().setStartDelay(startDelay).setDuration(duration).translationY(translationY).scaleX(scale).scaleY(scale).start();
    }

    private void startCompleteAnimation() {
        // The complete segment, (1.0 − 0.92) × 5000, lasts roughly 400 ms; the float product is
        // truncated toward zero when cast to long.
        this.startProgress = 0.92F;
        this.endProgress = 1.0F;
        this.startProgressAnimation();
    }

    private void setMusicColor(int color) {
        // One filter object is shared by every key path. Each KeyPath names a layer and then its
        // Stroke or Fill content, covering the note, dot, check and reset layers.
        SimpleColorFilter colorFilter = new SimpleColorFilter(color);
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<ColorFilter>(colorFilter);
        this.animationView.addValueCallback(new KeyPath("readyNote_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_D", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_F", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyNote_G", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_D", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeCheck_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeCheck_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_D", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeNote_F", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_D", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetNote_F", "Fill"), LottieProperty.COLOR_FILTER, callback);
    }

    /**
     * Recolors the mic layers plus the shared dot and check layers. It is the variant setColor
     * uses.
     */
    private void setVoiceColor(int color) {
        SimpleColorFilter colorFilter = new SimpleColorFilter(color);
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<ColorFilter>(colorFilter);
        this.animationView.addValueCallback(new KeyPath("readyMic_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyMic_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyMic_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyMic_D", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("readyMic_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("thinkingDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("replyingDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_C", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeDot_D", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeCheck_A", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeCheck_B", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeMic_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeMic_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeMic_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeMic_D", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("completeMic_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetMic_A", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetMic_B", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetMic_C", "Stroke"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetMic_D", "Fill"), LottieProperty.COLOR_FILTER, callback);
        this.animationView.addValueCallback(new KeyPath("resetMic_E", "Stroke"), LottieProperty.COLOR_FILTER, callback);
    }

    private void initViews(Context context) {
        this.animationView = new LottieAnimationView(context);
        this.animationView.setClickable(false);
        // Loads the animation from the app's assets by file name; setClovaRecogMode loads the same
        // file again later.
        this.animationView.setAnimation("voice.json");
        // Fixed view ids, 1 for the Lottie layer and 2 for the intensity view.
        this.animationView.setId(1);
        this.intensityView = new SoundSearchIntensityView(context);
        this.intensityView.setOnIntensityListener(this.viewIntensityListener);
        this.intensityView.setId(2);
        // -1 is MATCH_PARENT. The intensity view is added second, so it draws above the Lottie
        // view and is the first to receive touches.
        LayoutParams params = new LayoutParams(-1, -1);
        this.addView(this.animationView, params);
        this.addView(this.intensityView, params);
    }

    private void startProgressAnimation() {
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.cancel();
        }

        // Each segment gets a fresh animator that reuses the shared listeners, so its end is
        // handled by the same state machine.
        this.progressAnimator = new ValueAnimator();
        this.progressAnimator.addListener(this.progressListener);
        this.progressAnimator.addUpdateListener(this.progressUpdateListener);
        this.progressAnimator.setFloatValues(new float[]{this.startProgress, this.endProgress});
        // Width times 5000 ms. For the ready segment, (0.32 − 0.16) × 5000 gives about 800 ms,
        // truncated toward zero.
        this.progressAnimator.setDuration((long)((this.endProgress - this.startProgress) * 5000.0F));
        this.progressAnimator.start();
    }

    private void startReadyAnimation() {
        // Ready segment. It is the loop that runs while waiting for requestEnd or
        // setResultPending.
        this.startProgress = 0.16F;
        this.endProgress = 0.32F;
        this.startProgressAnimation();
    }

    public void resetLayout() {
        // Eases both layers back to no vertical offset and scale 1 over 400 ms, but not while a
        // start or stop has left interrupted set.
        if (!this.interrupted) {
            this.animateLayout(0L, 400L, 0.0F, 1.0F);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the listener before cancelling, so the cancel's end callback cannot start
        // another segment or reset a view that is off screen.
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.removeListener(this.progressListener);
            this.progressAnimator.cancel();
        }

        super.onDetachedFromWindow();
    }

    public void requestEnd() {
        // Read only when a ready segment ends, so it takes effect at the end of the current loop
        // pass, not at once.
        this.endRequested = true;
    }

    /**
     * Sets interrupted before cancelling. It stays set until onStopAnimationEnd, onStopRejected or
     * restartIdle clears it, and until then resetLayout does nothing.
     */
    public boolean startRecognition() {
        this.interrupted = true;
        // Returns whatever the intensity view's cancelRecognition reports, passing it no end
        // listener.
        return this.intensityView.cancelRecognition((AnimationEndListener) null);
    }

    public void setResultPending() {
        // Read when a ready or wait segment ends; together with useCheckIconAnim, it picks the
        // final segment.
        this.resultPending = true;
    }

    public void setClovaRecogMode(boolean enabled) {
        if (enabled) {
            // When enabled, fades the Lottie layer out over 150 ms, reloads the animation while it
            // is invisible, then fades it back in over 150 ms, about 300 ms in all.
            final ValueAnimator fadeOut = new ValueAnimator();
            fadeOut.setDuration(150L);
            fadeOut.setFloatValues(new float[]{1.0F, 0.0F});
            fadeOut.setInterpolator(this.easeInOutInterpolator);
            fadeOut.addUpdateListener(this.alphaUpdateListener);
            final ValueAnimator fadeIn = new ValueAnimator();
            fadeIn.setDuration(150L);
            fadeIn.setFloatValues(new float[]{0.0F, 1.0F});
            fadeIn.setInterpolator(this.easeInOutInterpolator);
            fadeIn.addUpdateListener(this.alphaUpdateListener);
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SoundSearchButton.this.animationView.setAnimation("voice.json");
                    fadeIn.start();
                }
            });
            fadeOut.start();
        } else {
            // Disabled: reloads the animation at once, with no fade.
            this.animationView.setAnimation("voice.json");
        }

        // Called in both branches, so the intensity view switches to its alternate colors whatever
        // the value of enabled.
        this.intensityView.useAltColors();
    }

    public void setColor(int color) {
        // Colors only when both child views exist, which initViews in each constructor ensures.
        if (this.animationView != null && this.intensityView != null) {
            this.setVoiceColor(color);
            // Gives all three intensity colors the same value.
            this.intensityView.setColors(color, color, color);
        }
    }

    public void setIntensityListener(SoundSearchIntensityView.IntensityListener listener) {
        this.intensityListener = listener;
    }

    public void setOnAnimationEndListener(AnimationEndListener listener) {
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Passes the listener to both children and not to the frame itself, since the children
        // fill it and take the touches. A click listener also makes the Lottie view clickable
        // again, despite setClickable(false) in initViews.
        this.animationView.setOnClickListener(listener);
        this.intensityView.setOnClickListener(listener);
    }

    public void setUseCheckIconAnim(boolean useCheckIconAnim) {
        // Read only when a result is pending at a ready or wait segment end.
        this.useCheckIconAnim = useCheckIconAnim;
    }

    /**
     * Sets interrupted and removes the progress listener before cancel(), so the cancelled
     * animator neither starts another segment nor resets to idle.
     */
    public boolean stopRecognition() {
        this.interrupted = true;
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.removeListener(this.progressListener);
            this.progressAnimator.cancel();
        }

        // Returns whatever failRecognition reports, passing it no end listener.
        return this.intensityView.failRecognition((AnimationEndListener) null);
    }

    public void setIntensity(float volume, int level) {
        // Passes volume and level straight to the intensity view; the button adds no scaling of
        // its own.
        this.intensityView.onVolumeChanged(volume, level);
    }

    public void restartIdle() {
        // Clears interrupted first so this session's final segment can reset to idle, then
        // prepares the intensity view and plays the intro, 0 to 0.16, about 800 ms.
        this.interrupted = false;
        this.intensityView.prepareRecognition();
        this.startProgress = 0.0F;
        this.endProgress = 0.16F;
        this.startProgressAnimation();
    }

    public boolean finishRecognition() {
        // The only place both flags are cleared; without this call, the next session's ready loop
        // would act on the old flags as soon as it ends.
        this.endRequested = false;
        this.resultPending = false;
        // Returns the intensity view's endSearch result.
        return this.intensityView.endSearch(true);
    }
}
