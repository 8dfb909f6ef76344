/*
 * Draws a three-dot voice-input indicator whose bars, a bent line and a centred icon animate
 * through recognition, search, cancel and fail stages. Public methods check the current phase and
 * only post messages to phaseHandler, which is the single place where phase changes and animators
 * start or stop. Animator listeners post further messages when a stage ends, so the stages chain
 * one after another on that handler's thread. onDraw reads phase, levels and the live animator
 * values on each frame and never changes phase. A second handler tints the background between the
 * base and accent colours according to the input level.
 */
package com.navercorp.android.smartboard.core.speech;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.util.Arrays;

/**
 * 인식 레벨에 따라 움직이는 점이 있는 인식 결과를 보여주는 뷰
 */
public class IntensityView extends View {
    /**
     * Defaults are converted from dp to pixels once, at class load, and are used when the XML
     * omits an attribute or no attributes are given.
     */
    private static final int DEFAULT_DOT_WIDTH = GraphicUtil.dpToPx(4);
    private static final int DEFAULT_DOT_SPACING = GraphicUtil.dpToPx(5);
    private static final int DEFAULT_DOT_OFFSET = GraphicUtil.dpToPx(4);
    private static final int DEFAULT_MAX_HEIGHT = GraphicUtil.dpToPx(26);
    /**
     * Icon drawn at the centre while idle, during fades and at the end of the scan; loaded once in
     * readAttributes, and when it stays null no icon is drawn.
     */
    private Drawable drawable;
    /**
     * Called from phaseHandler when the cancel fade or the scan animation ends, before the view
     * goes to IDLE or WAIT_IDLE.
     */
    public interface OnEndListener {
        void onStateEnd();
    }


    // 현재 재생되고 있는 애니메이션
    private ValueAnimator fadeAnimator;
    /**
     * Counts integer values 0 to 1540 linearly over 1540 ms, so its value is the elapsed time in
     * ms; it stays set after it ends until releaseAnimators, which lets WAIT_IDLE keep drawing its
     * last frame.
     */
    private ValueAnimator scanAnimator;
    private ValueAnimator colorAnimator;
    /**
     * Set only while dots pulse in the search stage; onDraw uses each value as a stroke-width
     * multiplier for its dot.
     */
    private ValueAnimator[] scaleAnimators;
    /**
     * Three repeating animators during recognition, or three five-pass animators during the fail
     * stage; stopLoopAnimation nulls each entry as it halts and treats an all-null array as
     * finished.
     */
    private ValueAnimator[] loopAnimators;
    /**
     * One up-then-down AnimatorSet per dot; a slot is cleared when the set stored in it ends.
     */
    private Animator[] levelAnimators;

    // 음성 레벨에 따라 각 인디케이터 별로 현재 높이
    private float[] levels;

