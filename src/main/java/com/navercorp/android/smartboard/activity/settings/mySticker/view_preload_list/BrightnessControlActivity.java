/*
 * Lets the user preview a face photo under a contrast and brightness color filter, then bakes that
 * filter into the photo and rebuilds the stickers from it. onCreate reads the face path, group id
 * and starting values from the intent, loads the photo with Glide and wires the seek bars, which
 * only change the preview filter. The cancel button posts applyEffectsAndStickers to a worker
 * HandlerThread, which writes sticker files for three groups. Each sticker callback bumps shared
 * static counters until their total reaches the manager's sticker count, and then result code 10
 * with both values is set on the main thread. The confirm button just finishes.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import app.util.DebugLog;
import analytics.Analytics;
import app.sticker.bitmap.MyStickerManager;
import app.sticker.bitmap.StickerBitmapUtils;
import app.theme.ThemeManager;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.io.File;

public class BrightnessControlActivity extends AppCompatActivity {
    private static final String TAG = BrightnessControlActivity.class.getSimpleName();

    protected AppCompatSeekBar brightnessSeekBar;
    protected AppCompatSeekBar contrastSeekBar;
    protected AppCompatImageView groupIcon;
    protected TextView confirmButton;
    protected TextView cancelButton;
    protected AppCompatImageView faceImageView;
    /**
     * Set by the Glide callback when the photo loads, and replaced by the filtered result in the
     * apply step, so the photo must have loaded before applying.
     */
    private Bitmap faceBitmap;
    private String faceFilePath;
    private Bitmap[] stickerTitleBitmaps;
    /**
     * Ranges from -100 to 100 in steps of 2 when set from the seek bar, and starts from the intent
     * extra.
     */
    private int brightness = 0;
    /**
     * Ranges from 0.80 to 1.50 in steps of 0.01 when set from the seek bar, and starts from the
     * intent extra.
     */
    private float contrast = 1.2f;
    private int groupId = 1;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;
    private MyStickerManager stickerManager = MyStickerManager.getInstance();

    /**
     * Static, so shared by every instance; reset in applyEffectsAndStickers and counted in
     * onStickerProcessed.
     */
    private static int successCount;
    private static int failureCount;

    private void initBrightnessSeekBar() {
        brightnessSeekBar.setMax(100);
        // Shifts -100..100 onto 0..100 and halves it: the default 0 gives progress 50, and -99
        // gives 1 / 2 = 0.
        brightnessSeekBar.setProgress((brightness - (-100)) / 2);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping above: progress 0 gives -100, 50 gives 0 and 100 gives
                // 100.
                int b = -100 + progress * 2;
                // Only the preview view is filtered here; the bitmap itself stays untouched until
                // the apply step.
                if (b != brightness) {
                    brightness = b;
                    ColorMatrixColorFilter colorMatrixColorFilter = StickerBitmapUtils.createColorFilter(contrast, brightness);
                    faceImageView.setColorFilter(colorMatrixColorFilter);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Analytics.trackAction("setting_mysticker",
                        "mysticker_custom_"
                                + "brightness"
                                + "_adjust",
                        "drag");
            }
        });
    }

    private void initContrastSeekBar() {
        contrastSeekBar.setMax(70);
        // The default 1.2 gives 120 - 80 = 40; progress 0..70 covers contrast 0.80..1.50.
        contrastSeekBar.setProgress((int) (contrast * 100) - 80);
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 gives 120 / 100 = 1.2, and the comparison below skips rebuilding an
                // unchanged filter.
                float c = (80 + 1 * progress) / 100f;
                if (c != contrast) {
                    contrast = c;
                    ColorMatrixColorFilter colorMatrixColorFilter = StickerBitmapUtils.createColorFilter(contrast, brightness);
                    faceImageView.setColorFilter(colorMatrixColorFilter);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Analytics.trackAction("setting_mysticker",
                        "mysticker_custom_"
                                + "brightness"
                                + "_adjust",
                        "drag");
            }
        });
    }

    /**
     * Runs on the worker thread through postApplyTask. The counters are reset before any sticker
     * is written, so completion depends only on this run's callbacks.
     */
    private void applyEffectsAndStickers() {
        successCount = 0;
        failureCount = 0;
        DebugLog.debugObjects(TAG, "apply on faceBitmap contrastValue",
                contrast, "brightnessValue", brightness);
        // Bakes the current values into the bitmap once, so every sticker below is built from the
        // same filtered face.
        faceBitmap = StickerBitmapUtils.applyColorFilter(faceBitmap, contrast, brightness);
        // Both seek bars consume every touch from here on, so the values saved in the result
        // cannot change while stickers are being written. Views are changed on the UI thread.
        mainHandler.post(() -> {
            brightnessSeekBar.setOnTouchListener(new ConsumeTouchListener(this));
            contrastSeekBar.setOnTouchListener(new TouchConsumingListener(this));
            confirmButton.setClickable(false);
        });
        // Walks the first three groups. Null sticker entries are skipped and produce no callback,
        // and each written sticker reports back through onStickerProcessed.
        for (int i = 0; i < 3; i++) {
            MyStickerGroupInfo stickerGroupInfo = stickerManager.getGroupAt(i);
            for (int j = 0; j < stickerGroupInfo.getStickerCount(); j++) {
                MyStickerInfo stickerInfo = stickerGroupInfo.getSticker(j);
                if (stickerInfo != null) {
                    StickerBitmapUtils.createStickerFile(BrightnessControlActivity.this, stickerInfo, faceBitmap, BrightnessControlActivity.this::onStickerProcessed);
                }
            }
        }
    }

    private void onConfirmClick(View view) {
        onConfirm();
    }

    private void onCancelClick(View view) {
        onCancel();
    }

    private void loadFaceImage() {
        faceImageView.setVisibility(View.VISIBLE);

        // skipMemoryCache makes each load decode again, while the disk cache can still serve the
        // file.
        Glide
                .with(BrightnessControlActivity.this)
                .asBitmap()
                .load(faceFilePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable final GlideException exception, final Object model, final Target<Bitmap> target, final boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and faceBitmap keeps
                        // its earlier value.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, final Object model, final Target<Bitmap> target, final DataSource dataSource, final boolean isFirstResource) {
                        // Keeps the decoded bitmap for the apply step and filters the preview with
                        // the current values. Returning false lets Glide still place the image
                        // into faceImageView.
                        faceBitmap = resource;

                        DebugLog.debugObjects(TAG, "apply on faceImageView contrastValue",
                                contrast, "brightnessValue", brightness);
                        ColorMatrixColorFilter colorMatrixColorFilter = StickerBitmapUtils.createColorFilter(contrast, brightness);
                        faceImageView.setColorFilter(colorMatrixColorFilter);
                        return false;
                    }
                })
                .into(faceImageView);
    }

    /**
     * Must run before anything that uses these view fields, since they are only assigned here.
     */
    private void initViews() {
        brightnessSeekBar = findViewById(R.id.brightness_seekbar);
        contrastSeekBar = findViewById(R.id.contrast_seekbar);
        groupIcon = findViewById(R.id.group_icon);

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(view1 ->
                onCancelClick(view1)
        );
        faceImageView = findViewById(R.id.face);
    }


    @SuppressLint("ClickableViewAccessibility")
    public Runnable createApplyRunnable() {
        return () -> applyEffectsAndStickers();
    }

    /**
     * Needs workerHandler from onCreate, and keeps the sticker writing off the main thread.
     */
    public void postApplyTask() {
        workerHandler.post(createApplyRunnable());
    }

    /**
     * synchronized serializes calls on this instance, so the two counters change together.
     * Failures count toward completion as well: with 10 stickers, 9 written and 1 failed give a
     * total of 10, and the result is posted to the main thread.
     */
    public synchronized void onStickerProcessed(boolean success) {
        if (success) {
            successCount++;
        } else {
            failureCount++;
        }
        int totalCount = successCount + failureCount;
        if (totalCount >= stickerManager.getStickerCount()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("brightness", brightness);
                    data.putExtra("contrast", contrast);
                    // Result code 10 carries the final brightness and contrast back to the caller.
                    setResult(10, data);
                    finish();
                }
            });
        }
    }

    /**
     * Finishes without writing stickers or setting a result, so the caller gets the default
     * canceled result.
     */
    public void onConfirm() {
        Analytics.trackTap("setting_mysticker",
                "mysticker_custom_" + "confirm");
        finish();
    }

    /**
     * Starts the background apply; the activity closes only after the sticker callbacks reach the
     * total.
     */
    public void onCancel() {
        Analytics.trackTap("setting_mysticker",
                "mysticker_custom_" + "cancel");
        postApplyTask();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored, which leaves the two buttons as the way out.
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_sticker_preload_list_custom);
        initViews();
        Theme theme = ThemeManager.getInstance().getCurrentTheme(this);
        Intent intent = getIntent();
        faceFilePath = intent.getStringExtra("face_file");
        groupId = intent.getIntExtra("group_id", 1);
        brightness = intent.getIntExtra("brightness", 0);
        contrast = intent.getFloatExtra("contrast", 1.2f);
        // Any group id other than 2 or 3 takes the default case and shows the basic icon.
        switch (groupId) {
            case 1:
            default:
                groupIcon.setImageResource(R.drawable.mysticker_preload_list_basic);
                break;
            case 2:
                groupIcon.setImageResource(R.drawable.mysticker_preload_list_premium);
                break;
            case 3:
                groupIcon.setImageResource(R.drawable.mysticker_preload_list_gothic);
                break;
        }
        // With no path in the intent, falls back to the saved face file in the app's external
        // files directory. If that file is also missing, the settings screen is started and
        // faceFilePath stays empty.
        if (TextUtils.isEmpty(faceFilePath)) {
            File faceFile = new File(getExternalFilesDir(null), "pic_face_01.jpg");
            if (faceFile.exists()) {
                faceFilePath = faceFile.getPath();
            } else {
                MainSettingsActivity.Companion.start(this, 0);
            }
        }
        cancelButton.setBackgroundColor(theme.getColorPattern73());
        // The first matching state wins: the checked and enabled states use the theme color, and
        // the empty set catches all other states, such as disabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_enabled},
                        new int[0]
                },
                new int[]{
                        theme.getColorPattern73(),
                        theme.getColorPattern73(),
                        Color.parseColor("#d6dae2")
                }
        );
        // SeekBar 색상 지정
        brightnessSeekBar.setProgressTintList(colorStateList);
        contrastSeekBar.setProgressTintList(colorStateList);

        // The brightness bar is hidden, so brightness keeps the value from the intent extra.
        brightnessSeekBar.setVisibility(View.GONE);
        stickerTitleBitmaps = new Bitmap[1];
        loadFaceImage();
        initBrightnessSeekBar();
        initContrastSeekBar();
        // The worker and handlers are created last; postApplyTask relies on them.
        workerThread = new HandlerThread("CreateStickerSets");
        workerThread.start();
        // Created during onCreate on the main thread, so its posts run on the UI looper.
        mainHandler = new Handler();
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due finish, then drops later ones.
        workerThread.quitSafely();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Consumes every touch except ACTION_OUTSIDE.
        return event.getAction() != MotionEvent.ACTION_OUTSIDE;
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            // Ignores the requested value and always asks for portrait; an IllegalStateException
            // from the platform is swallowed.
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ignoredException) {
            // 방어 코드
        }
    }
}
