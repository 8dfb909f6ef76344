/*
 * Draws three round-capped vertical bars around the view's center whose lengths follow the values
 * passed to onVolumeChanged, with extra bounce and stroke-width pulses driven by animators. A
 * Phase field acts as a state machine: the public methods check it and post numbered messages to a
 * Handler, and the handler changes phase, starts or winds down animators, and reports progress
 * through IntensityListener. The expected order is prepareRecognition, startRecognition,
 * onVolumeChanged calls, then endSearch, cancelRecognition or failRecognition. Bounce motion
 * finishes its current cycle, and once every bar has settled a follow-up message completes the
 * move back to IDLE or into a held state. The levels, waveAnimators and scaleAnimators arrays are
 * shared between animator callbacks and onDraw, which reads them each frame to place and size the
 * bars.
 */
package com.navercorp.android.smartboard.core.speechInput.soundsearch;

import app.util.GraphicUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.navercorp.android.smartboard.R;

import java.util.Arrays;

/**
 * Every per-bar array (levels, colors and the three animator arrays) holds three entries; index 0
 * is the left bar, 1 the center and 2 the right.
 */
public class SoundSearchIntensityView extends View {
    /**
     * Defaults are computed once when the class loads, via GraphicUtil.dpToPx; styled attributes
     * can override them per instance.
     */
    private static final int DEFAULT_BAR_WIDTH = GraphicUtil.dpToPx(4.0f);
    private static final int DEFAULT_BAR_SPACING = GraphicUtil.dpToPx(11.0f);
    private static final int DEFAULT_BOUNCE_DISTANCE = GraphicUtil.dpToPx(4.0f);
    private static final int DEFAULT_MAX_BAR_HEIGHT = GraphicUtil.dpToPx(25.0f);

    private final int[] defaultColors = new int[]{0xff02cb9e, 0xff00dd58, 0xff00b9eb};
    private final int[] altColors = new int[]{0xffffffff, 0xccffffff, 0xb3ffffff};
    // Message codes: 1 level update, 2 search end, 3 cancel, 4/6 stop animation finished,
    // 5 fail, 7 wave animators stopped, 8 reset to idle
    private final Handler handler;

    /**
     * Milliseconds a rise from level 0 to 1 takes; animateLevel scales it by the size of the jump.
     */
    private int riseDuration = 200;
    /**
     * Fixed milliseconds for a bar to fall back to 0, however high it was.
     */
    private int fallDuration = 350;
    /**
     * Half the stroke width: onDraw strokes each bar at barWidth * 2, times the pulse ratio.
     */
    private int barWidth = DEFAULT_BAR_WIDTH;
    /**
     * Edge-to-edge gap between unscaled bars; bar centers sit 2 * barWidth + barSpacing apart.
     */
    private int barSpacing = DEFAULT_BAR_SPACING;
    /**
     * Pixel amplitude of the bounce; wave values in -1..1 are multiplied by it.
     */
    private int bounceDistance = DEFAULT_BOUNCE_DISTANCE;
    /**
     * Line length of a bar at level 1, not counting the round caps that reach barWidth past each
     * end.
     */
    private int maxBarHeight = DEFAULT_MAX_BAR_HEIGHT;
    private int[] colors = defaultColors;
    /**
     * Read by every public method and message handler, and by onDraw to decide whether to paint.
     */
    private Phase phase = Phase.IDLE;
    /**
     * Per-bar level, 0 at rest and 1 when volume equals max; written by the rise/fall animators
     * and zeroed on reset.
     */
    private float[] levels;
    /**
     * Rise-then-fall set currently driving each bar, or null once it has ended.
     */
    private Animator[] sequenceAnimators;
    /**
     * Bounce animators, one per bar; during a wind-down each slot is nulled as its animator stops,
     * and all slots null means every bar has settled.
     */
    private ValueAnimator[] waveAnimators;
    /**
     * Stroke-width pulse animators; onDraw applies them whenever the array is non-null.
     */
    private ValueAnimator[] scaleAnimators;
    private IntensityListener listener;
    /**
     * Makes onRecognitionDrawn fire once per startRecognition, on the first frame drawn in
     * ON_RECOG.
     */
    private boolean listenerNotified;