    // View XML attributes
    private int drawableResId = 0;
    /**
     * Fallback colours, replaced by XML values in readAttributes; currentColor follows the tint
     * actually applied to the background.
     */
    private int baseColor = 0xFF00C73C;
    private int accentColor = 0xFF2F96F9;
    /**
     * levelDuration is the rise time in ms for a full 0 to 1 level jump and is scaled by the size
     * of each jump; levelFadeDuration is the fixed fall time back to 0.
     */
    private int levelDuration = 200;
    private int levelFadeDuration = 350;
    /**
     * Pixel geometry: each dot is stroked 2 * dotWidth wide, dot centres sit 2 * dotWidth +
     * dotSpacing apart, and a level of 1.0 draws a bar maxHeight tall.
     */
    private int dotWidth = DEFAULT_DOT_WIDTH;
    private int dotSpacing = DEFAULT_DOT_SPACING;
    private int dotOffset = DEFAULT_DOT_OFFSET;
    private int maxHeight = DEFAULT_MAX_HEIGHT;
    // 인식 단계 Phase 처리를 위한 변수
    private Phase phase = Phase.IDLE;
    // 인식 단계 전환 및 애니메이션 연결을 처리하는 핸들러
    private Handler phaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Messages.START:  // 인식 준비 애니메이션 시작
                    startPrepareFade();
                    // The prepare fade is already running when the phase is set; its end callback
                    // arrives later as a LOOP message and checks this phase.
                    phase = Phase.RECOG_PREPARE_ANIM;
                    break;
                case Messages.LOOP:  // 준비 애니메이션 종료 후 루프 애니메이션 시작
                    if (phase == Phase.RECOG_PREPARE_ANIM) {
                        // Clearing fadeAnimator makes onDraw stop the fade effect and stop drawing
                        // the icon, and zeroed levels make every bar start flat.
                        fadeAnimator = null;
                        Arrays.fill(levels, 0);
                        startLoopAnimation();
                        phase = Phase.ON_RECOG;
                    } else if (phase == Phase.RECOG_FAIL_ANIM) {
                        // A failure raised during the prepare fade still gets this LOOP; clearing
                        // the fade lets the fail animation draw plain dots while the phase stays
                        // RECOG_FAIL_ANIM.
                        fadeAnimator = null;
                    }
                    break;
                case Messages.SEARCH:  // 검색 애니메이션 시작
                    // The scale pulse does not start here; it starts from LOOP_STOPPED once every
                    // loop dot has halted at a cycle end.
                    stopLoopAnimation();
                    phase = Phase.ON_SEARCH;
                    break;
                case Messages.STOP:  // 인식 취소
                    if (phase == Phase.RECOG_PREPARE_ANIM) {  // 준비 중이면 바로 취소 페이드를 시작한다
                        // The phase is assigned below, before this queued message runs, so
                        // LOOP_STOPPED sees RECOG_CANCEL_ANIM and starts the cancel fade; the
                        // prepare fade's own later LOOP then matches neither branch.
                        phaseHandler.sendEmptyMessage(Messages.LOOP_STOPPED);
                    } else if (phase == Phase.ON_SEARCH_SCALING) {
                        stopScaleAnimation();
                        startCancelFade();
                    } else {  // 루프 애니메이션이 멈춘 후 취소 페이드를 시작한다
                        // LOOP_STOPPED only arrives after each loop dot reaches its next cycle
                        // end, so the cancel fade can start up to one 1200 ms cycle later.
                        stopLoopAnimation();
                    }
                    phase = Phase.RECOG_CANCEL_ANIM;
                    break;
                case Messages.RECOG_RESET: // 취소 페이드 애니메이션 종료
                case Messages.SEARCH_RESET: // 검색 완료 애니메이션 종료
                    // The listener is called on both the normal and the keep-state path, because
                    // it runs before the KEEP_STATE check.
                    if (listener != null) {
                        listener.onStateEnd();
                    }
                    // Keep-state ends in WAIT_IDLE without releasing animators: scanAnimator stays
                    // at 1540, so onDraw keeps drawing the final line until reset() is called.
                    if (phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                        phase = Phase.WAIT_IDLE;
                        return;
                    }
                    // fall through: View 초기화
                case Messages.RESET:
                    // Reached from RESET or by falling through; releaseAnimators strips listeners
                    // before ending each animator, so ending them posts no further stage messages.
                    phase = Phase.IDLE;
                    releaseAnimators();
                    currentColor = baseColor;
                    ViewCompat.postInvalidateOnAnimation(IntensityView.this);
                    break;
                case Messages.RECOG_FINISH: // 검색 완료
                    // While dots pulse, the scan starts at once; during recognition it waits for
                    // the loop to stop; in ON_SEARCH the pending LOOP_STOPPED sees the new
                    // SEARCH_DONE phase and starts the scan instead of the pulse.
                    if (phase == Phase.ON_SEARCH_SCALING) {
                        stopScaleAnimation();
                        startScanAnimation();
                    } else if (phase == Phase.ON_RECOG) {
                        stopLoopAnimation();
                    }
                    // A Boolean true in obj selects the keep-state ending; finishSearch always
                    // sends false, and the instanceof test also rejects null.
                    if (msg.obj != null && msg.obj instanceof Boolean && (boolean) msg.obj) {
                        phase = Phase.SEARCH_DONE_ANIM_KEEP_STATE;
                    } else {
                        phase = Phase.SEARCH_DONE_ANIM;
                    }
                    break;
                case Messages.LOOP_STOPPED:  // 루프 애니메이션이 모두 멈춘 후 현재 단계의 다음 애니메이션 시작
                    // What LOOP_STOPPED starts depends on the phase left by the message that
                    // stopped the loop; in any other phase it does nothing.
                    if (phase == Phase.RECOG_CANCEL_ANIM) {
                        startCancelFade();
                    } else if (phase == Phase.RECOG_FAIL_ANIM) {
                        startFailAnimation();
                    } else if (phase == Phase.SEARCH_DONE_ANIM || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                        startScanAnimation();
                    } else if (phase == Phase.ON_SEARCH) {
                        startScaleAnimation();
                        phase = Phase.ON_SEARCH_SCALING;
                    }
                    break;
                case Messages.CANCEL: // 인식 실패
                    // Same pattern as STOP: the phase below is set before the queued LOOP_STOPPED
                    // runs, so that message starts the fail animation, and the prepare fade's
                    // later LOOP clears fadeAnimator.
                    if (phase == Phase.RECOG_PREPARE_ANIM) {  // 준비 중이면 바로 실패 애니메이션을 시작한다
                        phaseHandler.sendEmptyMessage(Messages.LOOP_STOPPED);
                    } else if (phase == Phase.ON_SEARCH_SCALING) {
                        stopScaleAnimation();
                        startFailAnimation();
                    } else {  // 루프 애니메이션이 멈춘 후 실패 애니메이션을 시작한다
                        stopLoopAnimation();
                    }
                    phase = Phase.RECOG_FAIL_ANIM;
                    break;
                case Messages.LEVEL: // 레벨 애니메이션 재생
                    // arg1 is the dot index 0 to 2, and obj is the boxed Float percent posted by
                    // updateLevel.
                    int index = msg.arg1;
                    float input = (float) msg.obj;
                    animateLevel(index, input);
                    break;
                case Messages.FAIL_END: // 실패 애니메이션 종료 후 취소 페이드로 전환
                    // The queued LOOP_STOPPED is handled after the phase change below, so it
                    // starts the cancel fade; failure therefore runs shake, then fade, then
                    // RECOG_RESET and the listener.
                    sendEmptyMessage(Messages.LOOP_STOPPED);
                    phase = Phase.RECOG_CANCEL_ANIM;
                    break;
            }
        }
    };
    // 배경색을 기본색으로 되돌리는 애니메이션을 처리한다.
    // 시간차로 인한 애니메이션이 겹치지 않도록 헨들러를 사용한다.
    private Handler colorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ColorMessages.ENDTOBASE:
                    // Starts when no colour animation runs, or when the colour is not yet base,
                    // such as mid-accent; it is skipped only while an animation runs and the
                    // colour already equals base.
                    if (colorAnimator == null || currentColor != baseColor) {
                        if (colorAnimator != null) {
                            // Cancelling runs the old end listener, which nulls colorAnimator,
                            // before the new animator is assigned below.
                            colorAnimator.cancel();
                        }
                        // Endpoints are captured now, so the blend starts from whatever tint is on
                        // screen, even partway through an accent animation.
                        final int fromBlue = Color.blue(currentColor);
                        final int fromRed = Color.red(currentColor);
                        final int fromGreen = Color.green(currentColor);
                        final int toBlue = Color.blue(baseColor);
                        final int toRed = Color.red(baseColor);
                        final int toGreen = Color.green(baseColor);
                        colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Drawable background = getBackground();
                                if (background != null) {
                                    float ratio = (float) animation.getAnimatedValue();
                                    // Linear blend per channel, for example red from 0 to 200 at
                                    // ratio 0.25 gives 50; Color.rgb makes the colour opaque and
                                    // SRC_IN tints the background shape with it.
                                    int r = (int) (fromRed + (toRed - fromRed) * ratio);
                                    int g = (int) (fromGreen + (toGreen - fromGreen) * ratio);
                                    int b = (int) (fromBlue + (toBlue - fromBlue) * ratio);
                                    currentColor = Color.rgb(r, g, b);
                                    background.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
                                }
                            }
                        });
                        colorAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Clearing the field lets the next colour request start a fresh
                                // animation.
                                colorAnimator = null;
                            }
                        });
                        colorAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                        colorAnimator.setDuration(500);
                        colorAnimator.start();
                    }
                    break;
            }
        }
    };
    /**
     * Initialised from the default baseColor; readAttributes sets it again after XML values are
     * read.
     */
    private int currentColor = baseColor;
    private OnEndListener listener;

    /**
     * Each constructor ends in readAttributes; with null attributes only the field defaults apply.
     */
    public IntensityView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public IntensityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public IntensityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IntensityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Positional indices into the IntensityView styleable are read with fallbacks equal to
            // the field defaults, and the TypedArray is recycled in finally even if a read throws.
            TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IntensityView, 0, 0);
            try {
                drawableResId = theme.getResourceId(8, 0);
                baseColor = theme.getColor(0, 0xFF00C73C);
                accentColor = theme.getColor(1, 0xFF2F96F9);
                levelDuration = theme.getInteger(7, 200);
                levelFadeDuration = theme.getInteger(6, 350);
                dotWidth = theme.getDimensionPixelSize(4, DEFAULT_DOT_WIDTH);
                dotSpacing = theme.getDimensionPixelSize(2, DEFAULT_DOT_SPACING);
                dotOffset = theme.getDimensionPixelSize(5, DEFAULT_DOT_OFFSET);
                maxHeight = theme.getDimensionPixelSize(3, DEFAULT_MAX_HEIGHT);
            } finally {
                theme.recycle();
            }
        }
        currentColor = baseColor;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Both arrays hold three entries to match the three dots onDraw lays out; updateLevel and
        // animateLevel index them by dot.
        levelAnimators = new Animator[3];
        levels = new float[3];
        Arrays.fill(levels, 0.0f);
        // With a resource id of 0 the drawable stays null and the icon branch in onDraw never
        // draws.
        if (drawable == null && drawableResId != 0) {
            drawable = GraphicUtil.getDrawableCompat(context, drawableResId);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Builds each frame from scratch: chooses dot, line or icon drawing from the phase, then
        // applies offsets from the fade, pulse and scan animators.
        super.onDraw(canvas);

        boolean dotMode = false;
        boolean lineMode = false;
        boolean iconMode = false;

        // IDLE draws only the icon; the default branch covers WAIT_IDLE, ON_SEARCH_SCALING and
        // RECOG_FAIL_ANIM, which draw dots, or the line while a scan value exists.
        switch (phase) {
            case IDLE:
                break;
            case RECOG_PREPARE_ANIM:
            case ON_RECOG:
            case RECOG_CANCEL_ANIM:
            case RECOG_DONE_ANIM:
            case ON_SEARCH:
                dotMode = true;
                break;
            case SEARCH_DONE_ANIM:
            case SEARCH_DONE_ANIM_KEEP_STATE:
                if (scanAnimator != null) {
                    lineMode = true;
                }
                dotMode = true;
                break;
            default:
                if (scanAnimator != null) {
                    lineMode = true;
                }
                dotMode = true;
                break;
        }
        /// line, 점 표시 위치 계산 ///
        // 뷰가 화면에 보여지는 위치 및 사이즈를 포함한 전체 사이즈
        int width = getMeasuredWidth();
        // Measured size is used, so both centre lines follow the last measure pass.
        int height = getMeasuredHeight();

        // Dot Animation 의 x 좌표들
        final int count = 3;
        final int[] x = new int[count];

        // The loop leaves x as centre minus one step, centre and centre plus one step, where step
        // is 2 * dotWidth + dotSpacing; for width 100, dotWidth 4 and spacing 5, x is 37, 50 and
        // 63.
        int CX = width / 2;
        x[1] = CX;
        for (int i = 1; i >= 1 - count + 1; i--) {
            x[1 - i] = x[1] - ((dotWidth * 2) + dotSpacing) * i;
            x[1 + i] = x[1] + ((dotWidth * 2) + dotSpacing) * i;
        }
        final int leftIndex = 0;
        final int start = x[leftIndex];
        final int rightIndex = x.length - 1;
        final int end = x[rightIndex];
        for (int i = 2; i < x.length - 1; i++) {
            if (x[i] >= end) {
                x[i] = -1;
            }
        }
        x[leftIndex] = start;
        x[rightIndex] = end;

        float LINE_WIDTH = dotWidth;
        final int CY = height / 2;

        // 라인 페인트
        Paint linePaint = new Paint();
        // A stroke twice dotWidth wide with a round cap makes a zero-height bar look like a round
        // dot of that diameter.
        linePaint.setStrokeWidth(LINE_WIDTH * 2);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);


        // 레벨에 따른 실제 높이를 적용한다
        int[] heights = new int[count];
        // Bar height scales with the animated level, so maxHeight 26 at level 0.5 gives 13 px.
        for (int i = 0; i < heights.length; i++) {
            heights[i] = (int) (maxHeight * (levels[i]));
        }

        //// for dot mode
        int[] yy = new int[3];
        int[] xx = new int[3];
        float[] scale = new float[3];

        // Dot Animation 에 적용될 좌표 이동값
        Arrays.fill(yy, 0);
        // The offsets start at zero and each scale at 1.0, so dots sit still unless a fade, pulse
        // or scan sets them below.
        Arrays.fill(xx, 0);
        Arrays.fill(scale, 1.0f);

        // Cyclic Scale 에 적용 될 Animation Scale 값
        if (scaleAnimators != null) {
            // Pulse values run from 1.0 to 1.5 and back; the clamp keeps any dot from drawing
            // thinner than its base stroke.
            for (int i = 0; i < scaleAnimators.length; i++) {
                scale[i] = (Float) scaleAnimators[i].getAnimatedValue();
                if (scale[i] < 1.0f) {
                    scale[i] = 1.0f;
                }
            }
        }

        // 라인을 그릴 때 canvas 크기 비율
        float temp_alpha = 1;
        // Both stay 1 until the final scan stage, where temp_alpha scales the canvas and lineAlpha
        // fades the line.
        float lineAlpha = 1;
        // 아이콘의 크기, 투명도, 회전 비율
        float logoScaleFactor = 1.0f;
        // The icon starts at full size, fully opaque and unrotated; the prepare and cancel fades
        // and the last scan stage change these factors.
        float logoAlphaFactor = 1.0f;
        float rotateFactor = 0.0f;

        // IDLE 상태에서는 아이콘을 화면 중앙에 그린다.
        if (phase == Phase.IDLE) {
            // Dot mode may clear this again below, because it decides icon drawing from
            // fadeAnimator.
            iconMode = true;
        }


        // The scan is split by elapsed ms into stages: dots rise (0-300), gather (300-400), become
        // a bent line (400-940), hold (940-1340), then the line shrinks as the icon grows
        // (1340-1540).
        if (lineMode == true) {
            int timing = (int) scanAnimator.getAnimatedValue(); // 0 ~ 1540 사이의 현재 진행 시간

            // Example: at timing 150 the curve input is 0.5, all dots rise by 10 dp times the
            // curve value, and the outer dots spread left and right.
            if (timing < 300) { // 올라간다
                float interpolation = new FastOutSlowInInterpolator().getInterpolation(1f * timing / 300);

                Arrays.fill(yy, GraphicUtil.dpToPx(-10f * interpolation));
                xx[0] = GraphicUtil.dpToPx(-7f * interpolation);
                xx[2] = GraphicUtil.dpToPx(10f * interpolation);
            }

            // Dots move from their raised positions toward the points where the line segments will
            // start; dot mode still draws them.
            if (timing >= 300 && timing < 400) {
                float interpolation = new FastOutSlowInInterpolator().getInterpolation((timing - 300) / 100f);

                xx[0] = GraphicUtil.dpToPx(-7 + (5f * interpolation));
                yy[0] = GraphicUtil.dpToPx(-10 + (12f * interpolation));

                xx[1] = GraphicUtil.dpToPx(0 + (-6f * interpolation));
                yy[1] = GraphicUtil.dpToPx(-10 + (17f * interpolation));

                xx[2] = GraphicUtil.dpToPx(10 + (-16f * interpolation));
                yy[2] = GraphicUtil.dpToPx(-10 + (11f * interpolation));
            }

            // From here dotMode is false, so the else-branch draws two joined segments, and the
            // stroke narrows from 5 to 4 dp.
            if (timing >= 400 && timing < 640) {
                float interpolation = new LinearOutSlowInInterpolator().getInterpolation((timing - 400) / 240f);

                xx[0] = GraphicUtil.dpToPx(0 + (-2f * interpolation));
                yy[0] = GraphicUtil.dpToPx(8 + (-7f * interpolation));

                xx[1] = GraphicUtil.dpToPx(-7 + (2f * interpolation));
                yy[1] = GraphicUtil.dpToPx(14 + (-3f * interpolation));

                xx[2] = GraphicUtil.dpToPx(-15 + (18f * interpolation));
                yy[2] = GraphicUtil.dpToPx(9 + (-21f * interpolation));

                linePaint.setStrokeWidth(GraphicUtil.dpToPx((5 + -1 * interpolation)));
                lineMode = true;
                dotMode = false;
            }

            if (timing >= 640 && timing < 940) {
                float interpolation = new LinearOutSlowInInterpolator().getInterpolation((timing - 640) / 300f);

                xx[0] = GraphicUtil.dpToPx(-2 + (2f * interpolation));
                yy[0] = GraphicUtil.dpToPx(1 + (2f * interpolation));

                xx[1] = GraphicUtil.dpToPx(-5);
                yy[1] = GraphicUtil.dpToPx(11 + (-1f * interpolation));

                xx[2] = GraphicUtil.dpToPx(3 + (-3f * interpolation));
                yy[2] = GraphicUtil.dpToPx(-12 + (1f * interpolation));

                linePaint.setStrokeWidth(GraphicUtil.dpToPx(4));
                lineMode = true;
                dotMode = false;
            }

            // 940 ~ 1340, 상태 유지 중에는 이후에도 라인 모양을 유지한다
            if (timing >= 940 && (timing < 1340 || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE || phase == Phase.WAIT_IDLE)) {
                // The end shape is held; in keep-state or WAIT_IDLE the condition stays true past
                // 1340, so the line never starts to fade.
                xx[0] = GraphicUtil.dpToPx(0);
                yy[0] = GraphicUtil.dpToPx(3);
                xx[1] = GraphicUtil.dpToPx(-5);
                yy[1] = GraphicUtil.dpToPx(10);
                xx[2] = GraphicUtil.dpToPx(0);
                yy[2] = GraphicUtil.dpToPx(-11);
                linePaint.setStrokeWidth(GraphicUtil.dpToPx(4));
                lineMode = true;
                dotMode = false;
            }

            // 1340~ : 라인은 작아지며 사라지고 아이콘이 커지며 나타난다
            if (timing >= 1340 && (phase != Phase.SEARCH_DONE_ANIM_KEEP_STATE && phase != Phase.WAIT_IDLE)) {
                // Same line shape as the hold stage; only alpha, scale and the icon change here.
                xx[0] = GraphicUtil.dpToPx(0);
                yy[0] = GraphicUtil.dpToPx(3);
                xx[1] = GraphicUtil.dpToPx(-5);
                yy[1] = GraphicUtil.dpToPx(10);
                xx[2] = GraphicUtil.dpToPx(0);
                yy[2] = GraphicUtil.dpToPx(-11);
                linePaint.setStrokeWidth(GraphicUtil.dpToPx(4));
                lineMode = true;
                dotMode = false;
                // The input falls from 1 at timing 1340 to 0 at 1540, for example 0.5 at 1440;
                // line alpha and size shrink as the icon size and opacity rise by the same amount.
                float interpolation = new LinearOutSlowInInterpolator().getInterpolation((1540 - timing) / 200f);
                lineAlpha = interpolation;
                temp_alpha = interpolation;
                logoScaleFactor = 1.0f - interpolation;
                logoAlphaFactor = logoScaleFactor;
                iconMode = true;
            }
        }


        /// Animation ///
        // Dot 을 그린다
        if (dotMode == true) {
            // Dots are fully opaque unless a prepare or cancel fade is running.
            float dotAlphaFactor = 1.0f;
            // The prepare fade runs ratio 1 to 0 and the cancel fade 0 to 1; at ratio 1 the outer
            // dots have zero width and sit on the centre, the icon is full size and unrotated, and
            // the dots are invisible.
            if (fadeAnimator != null) {
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                float base = dotWidth;
                float ratio = (float) fadeAnimator.getAnimatedValue();
                float offset = (dotWidth * 2) + dotSpacing;
                scale[0] -= ratio;
                // Shifting the outer dots by one step in opposite directions puts both on the
                // middle dot's x when ratio is 1.
                xx[0] = yy[0] = (int) (offset * ratio);
                scale[2] -= ratio;
                xx[2] = yy[2] = (int) -(offset * ratio);
                logoScaleFactor = ratio;
                dotAlphaFactor = 1.0f - ratio;
                rotateFactor = dotAlphaFactor;

                iconMode = true;
            } else {
                iconMode = false;
            }
            // Entries marked -1 are skipped.
            for (int i = 0; i < x.length; i++) {
                if (x[i] == -1) {
                    continue;
                }

                int h = heights[i];
                int offset = yy[i];
                if (h > 1) {
                    // Tall bars cancel most of the offset: with maxHeight 26 and h 13 the factor
                    // is 0.5^20, about 0.000001, so the int offset becomes 0, while bars of height
                    // 0 or 1 keep it in full.
                    offset *= Math.pow(1.0f - h / (float) maxHeight, 20);
                }
                int offsetTop = h / 2;
                int offsetBottom = h / 2;
                int startY = CY - offsetTop;
                int endY = CY + offsetBottom;
                // Heights of 0 or 1 give equal ends after halving, so the top is raised one pixel
                // and the line is not zero-length.
                if (startY == endY) {
                    startY--;
                }

                int POSX = x[i] + xx[i];

                // Each dot gets its own copy of linePaint so its width and alpha changes do not
                // carry over to the next dot.
                Paint dotPaint = new Paint(linePaint);
                dotPaint.setStrokeWidth(linePaint.getStrokeWidth() * scale[i]);
                dotPaint.setColor(Color.WHITE);
                dotPaint.setAlpha((int) (dotAlphaFactor * 255));
                canvas.drawLine(
                        // x
                        POSX,
                        // top y
                        startY + offset,
                        // x
                        POSX,
                        // bottom y
                        endY + offset,
                        // paint
                        dotPaint
                );
            }
        } else if (lineMode == true) {
            // Moves the three dot positions by the scan offsets and joins them as two segments
            // meeting at the middle point.
            int[] yyy = new int[3];
            Arrays.fill(yyy, CY);
            for (int i = 0; i < x.length; i++) {
                x[i] = x[i] + xx[i];
                yyy[i] = yyy[i] + yy[i];
            }

            Paint dotPaint = new Paint(linePaint);  // 기본 linePaint에서 색과 알파만 변경해서 재사용
            dotPaint.setColor(Color.WHITE);
            dotPaint.setAlpha((int) (lineAlpha * 255));


            canvas.save(); // 1) canvas 상태 저장
            // Scales around the view centre by the same factor as the line's fade, so the line
            // shrinks as it fades.
            canvas.scale(temp_alpha, temp_alpha, canvas.getWidth() / 2, canvas.getHeight() / 2); // 2) canvas 크기 조정
            canvas.drawLines(
                    // 3) 조정된 canvas 에 라인 그리기
                    new float[]{
                            x[0], yyy[0], x[1], yyy[1],
                            x[1], yyy[1], x[2], yyy[2]
                    },
                    dotPaint
            );
            canvas.restore(); // 4) canvas 상태 복원
        }


        if (iconMode == true && drawable != null) {
            // 아이콘을 화면 중앙에 크기, 회전, 투명도를 적용해서 그린다
            int dw = (int) (drawable.getIntrinsicWidth() * logoScaleFactor);
            int dh = (int) (drawable.getIntrinsicHeight() * logoScaleFactor);

            Rect drawableRect = new Rect();
            // Centres the icon at its intrinsic size times logoScaleFactor, so a factor of 0 gives
            // an empty rectangle.
            drawableRect.left = (width - dw) / 2;
            drawableRect.top = (height - dh) / 2;
            drawableRect.right = drawableRect.left + dw;
            drawableRect.bottom = drawableRect.top + dh;
            drawable.setBounds(drawableRect);
            canvas.save(); // 1) canvas 상태 저장
            // Turns the icon up to 90 degrees around the centre: fully turned when dots are
            // opaque, upright when dots are invisible.
            canvas.rotate(90 * rotateFactor, canvas.getWidth() / 2, canvas.getHeight() / 2); // 2) canvas 회전

            drawable.setAlpha((int) (logoAlphaFactor * 255));

            drawable.draw(canvas);  // 3) 조정된 canvas 에 아이콘 그리기
            canvas.restore(); // 4) canvas 상태 복원
        }

    }

    /**
     * True only in transition phases; steady phases such as IDLE, WAIT_IDLE, ON_RECOG, ON_SEARCH
     * and ON_SEARCH_SCALING return false.
     */
    public boolean isActive() {
        return (phase == Phase.RECOG_CANCEL_ANIM
                || phase == Phase.RECOG_DONE_ANIM
                || phase == Phase.RECOG_FAIL_ANIM
                || phase == Phase.RECOG_PREPARE_ANIM
                || phase == Phase.SEARCH_DONE_ANIM
                || phase == Phase.SEARCH_DONE_ANIM_KEEP_STATE
        );
    }

    /**
     * Accepted only from IDLE, so WAIT_IDLE blocks it until reset(); the phase stays IDLE until
     * the delayed START is handled.
     */
    public boolean startRecognition(long delay) {
        if (phase != Phase.IDLE) {
            return false;
        }
        phaseHandler.sendEmptyMessageDelayed(Messages.START, delay);
        return true;
    }

    /**
     * Allowed only while preparing or recognising; the listener replaces any earlier one and is
     * called when the cancel fade ends.
     */
    public boolean cancelRecognition(final OnEndListener listener) {
        if (phase != Phase.RECOG_PREPARE_ANIM && phase != Phase.ON_RECOG) {
            return false;
        }
        this.listener = listener;
        phaseHandler.sendEmptyMessage(Messages.STOP);
        return true;
    }

    /**
     * Same states as cancelRecognition; the listener is called after the fail animation and the
     * cancel fade that follows it.
     */
    public boolean failRecognition(final OnEndListener endListener) {
        if (phase != Phase.RECOG_PREPARE_ANIM && phase != Phase.ON_RECOG) {
            return false;
        }
        this.listener = endListener;
        phaseHandler.sendEmptyMessage(Messages.CANCEL);
        return true;
    }

    /**
     * Accepted from recognition or either search phase, and always asks for the normal ending that
     * returns to IDLE.
     */
    public boolean finishSearch(final OnEndListener listener) {
        if (phase != Phase.ON_SEARCH && phase != Phase.ON_RECOG && phase != Phase.ON_SEARCH_SCALING) {
            return false;
        }
        this.listener = listener;
        phaseHandler.obtainMessage(Messages.RECOG_FINISH, false).sendToTarget();
        return true;
    }

    /**
     * Drops pending phase messages, including a delayed START and queued LEVEL messages, before
     * RESET releases animators and returns to IDLE.
     */
    public void reset() {
        phaseHandler.removeCallbacksAndMessages(null);
        phaseHandler.sendEmptyMessage(Messages.RESET);
    }

    /**
     * 인식 레벨(0-1.0)을 입력받아 미리 정해진 시간(기본 200ms)동안 최대 크기에 도달하며
     * 레벨 값이 떨어지면 기본 크기로 서서히 변화해야 한다.
     * 현재 높이보다 낮은 레벨 값은 무시된다.
     *
     * @param curr  microphone level
     * @param max   microphone max level
     */
    public void updateLevel(float curr, float max) {
        // Also guards against level updates that arrive after recognition has moved to another
        // phase.
        if (phase != Phase.ON_RECOG) {
            // phase != Phase.ON_RECOG 의 경우 메세지 다시 들어오는 경우 있음
            return;
        }

        // Ratio of current to maximum level, for example 6 out of 10 gives 0.6.
        final float percent = curr / max;
        // 인디케이터마다 100ms 씩 늦게 애니메이션을 재생한다.
        for (int i = 0; i < levels.length; i++) {
            // Each dot receives the same percent, delayed 0, 100 and 200 ms, so the rise ripples
            // from left to right.
            Message m = phaseHandler.obtainMessage(Messages.LEVEL, i, 0, percent);
            final int delay = i * 100;
            phaseHandler.sendMessageDelayed(m, delay);
        }
        // 레벨이 0이면 잠시 후 기본색으로 되돌리고, 0.3 보다 크면 강조색으로 변경한다
        if (curr == 0) {
            // A zero level schedules one return to base 500 ms later; repeated zeros do not push
            // it back.
            if (!colorHandler.hasMessages(ColorMessages.ENDTOBASE)) {
                colorHandler.sendEmptyMessageDelayed(ColorMessages.ENDTOBASE, 500);
            }
        } else if (percent > 0.3f) {
            if (colorHandler.hasMessages(ColorMessages.ENDTOBASE)) {
                colorHandler.removeMessages(ColorMessages.ENDTOBASE);
            }
            // Starts only when no colour animation runs and the tint is not already the accent, so
            // a running base blend is not interrupted here.
            if (colorAnimator == null && currentColor != accentColor) {
                if (colorAnimator != null) {
                    colorAnimator.cancel();
                }
                final int fromBlue = Color.blue(currentColor);
                final int fromRed = Color.red(currentColor);
                final int fromGreen = Color.green(currentColor);
                final int toBlue = Color.blue(accentColor);
                final int toRed = Color.red(accentColor);
                final int toGreen = Color.green(accentColor);
                colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Drawable background = getBackground();
                        if (background != null) {
                            float ratio = (float) animation.getAnimatedValue();
                            int r = (int) (fromRed + (toRed - fromRed) * ratio);
                            int g = (int) (fromGreen + (toGreen - fromGreen) * ratio);
                            int b = (int) (fromBlue + (toBlue - fromBlue) * ratio);
                            currentColor = Color.rgb(r, g, b);
                            background.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
                        }
                    }
                });
                colorAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        colorAnimator = null;
                    }
                });
                colorAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                colorAnimator.setDuration(500);
                colorAnimator.start();
            }
        }
    }

    /**
     * Runs the ratio from 1 to 0 over 300 ms; onDraw turns it into the icon shrinking and turning
     * while the dots fade in, then LOOP moves to recognition.
     */
    private void startPrepareFade() {

        // Stored in the field so onDraw reads its value on every frame.
        fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                phaseHandler.sendEmptyMessage(Messages.LOOP);
            }
        });
        fadeAnimator.start();
    }

    /**
     * The reverse of the prepare fade, ratio 0 to 1, after which RECOG_RESET calls the listener
     * and resets the view.
     */
    private void startCancelFade() {
        fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.setDuration(300);
        fadeAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                phaseHandler.sendEmptyMessage(Messages.RECOG_RESET);
            }
        });
        fadeAnimator.start();
    }

    /**
     * Each of three animators runs five 300 ms passes, starting 40 ms apart, and only the last
     * one's end posts FAIL_END, about 1580 ms after the start.
     */
    private void startFailAnimation() {
        loopAnimators = new ValueAnimator[3];
        final ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        };
        for (int i = 0; i < loopAnimators.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.3f);
            animator.setInterpolator(new DotLoopInterpolator());
            animator.setRepeatCount(4);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(300);
            animator.setStartDelay(i * 40);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Compares with the array entry, so an end from an animator that is no longer
                    // stored posts nothing.
                    if (animation == loopAnimators[loopAnimators.length - 1]) {
                        phaseHandler.sendEmptyMessage(Messages.FAIL_END);
                    }
                }
            });
            animator.addUpdateListener(animationUpdateListener);
            loopAnimators[i] = animator;
            animator.start();
        }
    }


    /**
     * Three endless 1200 ms cycles started 100 ms apart; each update only posts a redraw, and each
     * repeat is the point where stopLoopAnimation can halt it.
     */
    private void startLoopAnimation() {
        loopAnimators = new ValueAnimator[3];
        final ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        };
        for (int i = 0; i < loopAnimators.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(new DotLoopInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(1200);
            animator.setStartDelay(i * 100);
            animator.addUpdateListener(animationUpdateListener);
            loopAnimators[i] = animator;
            animator.start();
        }
    }

    /**
     * Started from RECOG_FINISH or LOOP_STOPPED; onDraw maps its value to the scan stages.
     */
    private void startScanAnimation() {
        scanAnimator = ValueAnimator.ofInt(0, 1540);
        scanAnimator.setStartDelay(0);
        scanAnimator.setDuration(1540);

        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        });


        scanAnimator.setInterpolator(new LinearInterpolator());

        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // SEARCH_RESET then calls the listener and either resets or, in keep-state, parks
                // in WAIT_IDLE.
                phaseHandler.sendEmptyMessage(Messages.SEARCH_RESET);
            }
        });
        scanAnimator.start();
    }


    /**
     * Halts the loop at cycle ends instead of mid-cycle; animators that never repeat again never
     * report, so LOOP_STOPPED depends on every entry reaching a repeat.
     */
    private void stopLoopAnimation() {
        // 루핑하고 있는 애니메이션이 다음 반복에 들어가는 순간 멈추도록 한다
        if (loopAnimators != null) {
            for (ValueAnimator animator : loopAnimators) {
                if (animator != null) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            // Each animator removes itself on its first repeat after this call;
                            // the count includes slots emptied earlier, so only the last one to
                            // stop posts LOOP_STOPPED.
                            animation.cancel();
                            int endCount = 0;
                            for (int i = 0; i < loopAnimators.length; i++) {
                                if (loopAnimators[i] == animation) {
                                    loopAnimators[i] = null;
                                    endCount++;
                                } else if (loopAnimators[i] == null) {
                                    endCount++;
                                }
                            }
                            if (endCount == loopAnimators.length) {
                                // 다 죽어야 끝낸다.
                                phaseHandler.sendEmptyMessage(Messages.LOOP_STOPPED);
                            }
                        }
                    });
                }
            }
        }
        // 배경색을 바로 기본색으로 되돌린다.
        colorHandler.sendEmptyMessage(ColorMessages.ENDTOBASE);
    }

    /**
     * Three endless 600 ms pulses from 1.0 to 1.5 and back, started 100 ms apart.
     */
    private void startScaleAnimation() {
        scaleAnimators = new ValueAnimator[3];
        final ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewCompat.postInvalidateOnAnimation(IntensityView.this);
            }
        };
        for (int i = 0; i < scaleAnimators.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
            animator.setInterpolator(new DotScaleInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(600);
            animator.setStartDelay(i * 100);
            animator.addUpdateListener(animationUpdateListener);
            scaleAnimators[i] = animator;
            animator.start();
        }
    }

    /**
     * Dropping the array makes onDraw draw every dot at scale 1 from the next frame.
     */
    private void stopScaleAnimation() {
        if (scaleAnimators != null) {
            for (ValueAnimator animator : scaleAnimators) {
                animator.setRepeatCount(0);
            }
        }
        scaleAnimators = null;
    }

    /**
     * Runs on phaseHandler for one dot and ignores any value at or below that dot's current level.
     */
    private void animateLevel(final int index, final float to) {
        if (phase != Phase.ON_RECOG) {
            // phase != Phase.ON_RECOG 의 경우 메세지 다시 들어오는 경우 있음
            return;
        }
        if (levels[index] < to) {
            ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    levels[index] = (Float) animation.getAnimatedValue();
                    ViewCompat.postInvalidateOnAnimation(IntensityView.this);
                }
            };
            ValueAnimator levelUp = ValueAnimator.ofFloat(levels[index], to);
            // Rise time scales with the jump, for example levelDuration 200 from 0.1 to 0.6 gives
            // 100 ms, followed by a fixed fall to 0.
            levelUp.setDuration((long) (levelDuration * (to - levels[index])));
            levelUp.setInterpolator(new LinearOutSlowInInterpolator());
            levelUp.addUpdateListener(animationUpdateListener);

            // Always falls from the target to 0, so a bar sinks back unless a higher level
            // arrives.
            ValueAnimator levelDown = ValueAnimator.ofFloat(to, 0);
            levelDown.setDuration(levelFadeDuration);
            levelDown.setInterpolator(new FastOutSlowInInterpolator());
            levelDown.addUpdateListener(animationUpdateListener);

            AnimatorSet levelSet = new AnimatorSet();
            levelSet.playSequentially(levelUp, levelDown);
            levelSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animation == levelAnimators[index]) {
                        levelAnimators[index] = null;
                    }
                }
            });
            levelSet.start();
            // The new set starts before the old one is ended; ending the old set while it still
            // occupies the slot lets its end listener clear that slot before the new set is
            // stored.
            if (levelAnimators[index] != null) {
                levelAnimators[index].end();
            }
            levelAnimators[index] = levelSet;
        }
    }

    /**
     * Listeners are removed before end() so that ending an animator posts no stage or colour
     * messages, and levels go back to 0 so bars start flat.
     */
    private void releaseAnimators() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.end();
            fadeAnimator = null;
        }
        if (scanAnimator != null) {
            scanAnimator.removeAllListeners();
            scanAnimator.end();
            scanAnimator = null;
        }
        if (colorAnimator != null) {
            colorAnimator.removeAllListeners();
            colorAnimator.end();
            colorAnimator = null;
        }
        if (scaleAnimators != null) {
            for (final ValueAnimator animator : scaleAnimators) {
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.end();
                }
            }
        }
        if (loopAnimators != null) {
            for (final ValueAnimator animator : loopAnimators) {
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.end();
                }
            }
        }
        listener = null;
        Arrays.fill(levels, 0.0f);
    }

    /**
     * The current stage is written only inside phaseHandler; public methods read it to decide
     * whether a request is allowed.
     */
    enum Phase {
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
        SEARCH_DONE_ANIM_KEEP_STATE
    }

    /**
     * Maps input 0 to 0.5 onto an eased rise from 0 to 1 and input 0.5 to 1 onto the mirrored
     * fall, so each pulse returns to its start value.
     */
    static class DotScaleInterpolator implements TimeInterpolator {
        private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        private DotScaleInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            return input < 0.5f ? interpolator.getInterpolation(input * 2) : 1.0f - interpolator.getInterpolation(((input - 0.5f) * 2));
        }
    }

    /**
     * Traces one full swing: 0 falls to -1 by input 0.25, rises to 1 by 0.75 and returns to 0 at
     * 1, so each cycle ends where it began.
     */
    static class DotLoopInterpolator implements TimeInterpolator {
        private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        private DotLoopInterpolator() {
        }

        @Override
        public float getInterpolation(float i) {
            if (i < 0.25f) {
                return 1.0f - (interpolator.getInterpolation((i * 2) + 0.5f) * 2);
            } else if (i < 0.75f) {
                return -1.0f + (interpolator.getInterpolation((i - 0.25f) * 2) * 2);
            } else {
                return 1.0f - (interpolator.getInterpolation((i - 0.75f) * 2) * 2);
            }
        }
    }

    /**
     * Message codes for phaseHandler; they only need to be distinct, and LEVEL carries the dot
     * index in arg1 and a Float in obj.
     */
    static class Messages {
        public static final int START = 0;
        public static final int LOOP = 1;
        public static final int SEARCH = 2;
        public static final int STOP = 3;
        public static final int RECOG_RESET = 4;
        public static final int SEARCH_RESET = 7;
        public static final int RESET = 8;
        public static final int LEVEL = 9;
        public static final int RECOG_FINISH = 5;
        public static final int LOOP_STOPPED = 6;
        public static final int CANCEL = 10;
        public static final int FAIL_END = 11;
    }

    /**
     * Only message for colorHandler: blend the background back to baseColor.
     */
    static class ColorMessages {
        public static final int ENDTOBASE = 1;
    }
}