    public SoundSearchIntensityView(Context context) {
        super(context);
        initAttributes(context, null);
        // The handler is tied to the looper of the thread that builds the view, so the message
        // codes below run one at a time on that thread in queue order.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Delayed level update from onVolumeChanged: arg1 is the bar index and obj
                        // the boxed volume ratio.
                        animateLevel(msg.arg1, (float) msg.obj);
                        break;
                    case 2:
                        // Search end while pulsing: stop the pulses and report done at once, since
                        // no bounce motion remains to settle.
                        if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            notifySearchDone();
                            phase = Phase.SEARCH_DONE_ANIM_KEEP_STATE;
                        } else if (phase == Phase.ON_RECOG) {
                            cancelWaveAnimators();
                            phase = Phase.SEARCH_DONE_ANIM;
                        }
                        break;
                    case 3:
                        if (phase == Phase.IDLE) break;
                        // No wave animators exist yet, so message 7 is posted directly; being
                        // queued, it is handled after RECOG_CANCEL_ANIM is set below and goes on
                        // to reset.
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            postReset();
                        } else {
                            // Each wave animator stops at its next cycle boundary; when the last
                            // one stops, message 7 arrives with the phase already set below.
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_CANCEL_ANIM;
                        break;
                    case 4:
                    case 6:
                        // End of a wind-down: a held search result moves to WAIT_IDLE without
                        // resetting its animators, anything else is reset to IDLE and redrawn.
                        if (listener != null) listener.onStopAnimationEnd();
                        if (phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            phase = Phase.WAIT_IDLE;
                        } else {
                            phase = Phase.IDLE;
                            resetAnimations();
                            ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        }
                        break;
                    case 5:
                        if (phase == Phase.IDLE) break;
                        // Same settling as a cancel, but message 7 in RECOG_FAIL_ANIM then plays
                        // the short bounce from startSearchAnimators, and message 6 ends it.
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            // Pulsing has no bounce to wait for, so the short failure bounce
                            // starts here directly.
                            stopScaleAnimators();
                            startSearchAnimators();
                        } else {
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_FAIL_ANIM;
                        break;
                    case 7:
                        // All wave animators have stopped: finish whatever transition the current
                        // phase was waiting for.
                        if (phase == Phase.RECOG_CANCEL_ANIM) {
                            postReset();
                        } else if (phase == Phase.RECOG_FAIL_ANIM) {
                            startSearchAnimators();
                        } else if (phase == Phase.SEARCH_DONE_ANIM || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            notifySearchDone();
                        } else if (phase == Phase.ON_SEARCH) {
                            // After settling in ON_SEARCH, the bars start pulsing their stroke
                            // width.
                            startScaleAnimators();
                            phase = Phase.ON_SEARCH_SCALING;
                        }
                        break;
                    case 8:
                        // Posted by resetToIdle after the queue is cleared; forces IDLE from any
                        // phase.
                        phase = Phase.IDLE;
                        resetAnimations();
                        ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        break;
                }
            }
        };
    }

    /**
     * Attributes from XML override the size and timing defaults here.
     */
    public SoundSearchIntensityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        // Same message handling as the one-argument constructor; see the comments there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        animateLevel(msg.arg1, (float) msg.obj);
                        break;
                    case 2:
                        if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            notifySearchDone();
                            phase = Phase.SEARCH_DONE_ANIM_KEEP_STATE;
                        } else if (phase == Phase.ON_RECOG) {
                            cancelWaveAnimators();
                            phase = Phase.SEARCH_DONE_ANIM;
                        }
                        break;
                    case 3:
                        if (phase == Phase.IDLE) break;
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            postReset();
                        } else {
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_CANCEL_ANIM;
                        break;
                    case 4:
                    case 6:
                        if (listener != null) listener.onStopAnimationEnd();
                        if (phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            phase = Phase.WAIT_IDLE;
                        } else {
                            phase = Phase.IDLE;
                            resetAnimations();
                            ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        }
                        break;
                    case 5:
                        if (phase == Phase.IDLE) break;
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            startSearchAnimators();
                        } else {
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_FAIL_ANIM;
                        break;
                    case 7:
                        if (phase == Phase.RECOG_CANCEL_ANIM) {
                            postReset();
                        } else if (phase == Phase.RECOG_FAIL_ANIM) {
                            startSearchAnimators();
                        } else if (phase == Phase.SEARCH_DONE_ANIM || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            notifySearchDone();
                        } else if (phase == Phase.ON_SEARCH) {
                            startScaleAnimators();
                            phase = Phase.ON_SEARCH_SCALING;
                        }
                        break;
                    case 8:
                        phase = Phase.IDLE;
                        resetAnimations();
                        ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        break;
                }
            }
        };
    }

    public SoundSearchIntensityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        // Same message handling as the one-argument constructor; see the comments there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        animateLevel(msg.arg1, (float) msg.obj);
                        break;
                    case 2:
                        if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            notifySearchDone();
                            phase = Phase.SEARCH_DONE_ANIM_KEEP_STATE;
                        } else if (phase == Phase.ON_RECOG) {
                            cancelWaveAnimators();
                            phase = Phase.SEARCH_DONE_ANIM;
                        }
                        break;
                    case 3:
                        if (phase == Phase.IDLE) break;
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            postReset();
                        } else {
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_CANCEL_ANIM;
                        break;
                    case 4:
                    case 6:
                        if (listener != null) listener.onStopAnimationEnd();
                        if (phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            phase = Phase.WAIT_IDLE;
                        } else {
                            phase = Phase.IDLE;
                            resetAnimations();
                            ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        }
                        break;
                    case 5:
                        if (phase == Phase.IDLE) break;
                        if (phase == Phase.RECOG_PREPARE_ANIM) {
                            sendEmptyMessage(7);
                        } else if (phase == Phase.ON_SEARCH_SCALING) {
                            stopScaleAnimators();
                            startSearchAnimators();
                        } else {
                            cancelWaveAnimators();
                        }
                        phase = Phase.RECOG_FAIL_ANIM;
                        break;
                    case 7:
                        if (phase == Phase.RECOG_CANCEL_ANIM) {
                            postReset();
                        } else if (phase == Phase.RECOG_FAIL_ANIM) {
                            startSearchAnimators();
                        } else if (phase == Phase.SEARCH_DONE_ANIM || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                            notifySearchDone();
                        } else if (phase == Phase.ON_SEARCH) {
                            startScaleAnimators();
                            phase = Phase.ON_SEARCH_SCALING;
                        }
                        break;
                    case 8:
                        phase = Phase.IDLE;
                        resetAnimations();
                        ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                        break;
                }
            }
        };
    }

    /**
     * Starts one endless 1200 ms bounce per bar so the bars move as a travelling wave; the
     * animators only trigger redraws, and onDraw reads their values.
     */
    private void startWaveAnimators() {
        waveAnimators = new ValueAnimator[3];
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
            }
        };

        for (int i = 0; i < waveAnimators.length; i++) {
            final ValueAnimator waveAnimator = ValueAnimator.ofFloat(0.f, 1.f);
            waveAnimator.setInterpolator(new DoubleWaveInterpolator());
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.setRepeatMode(ValueAnimator.RESTART);
            waveAnimator.setDuration(1200);
            // Delays of 0, 100 and 200 ms put each bar one step behind the one to its left.
            waveAnimator.setStartDelay(i * 100);
            waveAnimator.addUpdateListener(animatorUpdateListener);
            waveAnimators[i] = waveAnimator;
            waveAnimator.start();
        }
    }

    /**
     * Posts the stop-finished code directly, for cases with no animation left to wait for.
     */
    private void postReset() {
        handler.sendEmptyMessage(4);
    }

    /**
     * Short bounce used after a failure: values 0 to .3 give about a third of the full amplitude,
     * and each bar plays five 300 ms cycles (one run plus four repeats).
     */
    private void startSearchAnimators() {
        waveAnimators = new ValueAnimator[3];
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
            }
        };

        for (int i = 0; i < waveAnimators.length; i++) {
            final ValueAnimator waveAnimator = ValueAnimator.ofFloat(0.f, .3f);
            waveAnimator.setInterpolator(new DoubleWaveInterpolator());
            waveAnimator.setRepeatCount(4);
            waveAnimator.setRepeatMode(ValueAnimator.RESTART);
            waveAnimator.setDuration(300);
            // Delays of 0, 40 and 80 ms; the right bar starts last and so ends last.
            waveAnimator.setStartDelay(i * 40);
            waveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the last animator posts message 6, so the end is reported once after
                    // all three finish; resetAnimations removes this listener before ending them,
                    // so a reset posts nothing.
                    if (animation == waveAnimators[waveAnimators.length - 1]) {
                        handler.sendEmptyMessage(6);
                    }
                }
            });
            waveAnimator.addUpdateListener(animatorUpdateListener);
            waveAnimators[i] = waveAnimator;
            waveAnimator.start();
        }
    }

    /**
     * Without a listener the phase is left unchanged here; with one, it moves to the held state.
     */
    private void notifySearchDone() {
        if (listener != null) {
            listener.onSearchDone();
            phase = Phase.SEARCH_DONE_ANIM_KEEP_STATE;
        }
    }

    /**
     * Winds down the bounce without a jump: a running animator is cancelled at its next repeat,
     * where DoubleWaveInterpolator is back at 0 and the bar is at rest, and one that is not
     * running is cancelled at once.
     */
    private void cancelWaveAnimators() {
        if (waveAnimators != null) {
            for (final ValueAnimator waveAnimator : waveAnimators) {
                if (null == waveAnimator) continue;
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Counts null slots after clearing this animator's own slot; with slots
                        // [a, null, c] and a finishing, the count is 2 and nothing is sent, and c
                        // finishing later makes it 3 and posts message 7.
                        int endedCount = 0;
                        for (int i = 0; i < waveAnimators.length; i++) {
                            if (waveAnimators[i] == waveAnimator) {
                                waveAnimators[i] = null;
                            } else if (null != waveAnimators[i]) {
                                continue;
                            }
                            ++endedCount;
                        }

                        if (endedCount == waveAnimators.length) {
                            handler.sendEmptyMessage(7);
                        }
                    }
                };

                if (waveAnimator.isRunning()) {
                    waveAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // Cancelling inside the repeat callback keeps the next cycle from
                            // playing.
                            waveAnimator.cancel();
                            runnable.run();
                        }
                    });
                } else {
                    waveAnimator.cancel();
                    runnable.run();
                }
            }
        }
    }

    /**
     * Lowering the repeat count lets each pulse animator stop instead of looping forever; the
     * array is dropped at once, so onDraw stops reading it and strokes return to base width on the
     * next frame.
     */
    private void stopScaleAnimators() {
        if (scaleAnimators != null) {
            for (ValueAnimator animator : scaleAnimators) {
                animator.setRepeatCount(0);
            }
        }
        scaleAnimators = null;
    }

    /**
     * Animator listeners are removed before end() so ending does not fire end or repeat callbacks
     * back into the state machine; the arrays themselves are kept.
     */
    private void resetAnimations() {
        if (scaleAnimators != null) {
            for (ValueAnimator animator : scaleAnimators) {
                if (animator == null) continue;
                animator.removeAllListeners();
                animator.end();
            }
        }

        if (waveAnimators != null) {
            for (ValueAnimator animator : waveAnimators) {
                if (animator == null) continue;
                animator.removeAllListeners();
                animator.end();
            }
        }
        // Zeroed levels make later draws show flat bars.
        Arrays.fill(levels, 0.f);
    }

    /**
     * Styled attributes are read only when attrs is given, so the one-argument constructor keeps
     * the field defaults; the TypedArray is recycled even if a read throws.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IntensityView, 0, 0);
            try {
                riseDuration = typedArray.getInteger(7, 200);
                fallDuration = typedArray.getInteger(6, 350);
                barWidth = typedArray.getDimensionPixelSize(4, DEFAULT_BAR_WIDTH);
                barSpacing = typedArray.getDimensionPixelSize(2, DEFAULT_BAR_SPACING);
                bounceDistance = typedArray.getDimensionPixelSize(5, DEFAULT_BOUNCE_DISTANCE);
                maxBarHeight = typedArray.getDimensionPixelSize(3, DEFAULT_MAX_BAR_HEIGHT);
            } finally {
                typedArray.recycle();
            }
        }
        // Fixed at three entries; onDraw and every animator array rely on this count.
        sequenceAnimators = new Animator[3];
        levels = new float[3];
        Arrays.fill(levels, 0.f);
        colors = defaultColors;
    }

    /**
     * Acts only in ON_RECOG, so delayed updates that arrive after the phase changes are dropped. A
     * level at or below the current one is ignored and the running fall continues; a higher one
     * starts a new rise-then-fall from the current height.
     */
    private void animateLevel(final int index, final float level) {
        if (phase != Phase.ON_RECOG) return;
        if (levels[index] < level) {
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    levels[index] = (float) animation.getAnimatedValue();
                    ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
                }
            };

            ValueAnimator riseAnimator = ValueAnimator.ofFloat(levels[index], level);
            // Rise time is proportional to the jump: with riseDuration 200, going from .2 to .7
            // takes 200 * .5 = 100 ms.
            riseAnimator.setDuration((long) (riseDuration * (level - levels[index])));
            riseAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            riseAnimator.addUpdateListener(animatorUpdateListener);

            // The fall starts from the new peak and takes fallDuration whatever the height.
            ValueAnimator fallAnimator = ValueAnimator.ofFloat(level, 0.f);
            fallAnimator.setDuration(fallDuration);
            fallAnimator.setInterpolator(new FastOutSlowInInterpolator());
            fallAnimator.addUpdateListener(animatorUpdateListener);

            AnimatorSet as = new AnimatorSet();
            as.playSequentially(riseAnimator, fallAnimator);
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A replaced set may end later; the identity check keeps it from clearing its
                    // successor's slot.
                    if (animation == sequenceAnimators[index]) {
                        sequenceAnimators[index] = null;
                    }
                }
            });
            as.start();

            // The previous set is ended while its slot still points to it, so its end listener
            // clears the slot before the new set is stored.
            if (sequenceAnimators[index] != null) {
                sequenceAnimators[index].end();
            }
            sequenceAnimators[index] = as;
        }
    }

    /**
     * Endless 600 ms stroke pulses per bar, staggered by 100 ms; PingPongInterpolator takes each
     * ratio from 1 up to 1.5 and back within one cycle.
     */
    private void startScaleAnimators() {
        scaleAnimators = new ValueAnimator[3];
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(SoundSearchIntensityView.this);
            }
        };

        for (int i = 0; i < scaleAnimators.length; i++) {
            final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
            scaleAnimator.setInterpolator(new PingPongInterpolator());
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleAnimator.setDuration(600);
            scaleAnimator.setStartDelay(i * 100);
            scaleAnimator.addUpdateListener(animatorUpdateListener);
            scaleAnimators[i] = scaleAnimator;
            scaleAnimator.start();
        }
    }

    /**
     * Moves on only after a successful prepareRecognition: levels are zeroed and bouncing starts.
     * listenerNotified is cleared in every case so the next ON_RECOG frame reports
     * onRecognitionDrawn.
     */
    public void startRecognition() {
        listenerNotified = false;
        if (phase == Phase.RECOG_PREPARE_ANIM) {
            Arrays.fill(levels, 0.f);
            phase = Phase.ON_RECOG;
            startWaveAnimators();
        }
    }

    /**
     * Accepts a new session only from IDLE and returns false otherwise; for example a view held in
     * WAIT_IDLE refuses until resetToIdle moves it back.
     */
    public boolean prepareRecognition() {
        if (phase != Phase.IDLE) return false;
        phase = Phase.RECOG_PREPARE_ANIM;
        return true;
    }

    /**
     * Lets a held search result move to WAIT_IDLE; other phases are left alone.
     */
    public void releaseWait() {
        if (phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
            phase = Phase.WAIT_IDLE;
        }
    }

    /**
     * Clearing the queue first drops pending level updates and any half-finished transition, so
     * message 8 lands the view in IDLE whatever the phase.
     */
    public void resetToIdle() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ON_RECOG falls through to the drawing phases after notifying the listener; phases not
        // listed, such as RECOG_PREPARE_ANIM, ON_SEARCH_SCALING, WAIT_IDLE and
        // SEARCH_DONE_ANIM_KEEP_STATE, leave draw false so no bars are painted.
        boolean draw = false;
        switch (phase) {
            case ON_RECOG:
                // Without a listener the flag stays false and the check repeats on later frames.
                if (!listenerNotified) {
                    if (null != listener) {
                        listener.onRecognitionDrawn();
                        listenerNotified = true;
                    }
                }
            case RECOG_CANCEL_ANIM:
            case RECOG_FAIL_ANIM:
            case ON_SEARCH:
            case SEARCH_DONE_ANIM:
                draw = true;
                break;
            case IDLE:
                break;
        }

        /// 그리기 시작!
        final int WIDTH = getMeasuredWidth();
        final int HEIGHT = getMeasuredHeight();
        final int CENTERX = WIDTH / 2;

        final int DOUBLE_BAR_WIDTH = barWidth * 2;

        int[] centerX = new int[3];

        centerX[1] = CENTERX;
        // Runs once with i = 1, placing the side bars one step left and right; width 100, barWidth
        // 4 and barSpacing 11 give centers 31, 50 and 69.
        for (int i = 1; 1 - i >= 0; ++i) {
            centerX[1 - i] = centerX[1] - i * (DOUBLE_BAR_WIDTH + barSpacing);
            centerX[i + 1] = centerX[1] + i * (DOUBLE_BAR_WIDTH + barSpacing);
        }
        centerX[0] = centerX[0];
        centerX[2] = centerX[2];

        final float strokeWidth = barWidth;
        final int CENTERY = HEIGHT / 2;

        // A fresh Paint is built each frame and copied per bar so each bar's width and color stay
        // separate.
        final Paint lineBasePaint = new Paint();
        lineBasePaint.setStrokeWidth(strokeWidth * 2.f);
        lineBasePaint.setDither(true);
        lineBasePaint.setAntiAlias(true);
        lineBasePaint.setStyle(Paint.Style.STROKE);
        lineBasePaint.setStrokeJoin(Paint.Join.ROUND);
        lineBasePaint.setStrokeCap(Paint.Cap.ROUND);

        // Bar length in pixels, truncated: level .6 with maxBarHeight 25 gives 15.
        int[] heightArray = new int[3];
        for (int i = 0; i < heightArray.length; ++i) {
            heightArray[i] = (int) (maxBarHeight * levels[i]);
        }

        int[] heightOffsets = new int[3];
        int[] xOffsets = new int[3];
        float[] strokeWidthRatio = new float[3];
        Arrays.fill(heightOffsets, 0);
        Arrays.fill(xOffsets, 0);
        Arrays.fill(strokeWidthRatio, 1.f);

        // Pulse ratio per bar, clamped so a stroke is never thinner than its base width.
        if (scaleAnimators != null) {
            for (int i = 0; i < scaleAnimators.length; ++i) {
                strokeWidthRatio[i] = (float) scaleAnimators[i].getAnimatedValue();
                if (strokeWidthRatio[i] < 1.f) strokeWidthRatio[i] = 1.f;
            }
        }

        // Bounce offset in pixels, 0 for a nulled, settled slot; with bounceDistance 4 and a wave
        // value of -.5 the bar shifts up by 2.
        if (waveAnimators != null) {
            for (int i = 0; i < waveAnimators.length; ++i) {
                if (null == waveAnimators[i]) continue;
                heightOffsets[i] = (int) ((float) waveAnimators[i].getAnimatedValue() * bounceDistance);
            }
        }

        if (draw) {
            for (int i = 0; i < centerX.length; ++i) {
                if (centerX[i] == -1) continue;
                int height = heightArray[i];
                int heightOffset = heightOffsets[i];

                // The bounce fades fast as the bar grows, and the int result is truncated: height
                // 2 of 25 gives .92^20 ≈ .19, so an offset of 4 becomes 0, and height 15 gives
                // .4^20, practically 0. Bars of length 0 or 1 bounce at full amplitude.
                if (heightArray[i] > 1) {
                    float ratio = (float) height / maxBarHeight;
                    heightOffset *= Math.pow(1 - ratio, 20);
                }

                // Integer halves center the bar on CENTERY; an odd height loses one pixel.
                int startY = CENTERY - height / 2;
                int endY = CENTERY + height / 2;

                // Height 0 or 1 gives equal ends, so the line is stretched to one pixel and its
                // round caps draw a dot.
                if (startY == endY) {
                    startY--;
                }

                int lineCenterX = centerX[i] + xOffsets[i];
                Paint paint = new Paint(lineBasePaint);
                // Base width 2 * barWidth times the pulse ratio; 8 px at ratio 1.5 becomes 12.
                paint.setStrokeWidth(lineBasePaint.getStrokeWidth() * strokeWidthRatio[i]);
                paint.setColor(colors[i]);
                // Both ends shift by the bounce offset, so the whole bar moves.
                canvas.drawLine(lineCenterX, startY + heightOffset, lineCenterX, endY + heightOffset, paint);
            }
        }
    }

    /**
     * The usual path is IDLE, RECOG_PREPARE_ANIM, ON_RECOG, then a cancel, fail or search-done
     * phase while the bounce settles, ending in IDLE or in the held SEARCH_DONE_ANIM_KEEP_STATE,
     * which releaseWait turns into WAIT_IDLE.
     */
    private enum Phase {
        WAIT_IDLE,
        IDLE,
        RECOG_PREPARE_ANIM,
        ON_RECOG,
        RECOG_CANCEL_ANIM,
        RECOG_FAIL_ANIM,
        RECOG_DONE_ANIM,
        ON_SEARCH,
        ON_SEARCH_SCALING,
        SEARCH_DONE_ANIM,
        SEARCH_DONE_ANIM_KEEP_STATE,
    }

    /**
     * Accepted only while preparing or recognizing; otherwise the listener hears onStopRejected
     * and false is returned. The wind-down itself runs later through message 3.
     */
    public boolean cancelRecognition(AnimationEndListener recognitionCallback) {
        if (phase == Phase.RECOG_PREPARE_ANIM || phase == Phase.ON_RECOG) {
            handler.sendEmptyMessage(3);
            return true;
        } else {
            if (listener != null) listener.onStopRejected();
            return false;
        }
    }

    /**
     * Accepted while recognizing, searching or pulsing; the cancel flag travels as the message
     * object.
     */
    public boolean endSearch(boolean cancel) {
        if (phase == Phase.ON_SEARCH || phase == Phase.ON_RECOG || phase == Phase.ON_SEARCH_SCALING) {
            handler.obtainMessage(2, cancel).sendToTarget();
            return true;
        }

        return false;
    }

    public void setOnIntensityListener(IntensityListener listener) {
        this.listener = listener;
    }

    /**
     * Same acceptance rule as cancelRecognition, but the wind-down goes through message 5 and
     * finishes with the short failure bounce.
     */
    public boolean failRecognition(AnimationEndListener callback) {
        if (phase == Phase.RECOG_PREPARE_ANIM || phase == Phase.ON_RECOG) {
            handler.sendEmptyMessage(5);
            return true;
        } else {
            if (listener != null) listener.onStopRejected();
            return false;
        }
    }

    /**
     * Volume becomes a ratio of max and is sent to each bar 100 ms apart, so one reading sweeps
     * left to right; volume equal to max gives level 1. Float division by a zero max gives
     * infinity or NaN instead of throwing.
     */
    public void onVolumeChanged(float volume, float max) {
        if (phase == Phase.ON_RECOG) {
            float vol = volume / max;
            for (int i = 0; i < levels.length; ++i) {
                handler.sendMessageDelayed(handler.obtainMessage(1, i, 0, vol), i * 100);
            }
        }
    }

    public void useAltColors() {
        colors = altColors;
    }

    /**
     * c0 colors the left bar and c2 the right; the view is not invalidated, so the change shows on
     * the next draw.
     */
    public void setColors(int c0, int c1, int c2) {
        colors = new int[]{c0, c1, c2};
    }

    /**
     * Callbacks come from the handler's thread or from onDraw: onStopAnimationEnd after message 4
     * or 6, onRecognitionDrawn on the first ON_RECOG frame, onStopRejected when a cancel or fail
     * request is refused, onSearchDone from notifySearchDone.
     */
    public interface IntensityListener {
        void onStopAnimationEnd();

        void onRecognitionDrawn();

        void onStopRejected();

        void onSearchDone();
    }

    /**
     * Maps one cycle to a full wave 0, -1, 1, 0 with smooth turns, so each repeat of the bounce
     * starts and ends at rest.
     */
    private static class DoubleWaveInterpolator implements TimeInterpolator {
        private AccelerateDecelerateInterpolator decelerator
                = new AccelerateDecelerateInterpolator();

        @Override
        public float getInterpolation(float input) {
            // Traced: input 0 gives 1 - .5 * 2 = 0, .25 gives -1, .5 gives -1 + .5 * 2 = 0, .75
            // gives 1, and 1 gives 0 again.
            if (input < .25f)
                return 1.f - decelerator.getInterpolation(input * 2.f + .5f) * 2.f;
            else if (input < .75f)
                return -1.f + decelerator.getInterpolation((input - .25f) * 2.f) * 2.f;
            else
                return 1.f - decelerator.getInterpolation((input - .75f) * 2.f) * 2.f;
        }
    }

    /**
     * Rises from 0 to 1 over the first half and falls back to 0, so a pulse from 1.0 to 1.5
     * returns to base width at each cycle end.
     */
    private static class PingPongInterpolator implements TimeInterpolator {
        private AccelerateDecelerateInterpolator decelerator
                = new AccelerateDecelerateInterpolator();

        @Override
        public float getInterpolation(float input) {
            // Input .25 gives the accelerate-decelerate value at .5, which is .5; input .5 gives 1
            // and input 1 gives 0.
            if (input < .5f)
                return decelerator.getInterpolation(input * 2.f);
            else
                return 1.f - decelerator.getInterpolation((input - .5f) * 2.f);
        }
    }
}
